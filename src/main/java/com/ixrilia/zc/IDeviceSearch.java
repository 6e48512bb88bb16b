package com.ixrilia.zc;

import java.io.IOException;
import java.util.Vector;

/**
 * Finds the controllers that can be connected.
 */
public interface IDeviceSearch {
	/**
	 * Stops a search that is under way.
	 */
	void cancel() throws IOException;

	/**
	 * Replaces the list with the controllers found now.
	 */
	void findDevices(IProgressMonitor monitor) throws IOException;

	/**
	 * The controllers found by the last findDevices.
	 */
	Vector<IStreamConnector> getStreamConnectorList();

	boolean isSearching();
}
