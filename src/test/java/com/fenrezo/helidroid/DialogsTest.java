/*
 * Builds each of the app's dialog classes directly on an Acceuil activity, shows it, and checks
 * the pictures and texts it puts up. The mission dialog is checked for every entry of
 * Config.missionsList against the MissionItem fields it displays. These are the picture, the
 * explosion mark, the title, the objectives and the control buttons.
 */
package com.fenrezo.helidroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * show() runs the dialog's onCreate, which sets its layout, so views are looked up only after
	 * it.
	 */
	private static Dialog open(Dialog d) {
		d.show();
		return d;
	}

	/** The picture's resource, after checking that it decoded to something to draw. */
	private static int picture(Dialog d, int id) {
		ImageView v = (ImageView) d.findViewById(id);
		assertTrue(v.getDrawable().getIntrinsicWidth() > 0);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void everyDialogShowsItsPictureAndTexts() {
		Acceuil a = Robolectric.setupActivity(Acceuil.class);
		// initMission runs on an emptied list, so the size checked is that of one fill alone.
		Config.missionsList.clear();
		MissionInit.initMission(a);
		assertEquals(31, Config.missionsList.size());

		assertEquals(R.drawable.help2, picture(open(new DialoquePerso(a, -1)), R.id.all));

		Dialog credits = open(new DialoquePerso2(a, 1, ""));
		assertFalse(text(credits, R.id.titre1).isEmpty());
		assertEquals("OK", text(credits, R.id.btok));

		Dialog buy = open(new DialoquePersoBuy(a));
		assertEquals(R.drawable.close5, picture(buy, R.id.btcancel));
		assertEquals(a.getString(R.string.buy2), text(buy, R.id.btok));
		assertEquals(a.getString(R.string.buy3), text(buy, R.id.btrestore));

		for (int n = 0; n < 31; n++) {
			MissionItem m = Config.missionsList.get(n);
			Dialog d = open(new DialoquePersoMission(a, n));
			assertEquals(m.Img, picture(d, R.id.image));
			// A mission with an explosion shows notimmo; any other shows immo.
			assertEquals(m.isExplosion ? R.drawable.notimmo : R.drawable.immo, picture(d, R.id.immo));
			assertEquals(n == 0 ? "Tutorial" : "Mission " + n, text(d, R.id.nbMission));
			assertFalse(text(d, R.id.titre1).isEmpty());
			assertEquals(m.strObj1, text(d, R.id.titre2));
			// Both the first and fifth objective texts must be non-empty, and titre6 must be
			// visible to show the fifth.
			assertFalse(m.strObj1.isEmpty() || m.strObj5.isEmpty());
			assertEquals(m.strObj5, text(d, R.id.titre6));
			assertEquals(View.VISIBLE, d.findViewById(R.id.titre6).getVisibility());
			// The tutorial's OK reads "Go" and its pad button is hidden; every other mission shows
			// control1 and the pad button, and all of them hide the zeemote button.
			assertEquals(n == 0 ? "Go" : a.getString(R.string.control1), text(d, R.id.btok));
			assertEquals(n == 0 ? View.GONE : View.VISIBLE, d.findViewById(R.id.btokpad).getVisibility());
			assertEquals(View.GONE, d.findViewById(R.id.btokzeemote).getVisibility());
		}
	}
}
