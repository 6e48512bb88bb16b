package com.fenrezo.helidroid;

/**
 * Callback for tilt readings from OrientationManager.
 */
public interface OrientationListener {

	/**
	 * Provides updates as sensor values change.
	 * @param pitch - pitch value, clamped to +/-45.
	 * @param roll - roll value.
	 * @param AccelType - type of the sensor that produced the values
	 * (3 for orientation, 1 for accelerometer).
	 */
    public void onOrientationChanged(float pitch, float roll, int AccelType);
    
}
