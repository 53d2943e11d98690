// Stand-in for the Siemens game API (phone API, not served by any registry): the emulator has no
// vibrator, so this changes nothing.
package com.siemens.mp.game;

public class Vibrator {

	public static void triggerVibrator(int duration) {
	}
}
