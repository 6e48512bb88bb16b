/*
 * Drives the Acceuil activity under Robolectric through its mission list with its star and lock
 * marks, and through the buy, briefing and options dialogs. It also covers a mission launch whose
 * game screen hands a result back. The helpers fetch a row through the adapter, tap a row and
 * return the dialog Robolectric saw last, and read an image's source resource or a view's text.
 * The dialogs' choices land in Config's static fields, which the tests read back together with the
 * started activity's intent.
 */
package com.fenrezo.helidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AcceuilTest {

	/**
	 * Asks the adapter for a new view of the row, with no view to recycle, so any position can be
	 * read whether or not the list has laid it out.
	 */
	private static View row(Acceuil a, int position) {
		ListView list = a.findViewById(R.id.listview);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Passes the row's view, its position and the position again as the item id to
	 * performItemClick, which calls the list's item click listener; whatever dialog that listener
	 * shows is read back as the latest one.
	 */
	private static Dialog tap(Acceuil a, int position) {
		ListView list = a.findViewById(R.id.listview);
		list.performItemClick(row(a, position), position, position);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Gives the resource id the ImageView's drawable was created from, so a star can be compared
	 * with R.drawable.staron or R.drawable.staroff.
	 */
	private static int star(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsMissionsWithSavedStarsAndBlocksUnpaid() {
		// Written before the activity is built, so the list reads two stars for the mission stored
		// under Id 3, which row 1 shows as star 2 on and star 3 off.
		RuntimeEnvironment.getApplication().getSharedPreferences("Helidroid", 0).edit().putInt("Mission_3_Star", 2).commit();
		Robolectric.setupActivity(Acceuil.class);
		Acceuil a = Robolectric.setupActivity(Acceuil.class);

		// 31 rows: the tutorial at position 0, then missions 1 to 30.
		assertEquals(31, ((ListView) a.findViewById(R.id.listview)).getCount());
		assertEquals("Tutorial", text(row(a, 0), R.id.title));
		View m1 = row(a, 1);
		assertEquals("Mission 1", text(m1, R.id.title));
		assertEquals(R.drawable.staron, star(m1, R.id.star2));
		assertEquals(R.drawable.staroff, star(m1, R.id.star3));
		// Rows up to Config.VERSION_FREE have the blocked mark hidden, and the row after it shows
		// the mark while the game is unpaid.
		assertEquals(View.GONE, row(a, Config.VERSION_FREE).findViewById(R.id.blocked).getVisibility());
		assertEquals(View.VISIBLE, row(a, Config.VERSION_FREE + 1).findViewById(R.id.blocked).getVisibility());

		// The about button's dialog puts the contact line in titre2.
		a.findViewById(R.id.btpropos).performClick();
		assertEquals("contact@studio.example", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.titre2));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@org.robolectric.annotation.Config(qualifiers = "w800dp-h480dp-land-mdpi")
	public void blockedMissionOpensBuyAndStaysBlocked() {
		Acceuil a = Robolectric.setupActivity(Acceuil.class);
		// Row 12 is blocked while unpaid, so tapping it opens the buy dialog and not a briefing.
		Dialog buy = tap(a, 12);
		assertTrue(buy instanceof DialoquePersoBuy);
		// Real text measuring: each button's text stands on one line in an 800x480 window.
		ShadowLooper.idleMainLooper();
		// The counts are read after the looper has idled, once layout has measured the text.
		assertEquals(1, ((TextView) buy.findViewById(R.id.btok)).getLineCount());
		assertEquals(1, ((TextView) buy.findViewById(R.id.btrestore)).getLineCount());
		// OK closes the dialog; Restore and Cancel each get a new dialog from the screen's buy
		// button, since the previous one is already closed.
		buy.findViewById(R.id.btok).performClick();
		assertFalse(buy.isShowing());
		for (int button : new int[] {R.id.btrestore, R.id.btcancel}) {
			a.findViewById(R.id.btbuy).performClick();
			buy = ShadowDialog.getLatestDialog();
			buy.findViewById(button).performClick();
			assertFalse(buy.isShowing());
		}

		// A new activity reads the state again: VERSION_BUY is still 0 after all three buttons, so
		// row 12 stays blocked.
		Acceuil again = Robolectric.setupActivity(Acceuil.class);
		assertEquals(0, Config.VERSION_BUY);
		assertEquals(View.VISIBLE, row(again, 12).findViewById(R.id.blocked).getVisibility());
	}

	@Test
	public void briefingSetsControlsAndStartsGame() {
		Acceuil a = Robolectric.setupActivity(Acceuil.class);
		// The tutorial row first opens a help dialog, and clicking its picture (R.id.all) leads on
		// to the briefing.
		Dialog help = tap(a, 0);
		assertTrue(help instanceof DialoquePerso);
		help.findViewById(R.id.all).performClick();
		Dialog briefing = ShadowDialog.getLatestDialog();
		assertEquals("Tutorial", text(briefing.getWindow().getDecorView(), R.id.nbMission));
		// OK in the tutorial's briefing selects tilt control, sets MISSION to 0 and starts Opengl
		// for a result.
		briefing.findViewById(R.id.btok).performClick();
		assertTrue(Config.System_Gyro);
		assertEquals(0, Config.MISSION);
		assertEquals(Opengl.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// For mission 1 the tap opens the briefing directly; its pad button selects pad control,
		// clears System_Gyro and starts Opengl with MISSION 1.
		tap(a, 1).findViewById(R.id.btokpad).performClick();
		assertTrue(Config.System_Pad);
		assertFalse(Config.System_Gyro);
		assertEquals(1, Config.MISSION);
		assertEquals(Opengl.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void missionPastTheListShowsTheError() {
		Acceuil a = Robolectric.setupActivity(Acceuil.class);
		// Index 31 is one past the last row. The game activity is built from the very intent
		// Acceuil started, and its result code and data are fed back through receiveResult, so
		// Acceuil shows DialoquePerso2 with the erreur1 text.
		a.launchMission(31);
		Intent game = shadowOf(a).getNextStartedActivityForResult().intent;
		Opengl o = Robolectric.buildActivity(Opengl.class, game).create().get();
		shadowOf(a).receiveResult(game, shadowOf(o).getResultCode(), shadowOf(o).getResultIntent());
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof DialoquePerso2);
		assertEquals(a.getString(R.string.erreur1), text(d.getWindow().getDecorView(), R.id.titre2));
	}

	@Test
	public void optionsSetTheFlagsAndConnectTheController() throws InterruptedException {
		// A device with gamepad and joystick sources, id 7, is registered before the activity
		// exists, so it is present when the Ixrilia box is ticked.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class))
				.addInputDevice(InputDeviceBuilder.newBuilder().setId(7).setName("Pad")
						.setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
		Acceuil a = Robolectric.setupActivity(Acceuil.class);
		a.findViewById(R.id.btoption).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		int[] boxes = {R.id.mute, R.id.mutesound, R.id.vibrate, R.id.camdyn, R.id.ixrilia};
		// Each click toggles one box: this pass sets all five flags, and the pass below clears
		// them.
		for (int id : boxes) d.findViewById(id).performClick();
		assertTrue(Config.System_MuteAll && Config.System_MuteMusic && Config.System_Vibrate && Config.System_Camdyn && Config.System_Ixrilia_Want);
		// The connected flag turns true asynchronously, so the test polls up to 100 times at 50
		// ms, about 5 s, before asserting.
		for (int i = 0; i < 100 && !Config.System_Ixrilia_Connected; i++) Thread.sleep(50);
		assertTrue(Config.System_Ixrilia_Connected);
		for (int id : boxes) d.findViewById(id).performClick();
		assertFalse(Config.System_MuteAll || Config.System_MuteMusic || Config.System_Vibrate || Config.System_Camdyn || Config.System_Ixrilia_Want);
		// Unticking the Ixrilia box drops the connection at once, with no wait needed.
		assertFalse(Config.System_Ixrilia_Connected);
		d.findViewById(R.id.btok).performClick();
		assertFalse(d.isShowing());
	}
}
