package com.renrimex.puzzlegames;

/**
 * Values shared between the app's components.
 */
public class EntryData {
	/**
	 * Action that networkStateChangedReceiver broadcasts after each connectivity change; the
	 * activity's receiver listens for it.
	 */
	public static final String FILTER_NETWORK_RECEIVER_STATE_CHANGED = "com.renrimex.puzzlegames.NETWORK_STATE_CHANGED";
}
