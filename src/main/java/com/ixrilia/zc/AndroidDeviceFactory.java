package com.ixrilia.zc;

import android.bluetooth.BluetoothAdapter;

/**
 * Makes the Android side of the library: the device search, which lists paired Ixrilia
 * controllers as stream connectors and gamepads as event adapters, and the Bluetooth adapter they
 * use.
 */
public final class AndroidDeviceFactory {

	/**
	 * Static methods only; the class is never instantiated.
	 */
	private AndroidDeviceFactory() {
	}

	public static IDeviceSearch createDeviceSearch() {
		return new AndroidDeviceSearch();
	}

	static BluetoothAdapter getBluetoothAdapter() {
		// Null on a device without Bluetooth.
		return BluetoothAdapter.getDefaultAdapter();
	}
}
