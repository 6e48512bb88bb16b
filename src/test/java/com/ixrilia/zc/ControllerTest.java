package com.ixrilia.zc;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fenrezo.helidroid.Config;
import com.fenrezo.helidroid.Opengl;
import com.ixrilia.zc.event.BatteryEvent;
import com.ixrilia.zc.event.ButtonEvent;
import com.ixrilia.zc.event.ControllerEvent;
import com.ixrilia.zc.event.DisconnectEvent;
import com.ixrilia.zc.event.IButtonListener;
import com.ixrilia.zc.event.IJoystickListener;
import com.ixrilia.zc.event.IStatusListener;
import com.ixrilia.zc.event.JoystickEvent;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadows.ShadowBluetoothDevice;

/**
 * The device's side is played by Robolectric: the paired device, its socket (what the test writes
 * to the socket's feeder is what the device sends) and a gamepad.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
	/**
	 * The address is written without colons. The search must give this same URI for
	 * AA:BB:CC:DD:EE:FF.
	 */
	private static final String URI = "btspp://aabbccddeeff:1;authenticate=false;encrypt=false;master=false";

	/**
	 * Listeners may run off the test thread. The blocking queue lets expect() wait for them.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
	private final Controller controller = new Controller(Controller.CONTROLLER_1);
	private BluetoothSocket socket;
	private PipedOutputStream device;

	@Before
	public void setUp() throws IOException {
		socket = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF")
				.createRfcommSocketToServiceRecord(AndroidStreamConnector.SERIAL_PORT_UUID);
		// Bytes written here are what the socket's input stream reads.
		device = shadowOf(socket).getInputStreamFeeder();
		controller.addStatusListener(new IStatusListener() {
			public void batteryUpdate(BatteryEvent e) { events.add("battery " + e.getPercentage()); }
			public void connected(ControllerEvent e) { events.add("connected"); }
			public void disconnected(DisconnectEvent e) {
				events.add(e.isUnexpectedDisconnect() ? "lost" : "disconnected");
			}
		});
		controller.addButtonListener(new IButtonListener() {
			public void buttonPressed(ButtonEvent e) { events.add("pressed " + e.getButtonGameAction()); }
			public void buttonReleased(ButtonEvent e) { events.add("released " + e.getButtonGameAction()); }
		});
		controller.addJoystickListener(new IJoystickListener() {
			public void joystickMoved(JoystickEvent e) {
				events.add("stick " + e.getScaledX(-100, 100) + "," + e.getScaledY(-90, 90));
			}
		});
	}

	/**
	 * PipedOutputStream.write(int) sends only the low 8 bits, so 0x80 and 0xa0 each go as one
	 * byte.
	 */
	private void send(int... bytes) throws IOException {
		for (int b : bytes) {
			device.write(b);
		}
		device.flush();
	}

	/**
	 * Each expected event must arrive in order, within 5 s each, and then no other within 100 ms.
	 * An extra event fails the test.
	 */
	private void expect(String... expected) throws InterruptedException {
		for (String e : expected) {
			assertEquals(e, events.poll(5, SECONDS));
		}
		assertNull(events.poll(100, MILLISECONDS));
	}

	/** The device sends its configuration (version 1) and the controller connects over the socket. */
	private void connect(int flags) throws Exception {
		// A frame is a length byte counting the type and the data, then the type. So 3, 1, 1,
		// flags is type 1 carrying version 1 and the flags.
		send(3, 1, 1, flags);
		// The configuration is fed before connect() so that it is already waiting when connect
		// reads it.
		controller.connect(new AndroidStreamConnector("Ixrilia(DDEEFF)", URI));
		expect("connected");
		assertTrue(controller.isConnected());
	}

	private void addGamepad(int id) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager.class))
				.addInputDevice(InputDeviceBuilder.newBuilder().setId(id).setName("Pad")
						.setSources(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK).build());
	}

	@Test
	public void searchFindsPairedIxriliaAndGamepad() throws IOException {
		BluetoothDevice ixrilia = ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF");
		shadowOf(ixrilia).setName("Ixrilia JS1");
		BluetoothDevice headset = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
		shadowOf(headset).setName("Headset");
		shadowOf(BluetoothAdapter.getDefaultAdapter())
				.setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(ixrilia, headset)));
		addGamepad(7);

		IDeviceSearch search = AndroidDeviceFactory.createDeviceSearch();
		search.findDevices(null);
		List<String> found = new ArrayList<String>();
		for (IStreamConnector c : search.getStreamConnectorList()) {
			found.add(c.getName() + " " + c.getUri());
		}
		// The name gets the last three bytes of the address. The headset is left out, and the
		// gamepad is named by its input device id.
		assertEquals(Arrays.asList("Ixrilia JS1(DDEEFF) " + URI, "Pad(7) inputdevice://7"), found);
	}

	@Test
	public void connectFailsCleanlyWithoutConfigurationFirst() throws Exception {
		send(3, 3, 1, 0); // a stick frame where the configuration belongs
		try {
			controller.connect(new AndroidStreamConnector("Ixrilia(DDEEFF)", URI));
			fail();
		} catch (IOException expected) {
		}
		assertFalse(controller.isConnected());
		expect(); // neither connected nor disconnected
	}

	@Test
	public void deviceFramesReachListeners() throws Exception {
		connect(0);
		// Mask 0x0f sets buttons 0 to 3, which come out as game actions 5 to 8. Stick bytes 127
		// and 0x80 scale to the range ends 100 and -90.
		send(2, 2, 0x0f, 2, 2, 0, // buttons 0-3 down, then up
				3, 3, 127, 0x80, // stick right and pushed away
				8, 4, 0x10, 0x68, 0x0f, 0xa0, 0x10, 0x04, 80); // battery at 80 %
		expect("pressed 5", "pressed 6", "pressed 7", "pressed 8",
				"released 5", "released 6", "released 7", "released 8",
				"stick 100,-90", "battery 80");
		assertFalse(controller.setDeviceName("Heli")); // this device did not offer renaming
	}

	@Test
	public void gamepadEventsReachListenersThroughTheGameScreen() throws Exception {
		addGamepad(7);
		controller.connect(new AndroidHidEventAdapter(7, "Pad(7)"));
		// A mission past the list makes the screen finish at once; it still dispatches its events.
		int mission = Config.MISSION;
		Config.MISSION = Config.missionsList.size();
		Config.ixriliaController = controller;
		try {
			Opengl screen = Robolectric.buildActivity(Opengl.class).create().get();
			assertTrue(screen.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1, 0, 0, 7, 0)));
			// A repeat (repeat count 1) is still consumed but gives no event.
			assertTrue(screen.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1, 1, 0, 7, 0)));
			assertTrue(screen.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_R1, 0, 0, 7, 0)));
			// Device 8 is not the connected pad, so its key gives no event and its result is not
			// asserted.
			screen.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 8, 0));
			MotionEvent.PointerCoords xy = new MotionEvent.PointerCoords();
			xy.setAxisValue(MotionEvent.AXIS_X, 1f);
			xy.setAxisValue(MotionEvent.AXIS_Y, -1f);
			// Full axes, X 1 and Y -1, scale to 100 and -90, the ends of the listener's ranges.
			assertTrue(screen.dispatchGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
					new MotionEvent.PointerProperties[] { new MotionEvent.PointerProperties() },
					new MotionEvent.PointerCoords[] { xy }, 0, 0, 1, 1, 7, 0, InputDevice.SOURCE_JOYSTICK, 0)));
			controller.disconnect();
		} finally {
			// Config is static, so it is put back here for the other tests.
			Config.ixriliaController = null;
			Config.MISSION = mission;
		}
		// The repeated key and the other device's key give nothing.
		expect("connected", "pressed 6", "released 6", "stick 100,-90", "disconnected");
	}

	@Test
	public void lostLinkIsAnUnexpectedDisconnect() throws Exception {
		connect(0);
		// Closing the feeder ends the socket's input, which the controller reports as an
		// unexpected disconnect.
		device.close();
		expect("lost");
		assertFalse(controller.isConnected());
	}

	@Test
	public void disconnectIsAnExpectedDisconnect() throws Exception {
		connect(0);
		controller.disconnect();
		expect("disconnected");
		assertFalse(controller.isConnected());
	}

	@Test
	public void unknownFramesAreSkippedAndAMalformedOneDropsTheLink() throws Exception {
		connect(0);
		// Frames before the malformed one are still delivered. Here 2, 3, 0 is a stick frame with
		// one data byte instead of two.
		send(2, 0x7f, 0, 2, 2, 1, 2, 3, 0); // unknown type, button 0 down, a short stick frame
		expect("pressed 5", "lost");
	}

	@Test
	public void renameIsSentWhenTheDeviceOffersIt() throws Exception {
		// The rename flag in the configuration is what lets setDeviceName send.
		connect(ZcpProtocolHandler.FLAG_SET_NAME);
		assertTrue(controller.setDeviceName("Heli"));
		// Length 5 (the type plus four name bytes), type 5, then the name. readFully waits for all
		// six bytes.
		byte[] sent = new byte[6];
		new java.io.DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(sent);
		assertArrayEquals(new byte[] { 5, 5, 'H', 'e', 'l', 'i' }, sent);
	}

	@Test
	public void socketErrorIsThrownByConnect() throws Exception {
		// connect() passes the socket's exception on unchanged, message included.
		shadowOf(socket).setConnectException(new IOException("refused"));
		socket.close();
		try {
			controller.connect(new AndroidStreamConnector("Ixrilia(DDEEFF)", URI));
			fail();
		} catch (IOException e) {
			assertEquals("refused", e.getMessage());
		}
		assertFalse(controller.isConnected());
	}
}
