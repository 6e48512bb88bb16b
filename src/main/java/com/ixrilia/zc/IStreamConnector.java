package com.ixrilia.zc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One controller that a search found: a link that opens on the first stream asked for.
 */
public interface IStreamConnector {
	String getName();

	/**
	 * Identifies the controller. A Bluetooth one uses a btspp URI.
	 */
	String getUri() throws IOException;

	/**
	 * Asking for the first stream opens the link.
	 */
	InputStream openInputStream() throws IOException;

	OutputStream openOutputStream() throws IOException;

	/**
	 * Closes the link; a read blocked on it ends.
	 */
	void close() throws IOException;
}
