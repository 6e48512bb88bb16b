package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * The link to a controller has ended: unexpected when it was lost, expected when
 * Controller.disconnect() ended it.
 */
public class DisconnectEvent extends ControllerEvent {
	private static final long serialVersionUID = 1L;

	/**
	 * Listeners read this to tell a lost link from one that disconnect() ended.
	 */
	private final boolean unexpected;

	public DisconnectEvent(Controller controller, boolean unexpected) {
		super(controller);
		this.unexpected = unexpected;
	}

	public boolean isUnexpectedDisconnect() {
		return unexpected;
	}
}
