/*
 * Picks one motion sensor and turns its readings into a clamped pitch and a roll for a single
 * listener. startListening prefers the first orientation sensor and falls back to the default
 * accelerometer. It registers the shared anonymous listener and records the display rotation,
 * which later decides how the raw axes map to pitch and roll. Both sensor paths clamp pitch to
 * plus or minus 45 before passing it on together with the sensor type. All state is static, so a
 * later startListening replaces the sensor and listener of the previous call.
 */
package com.fenrezo.helidroid;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.List;

public class OrientationManager {

	private static SensorManager sensorManager;
	private static Sensor sensor = null;
	private static OrientationListener listener;
	/**
	 * Keeps landscape as the mapping when no sensor is found or no display is returned.
	 */
	private static int Rotation = Surface.ROTATION_90;

	private static boolean running = false;

	/**
	 * Returns true if the manager is listening to orientation changes.
	 */
	public static boolean isListening() {
		return running;
	}

	/**
	 * Unregisters listeners.
	 */
	public static void stopListening() {
		running = false;

		try {
			if (sensorManager != null && sensorEventListener != null) {
				sensorManager.unregisterListener(sensorEventListener);
			}
		} catch (Exception e) {}
	}


	/**
	 * Registers a listener and start listening.
	 * @param _context - context used to reach the sensor and window services.
	 * @param _listener - callback for orientation events.
	 */
	public static void startListening(Context _context, OrientationListener _listener) {
		
		sensorManager = (SensorManager) _context.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);

		if (sensors.size() > 0) 	sensor = sensors.get(0);
		else						sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); //Gerer les orientations des accelerometres

		if (sensor != null) {
			// running takes registerListener's result; if neither sensor exists, nothing is
			// registered and running keeps its earlier value.
			running = sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			listener = _listener;

			WindowManager window = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
			Display display = window.getDefaultDisplay();

			if (display != null)  Rotation = display.getOrientation();
		}

	}

	private static SensorEventListener sensorEventListener = new SensorEventListener() {
		private float pitch ;
		private float roll ;

		private float x ;
		private float y ;
		private float z ;

		public void onAccuracyChanged(Sensor arg0, int arg1) {
		}

		public void onSensorChanged(SensorEvent event) {

			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {

				// Maps orientation values 1 and 2 onto roll and pitch for each screen rotation, so
				// the same tilt relative to the screen gives the same numbers.
				switch (Rotation) {
				case Surface.ROTATION_0:
					roll = -event.values[1];
					pitch = event.values[2];
					break; //Portrait
				case Surface.ROTATION_90:
					roll = event.values[2];
					pitch = event.values[1];
					break; //landscape
				case Surface.ROTATION_180:
					roll = event.values[1];
					pitch = -event.values[2];
					break; //inversed portrait
				case Surface.ROTATION_270:
					roll = -event.values[2];
					pitch = -event.values[1];
					break; //inversed landscape
				}

				//Autorotation 360
				if (pitch < -90) {	pitch = -(pitch+180);		roll = 90-roll + 90;	}
				// A pitch beyond 90 degrees is folded back and roll is mirrored to 180 - roll; for
				// example, a pitch of -120 becomes -60 and is then clamped to -45.
				if (pitch >  90) {	pitch = -(pitch-180);		roll = 90-roll + 90;	}

				//Onlyhorizontal
				if (pitch < -45) {	pitch = -45;
				} else if (pitch > 45) {pitch = 45;	}

				listener.onOrientationChanged(pitch, roll, Sensor.TYPE_ORIENTATION);

			}else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

				//ACCELEROMETRE
				switch (Rotation) {
				case Surface.ROTATION_0:
					x =  event.values[0];
					y =  event.values[1];
					break; //Portrait normal bon
				case Surface.ROTATION_90:
					x = -event.values[1];
					y =  event.values[0];
					break; //landscape
				case Surface.ROTATION_180:
					x =  -event.values[0];
					y = -event.values[1];
					break; //inversed portrait normal bon
				case Surface.ROTATION_270:
					x = event.values[1];
					y =-event.values[0];
					break;  //inversed landscape
				}

				z =  event.values[2];

				//Horizontal Only
				pitch = 5.6f * x;

				// Pitch is 5.6 times the screen-relative x acceleration: x = 4 gives 22.4, and x =
				// 9.81 gives 54.9, which is clamped to 45.
				if (pitch > 45) {			pitch = 45;
				} else if (pitch < -45) {	pitch = -45;	}

				
					
				// When the screen faces downward (z < 0), roll is mirrored about g, so y = 3 gives
				// about 16.61. At y = g both formulas agree, so roll has no jump there.
				if (z < 0.0f) roll = 2 * SensorManager.GRAVITY_EARTH - y; // twice the standard gravity
				else roll=y;

				listener.onOrientationChanged(pitch, roll, Sensor.TYPE_ACCELEROMETER);

			}
		}

	};

	

}
