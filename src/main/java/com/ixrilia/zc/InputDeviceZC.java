package com.ixrilia.zc;

import android.view.InputDevice;

/**
 * The input devices the system knows, as the search looks at them.
 */
final class InputDeviceZC {
	/**
	 * The same values as the InputDevice constants.
	 */
	static final int SOURCE_CLASS_MASK = InputDevice.SOURCE_CLASS_MASK;
	static final int SOURCE_GAMEPAD = InputDevice.SOURCE_GAMEPAD;
	static final int SOURCE_JOYSTICK = InputDevice.SOURCE_JOYSTICK;
	static final int SOURCE_TOUCHSCREEN = InputDevice.SOURCE_TOUCHSCREEN;

	private final InputDevice device;

	private InputDeviceZC(InputDevice device) {
		this.device = device;
	}

	/**
	 * An id can go stale, so getDevice may later return null for it.
	 */
	static int[] getDeviceIds() {
		return InputDevice.getDeviceIds();
	}

	/**
	 * @return the device, or null if there is none with this id.
	 */
	static InputDeviceZC getDevice(int id) {
		InputDevice device = InputDevice.getDevice(id);
		return (device == null) ? null : new InputDeviceZC(device);
	}

	int getId() {
		return device.getId();
	}

	String getName() {
		return device.getName();
	}

	int getSources() {
		// A bit mask, compared with SOURCE_CLASS_MASK or the SOURCE_ values.
		return device.getSources();
	}
}
