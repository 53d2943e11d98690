// Stand-in for the Nokia UI API (phone API, not served by any registry): the emulator has no
// lights or vibra, so these calls change nothing.
package com.nokia.mid.ui;

public class DeviceControl {

	public static void setLights(int num, int level) {
	}

	public static void startVibra(int freq, long duration) {
	}
}
