package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * The stick moved: its raw position and the raw range each axis moves in. Y grows as the stick is
 * pulled toward the player.
 */
public class JoystickEvent extends ControllerEvent {
	private static final long serialVersionUID = 1L;

	private final int x;
	private final int y;
	private final int minX;
	private final int maxX;
	private final int minY;
	private final int maxY;

	/**
	 * @param joystick
	 *            the stick's number; an Ixrilia controller and a gamepad report only stick 0,
	 *            so it is not kept.
	 */
	public JoystickEvent(Controller controller, int joystick, int x, int y, int minX, int maxX,
			int minY, int maxY) {
		super(controller);
		this.x = x;
		this.y = y;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	/**
	 * The x position mapped linearly from the raw range onto [min, max].
	 */
	public int getScaledX(int min, int max) {
		return scale(x, minX, maxX, min, max);
	}

	/**
	 * The y position mapped linearly from the raw range onto [min, max].
	 */
	public int getScaledY(int min, int max) {
		return scale(y, minY, maxY, min, max);
	}

	private static int scale(int value, int rawMin, int rawMax, int min, int max) {
		// It multiplies before dividing, so integer division loses only the final fraction. For
		// example, raw 0..1023 with value 512 onto -100..100 gives -100 + 512*200/1023 = 0. Equal
		// rawMin and rawMax throw ArithmeticException.
		return min + (value - rawMin) * (max - min) / (rawMax - rawMin);
	}
}
