package com.fenrezo.helidroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import glstub.GLStandIn;

/**
 * Runs the program as a player would: the launcher activity, the mission list, mission 1's
 * briefing, the pad, then the game screen, doing the GL thread's part. Not a test (run it with
 * -Dtest=Play).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/**
	 * Advances the main looper's clock by ms and runs every task due by then. Nothing posted with
	 * a delay runs without it.
	 */
	private static void wait(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Indexed by Config.Step, so the order must follow the step numbers. A step past the end
	 * throws here.
	 */
	private static final String[] STEPS = { "instruction", "in game", "landed", "summary", "failed",
			"heli turns", "loading", "", "crashing" };

	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Sends only a down event, with no matching up.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** A row of the mission list as the player sees it: title, stars, blocked or not. */
	private static String row(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		String stars = "";
		for (int id : new int[] { R.id.star1, R.id.star2, R.id.star3 })
			stars += shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.staron ? "*" : ".";
		return ((TextView) row.findViewById(R.id.title)).getText() + "  " + stars
				+ (row.findViewById(R.id.blocked).getVisibility() == View.VISIBLE ? "  blocked" : "");
	}

	@Test
	public void play() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher is read from the manifest. The cast throws if it is not Acceuil.
		Acceuil acceuil = (Acceuil) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		ListView list = acceuil.findViewById(R.id.listview);
		System.out.println("== Start screen (" + list.getCount() + " missions)");
		for (int i = 0; i < list.getCount(); i++) System.out.println(row(list, i));

		System.out.println("== Tap Mission 1: briefing");
		// Position 1 is Mission 1, the same index read from missionsList when the stars are
		// checked.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// The briefing must be the last dialog shown for this to find it.
		Dialog briefing = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.nbMission, R.id.titre1, R.id.titre2, R.id.titre3, R.id.titre4, R.id.titre6, R.id.immotitre }) {
			TextView t = briefing.findViewById(id);
			if (t.getVisibility() == View.VISIBLE) System.out.println(t.getText());
		}
		System.out.println("== Pick the pad");
		briefing.findViewById(R.id.btokpad).performClick();

		// The pad button starts the game for a result. This same intent is handed back with the
		// result at the end.
		Intent intent = shadowOf(acceuil).getNextStartedActivityForResult().intent;
		Opengl game = Robolectric.buildActivity(Opengl.class, intent).setup().get();
		System.out.println("== Game screen " + intent.getComponent().getShortClassName() + ", mission " + Config.MISSION
				+ (game.isFinishing() ? " (the licence stand-in refused it: played anyway)" : ""));
		OpenglView view = game.myOpenglView;
		GLStandIn gl = new GLStandIn(view.myOpenglRenderer);
		gl.start(800, 480);
		System.out.println(((TextView) game.findViewById(R.id.Loading)).getText());
		wait(3600);
		View go = game.findViewById(R.id.btok);
		System.out.println("Go button " + (go.getVisibility() == View.VISIBLE ? "shown: tap" : "hidden"));
		go.performClick();

		// Tap the instruction box, then in flight touch the acceleration zone (left): its top to
		// take off, a second later its bottom to come down on the pad.
		int step = -1, flying = 0;
		// At most 3000 frames of 20 ms each, which is 60 s of looper time, so a mission that never
		// ends still stops.
		for (int frame = 0; frame < 3000 && Config.Step != Config.STEP_SUMMARY && Config.Step != Config.STEP_FAILED; frame++) {
			if (Config.Step != step) {
				step = Config.Step;
				System.out.println("frame " + frame + ": Step " + step + " " + STEPS[step]);
				// (400, 240) is the middle of the 800 × 480 surface.
				if (step == Config.STEP_INSTRUCTION) touch(view, 400, 240);
			}
			// flying counts in-game frames, so this touch fires on the first one only.
			if (step == Config.STEP_INGAME && flying++ == 0) touch(view, 50, 205);
			// 50 in-game frames later, which is 50 × 20 ms = 1 s of looper time.
			if (flying == 50) touch(view, 50, 475);
			wait(20);
			gl.frames(1);
		}
		System.out.println("Step " + Config.Step + " " + STEPS[Config.Step] + ", draw calls " + gl.drawCalls);
		System.out.println("Stars saved for Mission 1: "
				+ app.getSharedPreferences("Helidroid", Context.MODE_PRIVATE).getInt("Mission_" + Config.missionsList.get(1).Id + "_Star", 0));

		// A tap on the summary closes the game screen; the start screen gets its result.
		touch(view, 400, 240);
		// Robolectric does not pass the result back by itself. This hands the game's result code
		// and data to the start screen.
		shadowOf(acceuil).receiveResult(intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
		System.out.println("== Back on the start screen: " + row(list, 1));
	}
}
