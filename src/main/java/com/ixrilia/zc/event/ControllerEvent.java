package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

import java.util.EventObject;

/**
 * An event from a controller; its source is the Controller that fired it.
 */
public class ControllerEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ControllerEvent(Controller controller) {
		// EventObject rejects a null source, so the controller must not be null.
		super(controller);
	}
}
