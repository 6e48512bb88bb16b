package com.fenrezo.helidroid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.ads.AdView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import glstub.GLStandIn;

/**
 * The game screen as the tests drive it: Opengl created behind the licence refusal (Kiwi finishes
 * it in onCreate) and shown, the GL thread's part done by the GL stand-in on an 800x480 surface,
 * touches sent to OpenglView. Touch zones at 800x480 (Move.setSize): acceleration x 0-200 from
 * y 201 down, pad 578-768 x 257-448, fire 640-800 x 146-242, camera 691-785 x 15-71.
 */
class Game {
	final ActivityController<Opengl> controller;
	final Opengl opengl;
	final OpenglView view;
	final OpenglRenderer renderer;
	final Mission mission;
	final Physique physique;
	final GLStandIn host;

	static Context app() {
		Context app = RuntimeEnvironment.getApplication();
		// The mission list is built once, on first use.
		if (Config.missionsList.isEmpty()) MissionInit.initMission(app);
		return app;
	}

	/**
	 * The screen for mission index 'index' (unpaid: with the ad view Acceuil makes), flown by tilt
	 * or by the pad; no surface yet.
	 */
	Game(int index, boolean paid, boolean tilt) {
		// An unpaid screen gets an AdView, as Acceuil provides.
		Config.adView = paid ? null : new AdView(app());
		Config.MISSION = index;
		Config.VERSION_BUY = paid ? 1 : 0;
		Config.System_Pad = !tilt;
		Config.System_Gyro = tilt;
		// Static Config flags are reset so values left by earlier tests do not leak in.
		Config.System_Ixrilia = false;
		Config.ixriliaController = null;
		Config.System_MuteAll = false;
		Config.System_Camdyn = false;
		Config.Tablette = false;
		Config.Camera_Mode = 0;
		controller = Robolectric.buildActivity(Opengl.class).create();
		opengl = controller.get();
		// Without this the screen would still count as finishing after the refusal in onCreate.
		shadowOf(opengl).resetIsFinishing();
		controller.start().resume().visible();
		view = opengl.myOpenglView;
		renderer = view.myOpenglRenderer;
		mission = view.myMission;
		physique = mission.physique;
		// GLStandIn plays the GL thread's part, driving this renderer.
		host = new GLStandIn(renderer);
	}

	/** Unpaid mission 'index' by pad, from the loading screen to the helicopter flying (Step 1). */
	static Game play(int index) {
		return new Game(index, false, false).surface().go().fly();
	}

	/** The GL thread: the surface is created and sized. */
	Game surface() {
		host.start(800, 480);
		return this;
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for Go, taps it, and runs frames up to the instruction box. */
	Game go() {
		// Go appears only after 3.5 s of main-looper time.
		idle(3500);
		opengl.findViewById(R.id.btok).performClick();
		// This gives the overlay time to go after Go is tapped.
		idle(400);
		return until(Config.STEP_INSTRUCTION, 100);
	}

	/** A tap on the instruction box, and frames while the helicopter rotates in. */
	Game fly() {
		tap(400, 240);
		return until(Config.STEP_INGAME, 400);
	}

	Game frames(int n) {
		host.frames(n);
		return this;
	}

	/** Frames until Config.Step is 'step', at most 'max' of them. */
	Game until(int step, int max) {
		for (int i = 0; i < max && Config.Step != step; i++) host.frames(1);
		return this;
	}

	void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A single pointer with downTime equal to eventTime and no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	Game tap(float x, float y) {
		return hold(x, y, 0);
	}

	/** A finger down on (x, y), 'n' frames, the finger up. */
	Game hold(float x, float y, int n) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(n);
		touch(MotionEvent.ACTION_UP, x, y);
		return this;
	}

	/** Pushes the acceleration zone's top for 'n' frames: the helicopter takes off. */
	Game climb(int n) {
		// (50, 210) is just inside the top of the acceleration zone.
		return hold(50, 210, n);
	}

	/** Holds the acceleration zone's bottom until the helicopter touches down (or Step leaves 1). */
	Game land() {
		touch(MotionEvent.ACTION_DOWN, 50, 475);
		// This runs at most 400 frames, so a helicopter that never lands cannot hang the test.
		for (int i = 0; i < 400 && Config.Step == Config.STEP_INGAME && physique.Atterissage == 0; i++) host.frames(1);
		touch(MotionEvent.ACTION_UP, 50, 475);
		return this;
	}

	int stars(int id) {
		// The key is "Mission_<Id>_Star", which reads 0 when nothing has been saved.
		return app().getSharedPreferences("Helidroid", Context.MODE_PRIVATE).getInt("Mission_" + id + "_Star", 0);
	}
}
