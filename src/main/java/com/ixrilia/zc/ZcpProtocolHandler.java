package com.ixrilia.zc;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a controller's link on its own thread and turns the device's messages into the
 * controller's events.
 * <p>
 * Wire format, both ways: a frame is one length byte N (1 to 255) and N bytes, a type byte then
 * N-1 bytes of payload. Numbers of more than one byte are big-endian.
 * <pre>
 * device to host
 *   0x01 CONFIGURATION  version (1), flags (bit 0: the device takes SET_NAME)
 *   0x02 BUTTONS        1 byte, bit i set while button i is down
 *   0x03 JOYSTICK       x, y: signed bytes, -128 to 127, y growing toward the player
 *   0x04 BATTERY        float level, current level, full charge: 16 bits each; percentage: 1 byte
 * host to device
 *   0x05 SET_NAME       the new name in UTF-8, at most 254 bytes
 * </pre>
 * The device's first frame must be its CONFIGURATION, version 1; anything else fails the
 * connection. After it, frames of other types are skipped, and a frame of length 0, a known type
 * with a payload of another size or the end of the stream ends the link.
 */
final class ZcpProtocolHandler implements Runnable {

	static final int PROTOCOL_VERSION = 1;
	static final int MSG_CONFIGURATION = 0x01;
	static final int MSG_BUTTONS = 0x02;
	static final int MSG_JOYSTICK = 0x03;
	static final int MSG_BATTERY = 0x04;
	static final int MSG_SET_NAME = 0x05;
	static final int FLAG_SET_NAME = 0x01;

	private static final int AXIS_MIN = -128;
	private static final int AXIS_MAX = 127;
	/**
	 * Opening the socket and the device's configuration must come within this time.
	 */
	private static final long VALIDATION_TIMEOUT_MS = 10000L;
	/**
	 * Short waits make join recheck the thread often, and the lock is freed during each wait.
	 */
	private static final long JOIN_POLL_MS = 20L;

	private final Controller controller;
	private final IStreamConnector connector;
	private final Thread thread;
	private volatile boolean stopped;
	private volatile OutputStream out;
	private volatile Configuration configuration;
	/**
	 * The last button bits. Only the reader thread reads or writes them.
	 */
	private int buttons;

	// Guarded by this.
	private boolean validationDone;
	private boolean valid;
	private boolean connected;
	private Throwable connectionException;

	ZcpProtocolHandler(Controller controller, IStreamConnector connector) {
		this.controller = controller;
		this.connector = connector;
		// Created here. Nothing runs until start().
		this.thread = new Thread(this, "ZcpProtocolHandler");
	}

	void start() {
		thread.start();
	}

	public void run() {
		try {
			// Opening may block while a Bluetooth link connects. stop() closes the connector,
			// which ends the wait.
			DataInputStream in = new DataInputStream(connector.openInputStream());
			out = connector.openOutputStream();
			// The device's first frame must be its configuration.
			byte[] frame = readFrame(in);
			synchronized (this) {
				// A configuration is exactly type, version and flags: 3 bytes. A stop during
				// validation, or any other first frame, fails with no event, and the finally block
				// wakes connect().
				if (stopped || frame.length != 3 || frame[0] != MSG_CONFIGURATION
						|| frame[1] != PROTOCOL_VERSION) {
					return;
				}
				// Only bit 0 of flags is read.
				configuration = new Configuration((frame[2] & FLAG_SET_NAME) != 0);
				controller.setConfiguration(configuration);
				valid = true;
				connected = true;
				validationDone = true;
				notifyAll();
			}
			// After the waiting connect() is released: it holds the lock that a listener asking
			// isConnected() needs.
			controller.fire_connectionEvent(configuration);
			// stop() sets stopped and closes the link, so a blocked read throws and the loop ends.
			while (!stopped) {
				handle(readFrame(in));
			}
		} catch (IOException | SecurityException e) {
			// An error after validation is the normal end of the link, not a connection failure.
			synchronized (this) {
				if (!valid) {
					connectionException = e;
				}
			}
		} finally {
			end();
		}
	}

	/**
	 * Runs on every exit of the reader. It sets validationDone, so a waiting connect() wakes even
	 * on failure.
	 */
	private void end() {
		boolean wasConnected;
		synchronized (this) {
			wasConnected = connected;
			connected = false;
			validationDone = true;
			notifyAll();
		}
		try {
			// A close error is ignored because the link is ending anyway.
			connector.close();
		} catch (IOException e) {
		}
		// A link that never validated ends without events: connect() reports it.
		if (wasConnected) {
			controller.fire_disconnectionEvent();
		}
	}

	private static byte[] readFrame(DataInputStream in) throws IOException {
		// Read as unsigned, so lengths go up to 255. End of stream throws EOFException and ends
		// the link.
		int length = in.readUnsignedByte();
		if (length == 0) {
			throw new IOException("Empty frame");
		}
		byte[] frame = new byte[length];
		// Blocks until all N bytes have arrived.
		in.readFully(frame);
		return frame;
	}

	private void handle(byte[] frame) throws IOException {
		// frame[0] is a signed byte, so types above 0x7F read as negative and fall to default.
		switch (frame[0]) {
		case MSG_BUTTONS:
			checkLength(frame, 2);
			// Masked to 0 to 255, so buttons holds only the 8 button bits.
			int state = frame[1] & 0xff;
			for (int i = 0; i < 8; i++) {
				int bit = 1 << i;
				// Only changed bits fire, in bit order. Example: buttons 0b01 then state 0b10
				// releases button 0, then presses button 1.
				if ((state & bit) != (buttons & bit)) {
					if ((state & bit) != 0) {
						controller.fire_buttonPressed(i);
					} else {
						controller.fire_buttonReleased(i);
					}
				}
			}
			buttons = state;
			break;
		case MSG_JOYSTICK:
			checkLength(frame, 3);
			// Signed bytes pass through as they are, so 0xFF is -1.
			controller.fire_joystickMoved(0, frame[1], frame[2], AXIS_MIN, AXIS_MAX, AXIS_MIN,
					AXIS_MAX);
			break;
		case MSG_BATTERY:
			checkLength(frame, 8);
			// Example: the bytes 0x01 0x2C give 300.
			controller.fire_batteryUpdate(u16(frame, 1), u16(frame, 3), u16(frame, 5),
					frame[7] & 0xff);
			break;
		default:
			// Other types are skipped, so a device may send what this reader does not know.
		}
	}

	private static void checkLength(byte[] frame, int length) throws IOException {
		if (frame.length != length) {
			throw new IOException("Bad frame of type " + frame[0]);
		}
	}

	private static int u16(byte[] frame, int offset) {
		return ((frame[offset] & 0xff) << 8) | (frame[offset + 1] & 0xff);
	}

	/**
	 * Waits until the link is validated or has failed. A device that stays silent past the
	 * timeout, or a wait cut short, fails the connection: the reader is stopped so that it cannot
	 * validate later.
	 */
	synchronized void waitForValidation() throws InterruptedException {
		// Measured against a fixed end time, so early wakeups never lengthen the total wait.
		long end = System.currentTimeMillis() + VALIDATION_TIMEOUT_MS;
		try {
			for (long left = VALIDATION_TIMEOUT_MS; !validationDone && left > 0;
					left = end - System.currentTimeMillis()) {
				wait(left);
			}
		} finally {
			if (!validationDone) {
				stop();
			}
		}
	}

	synchronized Throwable getConnectionException() {
		return connectionException;
	}

	synchronized boolean isValidConnection() {
		return valid;
	}

	synchronized boolean isConnected() {
		return connected;
	}

	IStreamConnector getConnector() {
		return connector;
	}

	/**
	 * Ends the link: closing it ends a read blocked on a socket, and the interrupt one blocked on
	 * a piped stream. The reader then fires the disconnection event.
	 */
	void stop() {
		// Set before closing, so a reader validating at the same moment returns instead of
		// connecting.
		stopped = true;
		try {
			connector.close();
		} catch (IOException e) {
		}
		thread.interrupt();
	}

	/**
	 * Waits up to timeout ms for the reader to end. The caller holds lock, which the reader's
	 * disconnection event also takes, so the wait is on lock: that frees it meanwhile.
	 */
	void join(long timeout, Object lock) throws InterruptedException {
		long end = System.currentTimeMillis() + timeout;
		synchronized (lock) {
			for (long left = timeout; thread.isAlive() && left > 0;
					left = end - System.currentTimeMillis()) {
				// Short waits recheck isAlive, since the reader's end may never notify lock.
				lock.wait(Math.min(left, JOIN_POLL_MS));
			}
		}
	}

	boolean supportsSetDeviceLocalNameMessageRequest() {
		// Needs a validated link, because configuration is set only at validation.
		return configuration.supportsSetDeviceLocalName();
	}

	/**
	 * Sends SET_NAME if the device takes it.
	 * 
	 * @return true if the request was sent.
	 */
	boolean setDeviceLocalName(String name) {
		byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
		// The length byte also counts the type byte, so the name can use at most 254 of its 255.
		if (!supportsSetDeviceLocalNameMessageRequest() || bytes.length > 254) {
			return false;
		}
		byte[] frame = new byte[bytes.length + 2];
		// Example: the name "ab" gives the bytes 3, 0x05, 'a', 'b'.
		frame[0] = (byte) (bytes.length + 1);
		frame[1] = MSG_SET_NAME;
		System.arraycopy(bytes, 0, frame, 2, bytes.length);
		try {
			out.write(frame);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
