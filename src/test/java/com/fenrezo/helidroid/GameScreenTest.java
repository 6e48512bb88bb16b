/*
 * Checks the game activity's frame around play. This covers the loading overlay and Go button when
 * unpaid versus paid, the result when the mission index is past the list, and Back handling. It
 * also covers sound players being released on destroy, and sound and tilt on pause and resume.
 * Most tests build the screen through Game, which sets Config's static fields before creating
 * Opengl.
 */
package com.fenrezo.helidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The game screen around the game. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	/** The ad view stays in this test's undestroyed screen: the next test must not reuse it. */
	@After
	public void dropTheAd() {
		Config.adView = null;
	}

	/** Unpaid: loading text until loading is done and 3.5 s passed, in either order; Go starts the mission. */
	@Test
	public void unpaidLoadingGivesWayToGoWhichStartsTheMission() {
		// No surface yet, so loading never ends: even after 3.6 s the loading text stays and Go
		// stays hidden, while the ad view already sits in InnerRelativeLayout.
		Game g = new Game(1, false, false);
		View loading = g.opengl.findViewById(R.id.Loading), go = g.opengl.findViewById(R.id.btok);
		Game.idle(3600);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, go.getVisibility());
		assertEquals(g.opengl.findViewById(R.id.InnerRelativeLayout), Config.adView.getParent());

		// Once the surface is created and the looper idles, loading is done and 3.5 s have passed,
		// so Go takes the loading text's place.
		g.surface();
		Game.idle(0);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, go.getVisibility());
		// A tap on the instruction box before Go leaves the step at STEP_INSTRUCTION.
		g.until(Config.STEP_INSTRUCTION, 100).tap(400, 240);
		assertEquals("no start before Go", Config.STEP_INSTRUCTION, Config.Step);

		// After Go and 400 ms, Go and the background image are gone, and the same tap now moves
		// the step on to STEP_ROTATEHELI.
		go.performClick();
		Game.idle(400);
		assertEquals(View.GONE, go.getVisibility());
		assertEquals(View.GONE, g.opengl.findViewById(R.id.imageFond).getVisibility());
		g.until(Config.STEP_INSTRUCTION, 100).tap(400, 240);
		assertEquals(Config.STEP_ROTATEHELI, Config.Step);
	}

	@Test
	public void paidOverlayGoesByItself() {
		// Paid: WaitLoading is already false after the surface, and 400 ms later the overlay has
		// gone with no Go press.
		Game g = new Game(1, true, false).surface();
		assertFalse(g.renderer.WaitLoading);
		Game.idle(400);
		assertEquals(View.GONE, g.opengl.findViewById(R.id.Loading).getVisibility());
		assertEquals(View.GONE, g.opengl.findViewById(R.id.imageFond).getVisibility());
		g.until(Config.STEP_INSTRUCTION, 100).tap(400, 240);
		assertEquals(Config.STEP_ROTATEHELI, Config.Step);
	}

	@Test
	public void aMissionPastTheListEndsWithResult1() {
		// Game.app() fills missionsList if it is empty, so its size is known here.
		Game.app();
		// MISSION equal to the list size is one past the last index: Opengl finishes in onCreate
		// with result code 1 and CodeRetour 1, and never builds its view.
		Config.MISSION = Config.missionsList.size();
		Opengl opengl = Robolectric.buildActivity(Opengl.class).create().get();
		assertTrue(opengl.isFinishing());
		assertEquals(1, shadowOf(opengl).getResultCode());
		assertEquals(1, shadowOf(opengl).getResultIntent().getIntExtra("CodeRetour", 0));
		assertNull(opengl.myOpenglView);
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** One Back only warns (after 500 ms); two within 500 ms quit. */
	@Test
	public void backTwiceQuits() throws Exception {
		Game g = new Game(1, false, false).surface();
		back(g.opengl);
		// Both real time and looper time pass here, so the wait exceeds 500 ms on either clock
		// before the warning is checked.
		Thread.sleep(200);
		Game.idle(600);
		assertFalse(g.opengl.isFinishing());
		assertEquals("Double Click to Quit ...", ShadowToast.getTextOfLatestToast());

		back(g.opengl);
		back(g.opengl);
		assertTrue(g.opengl.isFinishing());
	}

	/** Leaving the screen releases every sound player, the idle ones too. */
	@Test
	public void destroyReleasesEverySoundPlayer() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Each player gets media info with a 100 ms duration so its data source can be prepared.
		// The create listener collects every player's shadow as it is made, the idle ones
		// included.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		Game g = new Game(2, true, false).surface();
		assertEquals("six sounds and the mission's music", 7, players.size());
		// Full teardown: each collected player must end in END, the state release() leaves it in.
		g.controller.pause().stop().destroy();
		for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void pauseAndResumePauseAndResumeSoundAndTilt() {
		// An orientation sensor is registered before the game, so tilt control listens through
		// OrientationManager.
		SensorManager sensors = (SensorManager) Game.app().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		Game g = new Game(1, false, true).surface().go().fly();
		assertTrue(OrientationManager.isListening());

		// Pausing sets pause_streamFond and removes every sensor listener; resuming clears it and
		// registers exactly one again.
		g.controller.pause();
		assertTrue(g.view.sound.pause_streamFond);
		assertFalse(OrientationManager.isListening());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		g.controller.resume();
		assertFalse(g.view.sound.pause_streamFond);
		assertTrue(OrientationManager.isListening());
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}
}
