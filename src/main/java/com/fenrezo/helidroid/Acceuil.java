package com.fenrezo.helidroid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.ixrilia.zc.AndroidDeviceFactory;
import com.ixrilia.zc.Controller;
import com.ixrilia.zc.IDeviceSearch;
import com.ixrilia.zc.IStreamConnector;
import com.ixrilia.zc.event.BatteryEvent;
import com.ixrilia.zc.event.ControllerEvent;
import com.ixrilia.zc.event.DisconnectEvent;
import com.ixrilia.zc.event.IStatusListener;

import java.io.IOException;
import java.util.Vector;

import net.robotmedia.billing.BillingController;

/**
 * Start screen: the mission list with the best stars saved for each, and the buy, options and
 * credits buttons. It opens the briefings and starts the game screen.
 */
public class Acceuil extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, IStatusListener
{

	private ArrayAdapter<MissionItem> adapter;
	private static final int[] STARS = {R.id.star1, R.id.star2, R.id.star3};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initMission appends to the list, so it runs once per process.
		if (Config.missionsList.isEmpty()) MissionInit.initMission(getApplicationContext());

		// VERSION_BUY is 1 once "allmission" is bought. At 0 the later missions stay blocked and
		// an ad view is made.
		Config.VERSION_BUY = BillingController.isPurchased(this, "allmission") ? 1 : 0;
		if (Config.VERSION_BUY == 0) Config.adView = new AdView(this);

		// Reconnects at start when the option asks for the controller. connectIxrilia returns at
		// once if the controller is already connected.
		if (Config.System_Ixrilia_Want) connectIxrilia();

		setContentView(R.layout.main);
		adapter = new ArrayAdapter<MissionItem>(this, R.layout.viewitem, Config.missionsList) {
			@Override
			public View getView(int position, View v, ViewGroup parent) {
				// A recycled row is reused. Every field below is set each time, so a reused row
				// shows no stale stars or lock.
				if (v == null) v = getLayoutInflater().inflate(R.layout.viewitem, parent, false);
				((TextView) v.findViewById(R.id.title)).setText(position == 0 ? "Tutorial" : "Mission " + position);
				// Saved as "Mission_<Id>_Star", 0 to 3, with 0 when none is saved. Example: 2
				// lights star1 and star2 and leaves star3 off.
				int star = getSharedPreferences("Helidroid", MODE_PRIVATE).getInt("Mission_" + getItem(position).Id + "_Star", 0);
				for (int i = 0; i < 3; i++)
					((ImageView) v.findViewById(STARS[i])).setImageResource(star > i ? R.drawable.staron : R.drawable.staroff);
				v.findViewById(R.id.blocked).setVisibility(isBlocked(position) ? View.VISIBLE : View.GONE);
				return v;
			}
		};
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		findViewById(R.id.btbuy).setOnClickListener(this);
		findViewById(R.id.btoption).setOnClickListener(this);
		findViewById(R.id.btpropos).setOnClickListener(this);
	}

	/**
	 * Unpaid, the missions past VERSION_FREE are blocked.
	 */
	private boolean isBlocked(int position) {
		// Position 0 is the tutorial. With VERSION_FREE at 3, positions 0 to 3 stay open and 4
		// onward are blocked.
		return Config.VERSION_BUY == 0 && position > Config.VERSION_FREE;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A blocked row opens the buy dialog instead of its briefing.
		if (isBlocked(position)) {
			show(new DialoquePersoBuy(this));
		} else if (position == 0) {
			// The tutorial shows the help first; its tap opens the briefing.
			show(new DialoquePerso(this, 0));
		} else {
			launchDialogMisison(position);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btbuy) {
			show(new DialoquePersoBuy(this));
		} else if (v.getId() == R.id.btoption) {
			show(new DialoqueOption(this));
		} else if (v.getId() == R.id.btpropos) {
			show(new DialoquePerso2(this, 1, ""));
		}
	}

	private void show(Dialog d) {
		// Must come before show(). A window feature can only be requested before the dialog's
		// content is set.
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.show();
	}

	public void launchDialogMisison(int nMission) {
		show(new DialoquePersoMission(this, nMission));
	}

	/**
	 * The briefing sets the control flags before calling this.
	 */
	public void launchMission(int nMission) {
		// Config.MISSION carries the mission number to the game screen, so it is set before the
		// screen starts.
		Config.MISSION = nMission;
		startActivityForResult(new Intent(this, Opengl.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Opengl ends with result 1 when it cannot start the mission.
		if (resultCode == 1) show(new DialoquePerso2(this, 2, getString(R.string.erreur1)));
		// Redraws the rows so that stars won in the game show at once.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Ixrilia wanted: search the paired controllers and connect Config.ixriliaController to the
	 * first one found. Connecting blocks until the device answers, so it runs off the UI thread.
	 */
	public void connectIxrilia() {
		// Already connected: no second search and no second controller.
		if (Config.ixriliaController != null && Config.ixriliaController.isConnected()) return;
		new Thread() {
			@Override
			public void run() {
				try {
					IDeviceSearch search = AndroidDeviceFactory.createDeviceSearch();
					// A null monitor is passed because the search reports no progress.
					search.findDevices(null);
					Vector<IStreamConnector> found = search.getStreamConnectorList();
					// With no paired controller, Config.ixriliaController keeps its old value.
					if (found.isEmpty()) return;
					Controller controller = new Controller(Controller.CONTROLLER_1);
					// The listener is added before connect, so the connection event reaches this
					// screen.
					controller.addStatusListener(Acceuil.this);
					// Stored before connect, so disconnectIxrilia can reach a controller that is
					// still connecting.
					Config.ixriliaController = controller;
					controller.connect(found.firstElement());
				} catch (IOException | SecurityException e) {
					// A failure is only logged. System_Ixrilia_Connected keeps its value.
					Log.e("Heli", "Ixrilia: " + e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * Ixrilia no longer wanted: disconnect Config.ixriliaController.
	 */
	public void disconnectIxrilia() {
		if (Config.ixriliaController == null) return;
		try {
			Config.ixriliaController.disconnect();
		} catch (IOException e) {
			Log.e("Heli", "Ixrilia: " + e.getMessage());
		}
	}

	public void connected(ControllerEvent e) {
		// Set from the link's events, so it follows the real link rather than the option.
		Config.System_Ixrilia_Connected = true;
	}

	public void disconnected(DisconnectEvent e) {
		Config.System_Ixrilia_Connected = false;
	}

	/**
	 * The battery level is not used here.
	 */
	public void batteryUpdate(BatteryEvent e) {
	}
}
