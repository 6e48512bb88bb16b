package com.ixrilia.zc;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;

/**
 * An Android gamepad used as the controller: its keys become buttons and its left stick the
 * joystick. Buttons: L1 is button 0 (GAME_FIRE), R1 button 1 (GAME_A), B button 2 (GAME_B), A and
 * Start button 3 (GAME_C).
 */
final class AndroidHidEventAdapter extends EventAdapter {

	/**
	 * The stick's axes, -1 to 1, are reported as whole numbers in [-AXIS_RANGE, AXIS_RANGE].
	 */
	private static final int AXIS_RANGE = 127;

	private final int deviceId;
	private final String name;

	AndroidHidEventAdapter(int deviceId, String name) {
		this.deviceId = deviceId;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return "inputdevice://" + deviceId;
	}

	void connect() throws IOException {
		// Fails if the gamepad went away after the search.
		if (InputDeviceZC.getDevice(deviceId) == null) {
			throw new IOException("No input device " + deviceId);
		}
		// A gamepad sends no configuration, so the event carries null.
		controller.fire_connectionEvent(null);
	}

	void disconnect() {
		controller.fire_disconnectionEvent();
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		int button = buttonOf(event.getKeyCode());
		// Keys from other devices, or keys with no button, return false and stay with the screen.
		if (event.getDeviceId() != deviceId || button < 0) {
			return false;
		}
		// A held key repeats its down event; the button is pressed once.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
			controller.fire_buttonPressed(button);
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			controller.fire_buttonReleased(button);
		}
		// Any other action, such as a repeated down, fires nothing but still counts as used.
		return true;
	}

	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		// Only stick moves from this gamepad are taken.
		if (event.getDeviceId() != deviceId || !event.isFromSource(InputDevice.SOURCE_JOYSTICK)
				|| event.getAction() != MotionEvent.ACTION_MOVE) {
			return false;
		}
		// Example: an axis at 0.5 gives 64 (63.5 rounded), and -1 gives -127.
		controller.fire_joystickMoved(0,
				Math.round(event.getAxisValue(MotionEvent.AXIS_X) * AXIS_RANGE),
				Math.round(event.getAxisValue(MotionEvent.AXIS_Y) * AXIS_RANGE),
				-AXIS_RANGE, AXIS_RANGE, -AXIS_RANGE, AXIS_RANGE);
		return true;
	}

	private static int buttonOf(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BUTTON_L1:
			return 0;
		case KeyEvent.KEYCODE_BUTTON_R1:
			return 1;
		case KeyEvent.KEYCODE_BUTTON_B:
			return 2;
		case KeyEvent.KEYCODE_BUTTON_A:
		case KeyEvent.KEYCODE_BUTTON_START:
			return 3;
		default:
			return -1;
		}
	}
}
