package com.ixrilia.zc.event;

import com.ixrilia.zc.Controller;

/**
 * The controller's battery as it reported it. Only the charge left, in percent, is kept: nothing
 * reads the float level, current level or full charge.
 */
public class BatteryEvent extends ControllerEvent {
	private static final long serialVersionUID = 1L;

	private final int percentage;

	/**
	 * percentage comes from one unsigned byte, so it is 0 to 255. Nothing here checks the range.
	 */
	public BatteryEvent(Controller controller, int floatLevel, int currentLevel, int fullCharge,
			int percentage) {
		super(controller);
		this.percentage = percentage;
	}

	public int getPercentage() {
		return percentage;
	}
}
