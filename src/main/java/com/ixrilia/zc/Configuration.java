package com.ixrilia.zc;

/**
 * What a connected device said about itself in its configuration message.
 */
public final class Configuration {
	private final boolean setDeviceLocalNameSupported;

	Configuration(boolean setDeviceLocalNameSupported) {
		this.setDeviceLocalNameSupported = setDeviceLocalNameSupported;
	}

	/**
	 * The handler checks this before it sends SET_NAME.
	 */
	boolean supportsSetDeviceLocalName() {
		return setDeviceLocalNameSupported;
	}
}
