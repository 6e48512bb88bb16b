package com.ixrilia.zc.event;

/**
 * Told of the controller's stick moving.
 */
public interface IJoystickListener {
	/**
	 * Positions are raw. getScaledX and getScaledY map them onto a chosen range.
	 */
	void joystickMoved(JoystickEvent event);
}
