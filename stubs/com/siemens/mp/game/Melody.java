// Stand-in for the Siemens game API (phone API, not served by any registry): a composed melody;
// playing it produces no sound.
package com.siemens.mp.game;

public class Melody {

	private static Melody playing;

	private final int bpm;
	private final int[] notes;

	Melody(int bpm, int[] notes) {
		this.bpm = bpm;
		this.notes = notes;
	}

	public void play() {
		playing = this;
	}

	public static void stop() {
		playing = null;
	}
}
