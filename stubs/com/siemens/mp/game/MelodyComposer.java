// Stand-in for the Siemens game API (phone API, not served by any registry): collects the notes,
// each a pair of note and length, into a Melody.
package com.siemens.mp.game;

public class MelodyComposer {

	private int bpm;
	private int[] notes = new int[0];

	public void setBPM(int bpm) {
		this.bpm = bpm;
	}

	public void appendNote(int note, int length) {
		int[] more = new int[notes.length + 2];
		System.arraycopy(notes, 0, more, 0, notes.length);
		more[notes.length] = note;
		more[notes.length + 1] = length;
		notes = more;
	}

	public Melody getMelody() {
		return new Melody(bpm, notes);
	}
}
