package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * A controller button went down or up.
 */
public class ButtonEvent extends ControllerEvent {
	private static final long serialVersionUID = 1L;

	/**
	 * Game action of each button, by button number: 0 is the main button (GAME_FIRE), then A to D.
	 */
	private static final int[] GAME_ACTIONS = { Controller.GAME_FIRE, Controller.GAME_A,
			Controller.GAME_B, Controller.GAME_C, Controller.GAME_D };

	private final int button;

	public ButtonEvent(Controller controller, int button) {
		super(controller);
		this.button = button;
	}

	/**
	 * One of Controller's GAME_* codes, or 0 for a button that has none.
	 */
	public int getButtonGameAction() {
		// A button number below 0 or past D falls outside the table and gives 0 instead of
		// throwing; for example, button 5 gives 0.
		return (button >= 0 && button < GAME_ACTIONS.length) ? GAME_ACTIONS[button] : 0;
	}
}
