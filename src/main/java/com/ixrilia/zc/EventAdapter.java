package com.ixrilia.zc;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A controller whose input comes as the platform's events rather than over a stream: the screen
 * that has the focus hands them to dispatchKeyEvent and dispatchGenericMotionEvent, which fire
 * the controller's events.
 */
public abstract class EventAdapter implements IStreamConnector {

	/**
	 * Must be set before connect() or any dispatch, because they all fire through it.
	 */
	Controller controller;

	void setController(Controller controller) {
		this.controller = controller;
	}

	/**
	 * Called by Controller.connect; fires the connection event.
	 */
	abstract void connect() throws IOException;

	/**
	 * Called by Controller.disconnect; fires the disconnection event.
	 */
	abstract void disconnect() throws IOException;

	/**
	 * @return true if the event was this controller's and was used.
	 */
	public abstract boolean dispatchKeyEvent(KeyEvent event);

	/**
	 * @return true if the event was this controller's and was used.
	 */
	public abstract boolean dispatchGenericMotionEvent(MotionEvent event);

	/**
	 * An adapter links through connect(), so asking it for a stream always fails.
	 */
	public InputStream openInputStream() throws IOException {
		throw new IOException("An event adapter has no stream");
	}

	public OutputStream openOutputStream() throws IOException {
		throw new IOException("An event adapter has no stream");
	}

	/**
	 * Nothing is open: disconnect() ends an adapter's link.
	 */
	public void close() {
	}
}
