package com.ixrilia.zc.event;

/**
 * Told when the controller connects, disconnects and reports its battery.
 */
public interface IStatusListener {
	void batteryUpdate(BatteryEvent event);

	/**
	 * This takes a plain ControllerEvent because connecting carries nothing beyond its source.
	 */
	void connected(ControllerEvent event);

	void disconnected(DisconnectEvent event);
}
