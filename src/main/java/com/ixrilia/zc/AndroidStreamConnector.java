package com.ixrilia.zc;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * A paired Ixrilia controller over Bluetooth: an RFCOMM socket to the serial port service of the
 * device whose address is in the btspp URI ("btspp://aabbccddeeff:1;...").
 */
final class AndroidStreamConnector implements IStreamConnector {

	static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final String name;
	private final String uri;
	/**
	 * Set before the socket connects, so close() from another thread can cancel a connect that
	 * is under way.
	 */
	private volatile BluetoothSocket socket;

	AndroidStreamConnector(String name, String uri) {
		this.name = name;
		this.uri = uri;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public InputStream openInputStream() throws IOException {
		// Both streams come from one socket, and the first call opens it.
		return open().getInputStream();
	}

	public OutputStream openOutputStream() throws IOException {
		return open().getOutputStream();
	}

	private BluetoothSocket open() throws IOException {
		// The first call builds and connects the socket. Later calls return the same socket.
		if (socket == null) {
			// "aabbccddeeff" after the prefix gives "AA:BB:CC:DD:EE:FF".
			String hex = uri.substring(AndroidDeviceSearch.URI_PREFIX.length(),
					AndroidDeviceSearch.URI_PREFIX.length() + 12).toUpperCase();
			// The URI must hold 12 hex digits after the prefix, or substring throws
			// StringIndexOutOfBoundsException.
			StringBuilder address = new StringBuilder(hex.substring(0, 2));
			for (int i = 2; i < 12; i += 2) {
				address.append(':').append(hex, i, i + 2);
			}
			socket = AndroidDeviceFactory.getBluetoothAdapter()
					.getRemoteDevice(address.toString())
					.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
			// Blocks until the link is up. Throws IOException if the connect fails or close()
			// cancels it.
			socket.connect();
		}
		return socket;
	}

	public void close() throws IOException {
		// Read once, so the test and the close use the same socket.
		BluetoothSocket s = socket;
		if (s != null) {
			s.close();
		}
	}
}
