/*
 * Flies missions through the Game helper and checks movement by touch zones and by device tilt.
 * ahead() projects the position change onto the heading taken from vRotation.y, so forward is
 * positive and backward negative whatever the turn. The tilt tests rotate the default display to
 * 90 degrees and register one sensor type with the shadow SensorManager before the game starts.
 * They then push readings to its listeners.
 */
package com.fenrezo.helidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Flight by touch and by tilt. */
@RunWith(RobolectricTestRunner.class)
public class FlightTest {

	/** The ad view stays in this test's undestroyed screen: the next test must not reuse it. */
	@After
	public void dropTheAd() {
		Config.adView = null;
	}

	/** How far the helicopter went along its heading (its nose points to sin h, -cos h). */
	private static float ahead(Game g, float x0, float z0) {
		// Example: at heading 90 degrees sin is 1 and cos 0, so a move of 5 along x counts 5 ahead
		// and a change in z counts nothing.
		double h = Math.toRadians(g.renderer.vRotation.y);
		return (float) ((g.renderer.vPosition.x - x0) * Math.sin(h) - (g.renderer.vPosition.z - z0) * Math.cos(h));
	}

	@Test
	public void touchZonesFlyTheHelicopterFrameByFrame() {
		Game g = Game.play(4);
		Vector p = g.renderer.vPosition;
		Camera camera = g.renderer.myCamera;
		float y0 = p.y;
		g.climb(20);
		assertTrue(p.y > y0 + 1);
		assertEquals(0f, g.physique.forceY, 0f);
		// Dragging from the acceleration zone's top to its bottom turns the thrust downward, below
		// -100; lifting the finger sets it back to exactly 0.
		g.touch(MotionEvent.ACTION_DOWN, 50, 210);
		g.touch(MotionEvent.ACTION_MOVE, 50, 475);
		assertTrue("the thrust follows the finger down", g.physique.forceY < -100);
		g.touch(MotionEvent.ACTION_UP, 50, 475);
		assertEquals(0f, g.physique.forceY, 0f);

		float x0 = p.x, z0 = p.z, h0 = g.renderer.vRotation.y;
		// (673, 270) is in the pad's upper part: held 40 frames it moves the helicopter over 5
		// forward while the heading changes by under half a degree. Then (760, 352), on the pad's
		// right, turns it more than 5 degrees with no sideways force.
		g.hold(673, 270, 40);
		assertTrue("pad up flies forward", ahead(g, x0, z0) > 5);
		assertEquals(h0, g.renderer.vRotation.y, 0.5f);
		g.hold(760, 352, 30);
		assertTrue("pad right turns", g.renderer.vRotation.y > h0 + 5);
		assertEquals(0f, g.physique.forceX, 0f);

		float look = camera.vRotationCam.y;
		// A drag from the screen's middle, outside every zone, turns the camera: 64 px give 18
		// degrees, 0.28125 degree per pixel.
		g.touch(MotionEvent.ACTION_DOWN, 400, 240);
		g.touch(MotionEvent.ACTION_MOVE, 464, 240);
		assertEquals("64 px turn the camera 18 degrees", look + 18, camera.vRotationCam.y, 0.01f);
		g.touch(MotionEvent.ACTION_UP, 464, 240);
		g.frames(150);
		assertEquals("let go, it comes back", 0f, camera.vRotationCam.y, 0.5f);

		// The camera button switches Camera_Mode to 1, where after 150 frames distanceCamera2 has
		// settled at 2; a second tap goes back to mode 0.
		g.tap(740, 40).frames(150);
		assertEquals(1, Config.Camera_Mode);
		assertEquals(2f, camera.distanceCamera2, 0.01f);
		g.tap(740, 40);
		assertEquals(0, Config.Camera_Mode);

		// (700, 200) lies in the fire zone: one tap fires one rocket, and 30 frames later that
		// rocket is more than 15 from the helicopter.
		g.tap(700, 200);
		assertEquals(1, g.physique.Fire);
		assertEquals(1, g.physique.nbRocket);
		g.frames(30);
		assertTrue(Vector.Distance(g.renderer.rocket.vPosition, p) > 15);
	}

	private static SensorManager sensors(int type) {
		Context app = Game.app();
		// The landscape rotation is set before the game starts listening, so the tilt code uses
		// the landscape axes.
		shadowOf(((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
		return sensors;
	}

	private static void tilt(SensorManager sensors, int type, float v0, float v1, float v2) {
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(type)).setValues(new float[] { v0, v1, v2 }).build());
	}

	/** Landscape: roll is values[2] (from the roll held at the first touch), pitch values[1]. */
	@Test
	public void tiltFliesThroughTheOrientationSensor() {
		SensorManager sensors = sensors(Sensor.TYPE_ORIENTATION);
		Game g = new Game(1, false, true).surface().go().fly().climb(10);
		// This first reading fixes the roll's zero at 30. The loop then holds roll 50 and pitch 30
		// for 40 frames: the roll 20 past its zero backs off more than 5, and the pitch turns the
		// heading down more than 5 degrees.
		tilt(sensors, Sensor.TYPE_ORIENTATION, 0, 0, 30);
		g.frames(10);
		float x0 = g.renderer.vPosition.x, z0 = g.renderer.vPosition.z, h0 = g.renderer.vRotation.y;
		for (int i = 0; i < 40; i++) {
			tilt(sensors, Sensor.TYPE_ORIENTATION, 0, 30, 50);
			g.frames(1);
		}
		assertTrue("roll past its zero backs off", ahead(g, x0, z0) < -5);
		assertTrue("pitch turns", g.renderer.vRotation.y < h0 - 5);
	}

	/** Without an orientation sensor the accelerometer flies: pitch 5.6 x, roll amplified from its zero. */
	@Test
	public void tiltFallsBackToTheAccelerometer() {
		SensorManager sensors = sensors(Sensor.TYPE_ACCELEROMETER);
		Game g = new Game(1, false, true).surface().go().fly().climb(10);
		// The first reading sets the zeros; after the second, forceZ must be (5 - 3) x 7 x 6 = 84
		// and forceX -5.6 x 2 x 6 = -67.2.
		tilt(sensors, Sensor.TYPE_ACCELEROMETER, 3, 0, 9);
		tilt(sensors, Sensor.TYPE_ACCELEROMETER, 5, -2, 9);
		assertEquals((5 - 3) * (6.4f + 3 / 5f) * 6, g.physique.forceZ, 0.01f);
		assertEquals(-5.6f * 2 * 6, g.physique.forceX, 0.01f);
	}
}
