/*
 * Gathers connectable controllers into a list of stream connectors. Bonded Bluetooth devices whose
 * name starts with DEVICE_PREFIX become AndroidStreamConnectors with a btspp URI; when a device
 * has no usable name, its address is tested instead. Mapped input devices that report joystick or
 * gamepad sources but no touchscreen become AndroidHidEventAdapters. findDevices rebuilds the list
 * on each call, and getStreamConnectorList returns it, or null before the first search.
 */
package com.ixrilia.zc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.io.IOException;
import java.util.Set;
import java.util.Vector;

class AndroidDeviceSearch implements IDeviceSearch {

    private static final String TAG = "AndroidDeviceSearch";
    public static final String URI_PREFIX = "btspp://";
    public static final String URI_SUFFIX = ":1;authenticate=false;encrypt=false;master=false";
    public static final String DEVICE_PREFIX = "Ixrilia";

	private BluetoothAdapter adapter = null;
	private Set<BluetoothDevice> deviceList = null;
	private Vector<IStreamConnector> streamConnectorList = null;
	
	private boolean isSearching = false;


	

    

    public AndroidDeviceSearch() {
    	adapter = AndroidDeviceFactory.getBluetoothAdapter();
    }
    
    
    private String TransferUri(String address)
    {
    	StringBuffer newuri = new StringBuffer();
    	for (int i = 0; i < 6; i++) {
        	newuri.append(address.subSequence((i*3), 2+(i*3)));
        }
    	return URI_PREFIX + newuri.toString() + URI_SUFFIX;
    }

    /**
     * Not supported; only logs the call.
     */
	public void cancel() throws IOException {
		
		Log.d(TAG, "cancel()");
		
		
	}

	public void findDevices(IProgressMonitor monitor) throws IOException {
		Log.d(TAG, "Attempting to discover devices");

		// A new list on each call replaces the results of any earlier search.
		streamConnectorList = new Vector<IStreamConnector>();
		
		

		
		/* Collect bonded Bluetooth devices */
		
		deviceList = adapter.getBondedDevices();
		
		for(BluetoothDevice device: deviceList) 
        {
			// Set only inside the loop, so with no bonded devices it never becomes true.
			isSearching = true;
			         
			String bt_address = device.getAddress();
			String name = device.getName(); 
			Log.d(TAG, "friendlyName="+ name); 
			if (name != null) {
			    name = name.trim();
			    if (name.length() <= 0) {
			        name = null;
			    }
			}
			
			/*
			 * Devices are only added if their name matches the name format used
			 * by BSP devices.
			 */
			if (name == null) {
			    // With no usable name, the address is tested against the prefix instead.
			    name = bt_address;
			}
			
			if (name.startsWith(DEVICE_PREFIX)) {
			    bt_address = device.getAddress().toLowerCase();
			    
			    // The label shows the last six hex digits of the address, for example
			    // "Ixrilia(DDEEFF)" for aabbccddeeff.
			    IStreamConnector conn = new AndroidStreamConnector(
			            name + "(" + TransferUri(bt_address).substring(URI_PREFIX.length() + 6,
									URI_PREFIX.length() + 6 + 6).toUpperCase() + ")", TransferUri(bt_address));
			    streamConnectorList.addElement(conn);
			}
		}
		
		/* Collect mapped input devices */
		
		for (int deviceid : InputDeviceZC.getDeviceIds())
		{
			InputDeviceZC dev = InputDeviceZC.getDevice(deviceid);
			if (dev == null)
			{
				Log.i(TAG, "InputDevice for id=" + deviceid + " not found");
			}
			else
			{
				// Clears the class bits so that only the source flags are tested below.
				int sources = dev.getSources() & ~InputDeviceZC.SOURCE_CLASS_MASK;
				// Only sources with a joystick or gamepad bit and no touchscreen bit are listed.
				if ((sources & (InputDeviceZC.SOURCE_JOYSTICK|InputDeviceZC.SOURCE_GAMEPAD)) != 0 &&
						(sources & InputDeviceZC.SOURCE_TOUCHSCREEN) == 0 )
				{
					streamConnectorList.add(new AndroidHidEventAdapter(dev.getId(), dev.getName() + "(" + dev.getId() + ")"));
				}
			}
		}
		isSearching = false;
	}

	public Vector<IStreamConnector> getStreamConnectorList() {
		return streamConnectorList;
	}

	public boolean isSearching() {
		return isSearching;
	}
	

}
