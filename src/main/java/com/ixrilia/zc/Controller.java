/*
 * Represents one numbered controller and connects it by one of two routes. A connector that is an
 * EventAdapter is attached directly. Any other connector is driven by a ZcpProtocolHandler thread
 * that must validate the link before connect returns. Events reach the package-private fire_
 * methods and are handed to the registered status, button and joystick listeners while the
 * controller is enabled. eventListenerLock guards the listener lists and each dispatch, and
 * connectionLock guards reader and eventAdapter_. disconnect marks the drop as expected;
 * fire_disconnectionEvent reports that flag, clears both connection references and resets the
 * flag.
 */
package com.ixrilia.zc;

import com.ixrilia.zc.event.BatteryEvent;
import com.ixrilia.zc.event.ButtonEvent;
import com.ixrilia.zc.event.ControllerEvent;
import com.ixrilia.zc.event.DisconnectEvent;
import com.ixrilia.zc.event.IButtonListener;
import com.ixrilia.zc.event.IJoystickListener;
import com.ixrilia.zc.event.IStatusListener;
import com.ixrilia.zc.event.JoystickEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class Controller {
    /**
     * Controller numbers, followed by game action codes that run from 1 to 9.
     */
    public static final int CONTROLLER_1 = 0x1;
    public static final int CONTROLLER_2 = 0x2;
    static final boolean DEBUG = false;
    public static final int GAME_A = 0x6;
    public static final int GAME_B = 0x7;
    public static final int GAME_C = 0x8;
    public static final int GAME_D = 0x9;
    public static final int GAME_DOWN = 0x2;
    public static final int GAME_FIRE = 0x5;
    public static final int GAME_LEFT = 0x3;
    public static final int GAME_RIGHT = 0x4;
    public static final int GAME_UP = 0x1;

    /**
     * Upper bound on how long disconnect waits for the protocol thread to finish.
     */
    private static final long JOIN_TIMEOUT_MS = 5000L;

    /**
     * Cached by getLibraryVersion after its first call, so later changes to the resource are not
     * seen.
     */
    private static String libraryVersion = null;

    // ---------------------------------------------------------------------------
    // public methods
    // ---------------------------------------------------------------------------

    public static String getLibraryVersion() {
        // Reads at most 16 bytes of the "/zcv" resource and keeps its first line, trimmed; "0.0.0"
        // is returned when the resource is absent or reading fails. Unfilled bytes stay zero and
        // become NUL characters, which trim removes because they sort below space. So a resource
        // holding "1.2.3" with no newline still yields "1.2.3".
        if (libraryVersion == null) {
            String version = "0.0.0";
            try {
                InputStream in = Controller.class
                        .getResourceAsStream("/zcv");
                if (in != null) {
                    byte[] data = new byte[16];
                    int offset = 0;
                    // A single read may return fewer bytes than requested, so this loops until the
                    // buffer is full or the stream ends.
                    while (offset < data.length) {
                        int len = in.read(data, offset, data.length - offset);
                        if (len < 0) {
                            break;
                        }
                        offset += len;
                    }
                    in.close();
                    version = new String(data);
                    int lineEnd = version.indexOf('\n');
                    if (lineEnd >= 0) {
                        version = version.substring(0, lineEnd);
                    }
                    version = version.trim();
                }
            } catch (IOException e) {
            }
            libraryVersion = version;
        }
        return libraryVersion;
    }

    // ---------------------------------------------------------------------------
    // private data
    // ---------------------------------------------------------------------------

    private Configuration configuration;

    /**
     * Guards the three listener lists and every dispatch over them.
     */
    private final Object eventListenerLock = new Object();
    /**
     * Guards reader and eventAdapter_, and serializes connect, disconnect and the connection
     * queries.
     */
    private final Object connectionLock = new Object();
    private int id;
    private Vector<IStatusListener> statusListenerList;
    private Vector<IButtonListener> buttonListenerList;
    private Vector<IJoystickListener> joystickListenerList;
    /**
     * setEnabled writes this without a lock, so volatile makes the new value visible to the
     * threads that fire events.
     */
    private volatile boolean isEnabled;

    private ZcpProtocolHandler reader;

    /**
     * Reported in each DisconnectEvent; it is true unless disconnect has cleared it for the
     * current connection.
     */
    private boolean isUnexpectedDisconnect;
    
    /**
     * Set only while connected through an EventAdapter; the other route uses reader.
     */
    private EventAdapter eventAdapter_;
    

    /**
     * Creates a new <code>Controller</code>
     * 
     * @param id
     *            The id to assign to the Controller.
     */
    public Controller(int id) {
        statusListenerList = null;
        buttonListenerList = null;
        joystickListenerList = null;
        isEnabled = true;
        reader = null;
        isUnexpectedDisconnect = true;
        // Ids must be positive; the listener lists are created on first registration.
        if (id <= 0) {
            throw new IllegalArgumentException();
        }
        this.id = id;
    }

    /**
     * Registers the specified event listener to be informed of any input state
     * change. Multiple event listener objects may be installed, and each will
     * be notified.
     * 
     * @param listener
     *            The IButtonListener object to install.
     * @throws NullPointerException
     *             if listener is null.
     */
    public void addButtonListener(IButtonListener listener) {
        if (listener == null)
            throw new NullPointerException();

            synchronized (eventListenerLock) {
                // Created on first use; the same listener added twice is stored twice and notified
                // twice.
                if (buttonListenerList == null) {
                    buttonListenerList = new Vector<IButtonListener>(1);
                }
                buttonListenerList.addElement(listener);
            }
    }

    /**
     * Registers the specified event listener to be informed of any input state
     * change. Multiple event listener objects may be installed, and each will
     * be notified.
     * 
     * @param listener
     *            The IJoystickListener object to install.
     * @throws NullPointerException
     *             if listener is null.
     */
    public void addJoystickListener(IJoystickListener listener) {
        if (listener == null)
            throw new NullPointerException();

            synchronized (eventListenerLock) {
                if (joystickListenerList == null) {
                    joystickListenerList = new Vector<IJoystickListener>(1);
                }
                joystickListenerList.addElement(listener);
            }
    }

    /**
     * Registers the specified event listener to be informed of any state change.
     * Multiple event listener objects may be installed, and each will be
     * notified.
     * 
     * @param listener
     *            The StatusListener object to install.
     * @throws NullPointerException
     *             if listener is null.
     */
    public void addStatusListener(IStatusListener listener) {
        if (listener == null) {
            throw new NullPointerException();
        }
        synchronized (eventListenerLock) {
            if (statusListenerList == null) {
                statusListenerList = new Vector<IStatusListener>(1);
            }
            statusListenerList.addElement(listener);
        }
    }

    /**
     * @throws IllegalStateException
     *             if a controller is already connected.
     * @throws SecurityException
     *             if the stream connector open cannot be performed due to a
     *             security restriction.
     * @throws IOException
     *             if the stream connector cannot be opened for other reasons.
     */
    public void connect(IStreamConnector connector)
            throws SecurityException, IOException {
        // The whole connect runs under connectionLock, so it cannot interleave with disconnect or
        // another connect. A null connector fails the instanceof test and reaches the
        // NullPointerException branch.
        synchronized (connectionLock) {
            if (isConnected()) {
                throw new IllegalStateException();
            }
            if (connector instanceof EventAdapter)
            {
            	EventAdapter adapter = (EventAdapter)connector;
            	adapter.setController(this);
            	// eventAdapter_ is assigned only after adapter.connect returns, so if that call
            	// throws, the controller remains unconnected.
            	adapter.connect();
            	this.eventAdapter_ = adapter;
            }
            else if (connector == null)
            {
            	throw new NullPointerException();
            }
            else
            {
            	// Protocol route: start the handler thread, then block until it reports whether
            	// the link validated.
            	reader = new ZcpProtocolHandler(this, connector);
            	
            	reader.start();
            	
            	
            	try {
            		reader.waitForValidation();
            	} catch (InterruptedException e) {
            		// An interrupt is only printed; the checks below still decide the outcome.
            		e.printStackTrace();
            	}
            	
            	// A failure recorded by the handler is rethrown with its own type; any other kind
            	// falls through to the validity check.
            	Throwable ct = reader.getConnectionException();
            	if (ct != null) {
            		if (ct instanceof SecurityException) {
            			throw (SecurityException)ct;
            		} else if (ct instanceof IOException) {
            			throw (IOException)ct;
            		}
            	}
            	
            	
            	// Without a recorded failure, an unvalidated link still ends the call with a plain
            	// IOException.
            	if (!reader.isValidConnection()) {
            		throw new IOException();
            	}
            }

        }
    }

    /**
     * Each fire_ method builds one event, shares it among all listeners of its kind, and calls
     * them on the caller's thread while holding eventListenerLock. Nothing is sent when the
     * controller is disabled or no listener of that kind has registered.
     */
    void fire_batteryUpdate(int floatLevel, int currentLevel,
            int fullCharge, int percentage) {
        synchronized (eventListenerLock) {
            if (isEnabled && (statusListenerList != null)) {
                BatteryEvent be = new BatteryEvent(this,
                		floatLevel, currentLevel, fullCharge, percentage);
                for (int i = 0; i < statusListenerList.size(); i++) {
                    statusListenerList.elementAt(i)
                            .batteryUpdate(be);
                }
            }
        }
    }

    /**
     * Press and release build the same ButtonEvent and differ only in the callback they invoke.
     */
    void fire_buttonPressed(int button) {
        synchronized (eventListenerLock) {
            if (isEnabled && (buttonListenerList != null)) {
                ButtonEvent be = new ButtonEvent(this, button);
                for (int j = 0; j < buttonListenerList.size(); j++) {
                    buttonListenerList.elementAt(j)
                            .buttonPressed(be);
                }
            }
        }
    }

    void fire_buttonReleased(int button) {
        synchronized (eventListenerLock) {
            if (isEnabled && (buttonListenerList != null)) {
                ButtonEvent be = new ButtonEvent(this, button);
                for (int j = 0; j < buttonListenerList.size(); j++) {
                    buttonListenerList.elementAt(j)
                            .buttonReleased(be);
                }
            }
        }
    }

    void fire_connectionEvent(Configuration configuration) {
        synchronized (eventListenerLock) {
            if (isEnabled && (statusListenerList != null)) {
                ControllerEvent ce = new ControllerEvent(this);
                for (int i = 0; i < statusListenerList.size(); i++) {
                    statusListenerList.elementAt(i)
                            .connected(ce);
                }
            }
        }
    }

    /**
     * Listeners hear the disconnect before reader and eventAdapter_ are cleared. The flag then
     * returns to true, so the next drop counts as unexpected unless disconnect runs again.
     */
    void fire_disconnectionEvent() {
        synchronized (eventListenerLock) {
            if (isEnabled && (statusListenerList != null)) {
                DisconnectEvent de = new DisconnectEvent(this,
                        isUnexpectedDisconnect);
                for (int i = 0; i < statusListenerList.size(); i++) {
                    statusListenerList.elementAt(i)
                            .disconnected(de);
                }
            }
        }
        synchronized (connectionLock) {
            this.reader = null;
            this.eventAdapter_ = null;
        }
        isUnexpectedDisconnect = true;
    }

    /**
     * The event carries the position together with the minimum and maximum on each axis.
     */
    void fire_joystickMoved(int joystick, int x, int y, int minX, int maxX,
            int minY, int maxY) {
        synchronized (eventListenerLock) {
            if (isEnabled && (joystickListenerList != null)) {
                JoystickEvent je = new JoystickEvent(this, joystick, x, y, minX,
                        maxX, minY, maxY);
                for (int i = 0; i < joystickListenerList.size(); i++) {
                    joystickListenerList.elementAt(i)
                            .joystickMoved(je);
                }
            }
        }
    }

    /**
     * Set by package code through setConfiguration; null until then.
     */
    public Configuration getConfiguration() {
    	return this.configuration;
    }

    /**
     * Null when not connected; the protocol route takes the name from its connector, and the
     * adapter route from the adapter.
     */
    public String getDeviceName() {
        synchronized (connectionLock) {
            String result = null;
            if (isConnected()) {
                if (reader != null) {
                    result = reader.getConnector().getName();
                } else if (eventAdapter_ != null) {
                	result = eventAdapter_.getName();
                }
            }
            return result;
        }
    }

    public String getDeviceUri() throws IOException {
        synchronized (connectionLock) {
            String result = null;
            if (isConnected()) {
                if (reader != null) {
                    result = reader.getConnector().getUri();
                } else if (eventAdapter_ != null) {
                	result = eventAdapter_.getUri();
                }
            }
            return result;
        }
    }

    public int getId() {
        return id;
    }

    /**
     * On the adapter route, the adapter itself serves as the connector.
     */
    public IStreamConnector getStreamConnector() {
        synchronized (connectionLock) {
            IStreamConnector result = null;
            if (isConnected()) {
                if (reader != null) {
                    result = reader.getConnector();
                } else if (eventAdapter_ != null) {
                	result = eventAdapter_;
                }
            }
            return result;
        }
    }

    /**
     * An adapter counts as connected while it is set; the protocol route also needs the handler to
     * report a live link.
     */
    public boolean isConnected() {
        synchronized (connectionLock) {
            return (this.eventAdapter_ != null || (reader != null && reader
                    .isConnected()));
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Removes the specified event listener.
     * 
     * @param listener
     *            The IButtonListener object to remove.
     */
    public void removeButtonListener(IButtonListener listener) {
        synchronized (eventListenerLock) {
            if (buttonListenerList != null) {
                // Removes only the first matching entry, so a listener added twice stays
                // registered once.
                buttonListenerList.removeElement(listener);
            }
        }
    }

    /**
     * Removes the specified event listener.
     * 
     * @param listener
     *            The IJoystickListener object to remove.
     */
    public void removeJoystickListener(IJoystickListener listener) {

            synchronized (eventListenerLock) {
                if (joystickListenerList != null) {
                    joystickListenerList.removeElement(listener);
                }
            }
    }

    /**
     * Removes the specified event listener.
     * 
     * @param listener
     *            The IStatusListener object to remove.
     */
    public void removeStatusListener(IStatusListener listener) {
        synchronized (eventListenerLock) {
            if (statusListenerList != null) {
                statusListenerList.removeElement(listener);
            }
        }
    }

    void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Renaming and its support check work only on the protocol route; both return false for
     * adapters or when not connected.
     */
    boolean setDeviceName(String newName) {
        synchronized (connectionLock) {
            boolean result = false;
            if ((eventAdapter_ == null) && isConnected()) {
                result = reader.setDeviceLocalName(newName);
            }
            return result;
        }
    }

    /**
     * Disabling only suppresses event delivery; the connection stays open.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    boolean supportsSetDeviceLocalNameRequest() {
        synchronized (connectionLock) {
            boolean result = false;
            if ((eventAdapter_ == null) && isConnected()) {
                result = reader.supportsSetDeviceLocalNameMessageRequest();
            }
            return result;
        }
    }

    /**
     * Disconnect from a Ixrilia controller. If we are not currently connected
     * to a controller, this method does nothing.
     */
    public void disconnect() throws IOException {
        synchronized (connectionLock) {
            if (isConnected()) {
                // The flag is cleared first so that the resulting DisconnectEvent reports an
                // expected disconnect.
                isUnexpectedDisconnect = false;
                if (eventAdapter_ != null)
                {
                	eventAdapter_.disconnect();
                	eventAdapter_ = null;
                }
                else
                {
	                try {
	                    ZcpProtocolHandler reader = this.reader;
	                    reader.stop();
	                    try {
	                        // Waits at most JOIN_TIMEOUT_MS for the handler thread; an interrupt
	                        // is restored on the current thread rather than swallowed.
	                        reader.join(Controller.JOIN_TIMEOUT_MS, connectionLock);
	                    } catch (InterruptedException ie) {
	                        Thread.currentThread().interrupt();
	                    }
	                } finally {
	                    // Runs even when stop or join throws, so reader is cleared in every case.
	                    this.reader = null;
	                }
                }
            }
        }
    }
}
