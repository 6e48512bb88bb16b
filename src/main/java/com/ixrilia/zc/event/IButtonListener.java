package com.ixrilia.zc.event;

/**
 * Told of the controller's buttons going down and up.
 */
public interface IButtonListener {
	/**
	 * The event's getButtonGameAction() gives the GAME_* code for the button.
	 */
	void buttonPressed(ButtonEvent event);

	void buttonReleased(ButtonEvent event);
}
