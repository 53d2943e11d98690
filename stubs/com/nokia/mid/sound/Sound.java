// Stand-in for the Nokia sound API (phone API, not served by any registry): it keeps the tone
// data and the play state, and produces no sound.
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private final byte[] data;
	private int state = SOUND_STOPPED;

	public Sound(byte[] data, int type) {
		this.data = data;
	}

	public int getState() {
		return state;
	}

	public void play(int loop) {
		state = SOUND_PLAYING;
	}

	public void stop() {
		state = SOUND_STOPPED;
	}
}
