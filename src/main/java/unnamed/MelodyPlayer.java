/*
 * Builds nine fixed tunes with the com.siemens.mp.game MelodyComposer, stores them in one static
 * array, and offers static helpers to play a tune by index, stop playback and run the vibrator.
 * Creating a MelodyPlayer is what fills the shared array, and the static methods only read it, so
 * an instance must be constructed before playMelody is called. Each tune is built the same way: a
 * fresh composer gets a tempo through setBPM, then a run of appendNote(code, length) calls whose
 * integers go to the library unchanged, and getMelody yields the playable Melody stored in the
 * array.
 */
package unnamed;

import com.siemens.mp.game.Melody;
import com.siemens.mp.game.MelodyComposer;
import com.siemens.mp.game.Vibrator;

/**
 * Keeps no per-instance state; an instance exists only to run composeMelodies, and all results
 * land in the static field below.
 */
public class MelodyPlayer {

	/**
	 * Shared by every instance and by the static methods; slot i holds the tune built by composer
	 * i, for i from 0 to 8. It stays null until a constructor runs, and each new instance replaces
	 * the whole array.
	 */
	public static Melody [] melodies;
	
	/**
	 * Construction never fails from composition: any exception is printed and swallowed, so
	 * callers get an instance even when some tunes were not built.
	 */
	public MelodyPlayer() {
		try {
			composeMelodies();
		} catch (Exception e) {			
			// The array is allocated before any tune is built, so a failure partway leaves later
			// slots null. For example, a throw while building composer3 leaves slots 3 to 8 null,
			// and playMelody(3, 0) then throws NullPointerException.
			e.printStackTrace();
		}
	}
	
	/**
	 * Allocates a new 9-slot array, then builds tunes 0 to 8 in order, storing each one right
	 * after its getMelody call. It is declared to throw Exception so the constructor can catch
	 * whatever the library raises.
	 */
	public void composeMelodies() throws Exception {
		melodies = new Melody[9];

        // Each tune uses its own composer, so notes never carry over from one tune to the next.
        // Editing a tune means editing these literal code and length pairs.
        MelodyComposer composer0 = new MelodyComposer ();
        composer0.setBPM(100);
        composer0.appendNote(16, 10);
        composer0.appendNote(21, 4);
        composer0.appendNote(24, 10);
        composer0.appendNote(28, 4);
        composer0.appendNote(33, 10);
        composer0.appendNote(28, 4);
        composer0.appendNote(24, 10);
        composer0.appendNote(21, 4);
        composer0.appendNote(16, 10);
        composer0.appendNote(21, 4);
        
        composer0.appendNote(24, 10);
        composer0.appendNote(28, 4);
        composer0.appendNote(33, 4);
        
        composer0.appendNote(58, 3);
        composer0.appendNote(58, 4);
        composer0.appendNote(28, 9);
        composer0.appendNote(58, 4);
        composer0.appendNote(31, 4);
        
        composer0.appendNote(35, 10);
        composer0.appendNote(40, 4);
        composer0.appendNote(43, 10);
        composer0.appendNote(40, 4);
        composer0.appendNote(35, 10);
        composer0.appendNote(31, 4);
        composer0.appendNote(28, 10);
        composer0.appendNote(31, 4);
        
        composer0.appendNote(35, 10);
        composer0.appendNote(40, 4);
        composer0.appendNote(43, 10);
        
        composer0.appendNote(58, 4);
        composer0.appendNote(43, 9);
        composer0.appendNote(58, 4);
        composer0.appendNote(44, 4);
        composer0.appendNote(43, 10);
        composer0.appendNote(42, 4);
        
        composer0.appendNote(31, 10);
        composer0.appendNote(58, 4);
        composer0.appendNote(43, 2);
        composer0.appendNote(31, 10);
        composer0.appendNote(32, 4);
        
        composer0.appendNote(31, 4);
        composer0.appendNote(30, 10);
        composer0.appendNote(30, 3);
        composer0.appendNote(58, 3);
        composer0.appendNote(19, 2);
        composer0.appendNote(19, 10);
        composer0.appendNote(20, 4);
        composer0.appendNote(19, 4);
        composer0.appendNote(58, 3);
        composer0.appendNote(18, 2);
        
        composer0.appendNote(20, 4);
        composer0.appendNote(19, 4);
        composer0.appendNote(58, 3);
        composer0.appendNote(18, 2);
        composer0.appendNote(24, 4);
        
        composer0.appendNote(23, 9);
        composer0.appendNote(58, 3);
        composer0.appendNote(16, 2);
        composer0.appendNote(62, 0);

        // Tune 0 is the longest sequence and uses one of the slowest tempos set here, 100 BPM.
        melodies[0] = composer0.getMelody();

        MelodyComposer composer1 = new MelodyComposer ();
        // Tempos vary per tune, from 100 up to 500 BPM in composer3. This short tune has just two
        // appendNote calls at 320 BPM.
        composer1.setBPM(320);
        composer1.appendNote(25, 4);
        composer1.appendNote(58, 0); 

        melodies[1] = composer1.getMelody();
        
        MelodyComposer composer2 = new MelodyComposer ();
        composer2.setBPM(400);
        composer2.appendNote(26, 4);
        composer2.appendNote(32, 4);
        composer2.appendNote(26, 4);
        composer2.appendNote(32, 4);
        composer2.appendNote(58, 0); 

        melodies[2] = composer2.getMelody();
        
        MelodyComposer composer3 = new MelodyComposer ();
        composer3.setBPM(500);
        composer3.appendNote(28, 4);
        composer3.appendNote(29, 4);
        composer3.appendNote(30, 4);
        composer3.appendNote(31, 4);
        composer3.appendNote(32, 4);
        composer3.appendNote(31, 4);
        composer3.appendNote(30, 4);
        composer3.appendNote(29, 4);
        composer3.appendNote(28, 4);
        composer3.appendNote(58, 0); 

        melodies[3] = composer3.getMelody();
        
        MelodyComposer composer4 = new MelodyComposer ();
        composer4.setBPM(140);
        composer4.appendNote(24, 4);
        composer4.appendNote(58, 4);
        composer4.appendNote(19, 4);
        composer4.appendNote(24, 4);
        composer4.appendNote(31, 2);

        composer4.appendNote(58, 0); 
        melodies[4] = composer4.getMelody();
        
        MelodyComposer composer5 = new MelodyComposer ();
        composer5.setBPM(160);
        composer5.appendNote(33, 4);
        composer5.appendNote(29, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(38, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(41, 4);
        composer5.appendNote(40, 4);
        composer5.appendNote(41, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(33, 4);
        
        composer5.appendNote(29, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(38, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(29, 4);
        
        composer5.appendNote(28, 4);
        composer5.appendNote(29, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(24, 4);
        composer5.appendNote(28, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(29, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(38, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(41, 4);
        composer5.appendNote(40, 4);
        composer5.appendNote(41, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(29, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(26, 4);
        composer5.appendNote(36, 4);
        composer5.appendNote(34, 4);
        composer5.appendNote(33, 4);
        composer5.appendNote(31, 4);
        composer5.appendNote(29, 4);
        composer5.appendNote(24, 4);
        composer5.appendNote(29, 4);
        composer5.appendNote(28, 4);
        composer5.appendNote(29, 2);
        composer5.appendNote(58, 2);

        composer5.appendNote(58, 0); 
        composer5.appendNote(62, 0);
        // Tune 5 is the second long sequence, at 160 BPM, and ends with two zero-length calls
        // before the melody is taken.
        melodies[5] = composer5.getMelody();
        
        MelodyComposer composer6 = new MelodyComposer ();
        composer6.setBPM(125);
        composer6.appendNote(25, 4);
        composer6.appendNote(30, 4);
        composer6.appendNote(34, 4);
        composer6.appendNote(37, 4);
        composer6.appendNote(58, 4);
        composer6.appendNote(34, 4);
        composer6.appendNote(25, 2);
 
        composer6.appendNote(58, 0);
        melodies[6] = composer6.getMelody();
        
        
        MelodyComposer composer7 = new MelodyComposer ();
        composer7.setBPM(160);
        composer7.appendNote(24, 4);
        composer7.appendNote(24, 4);
        composer7.appendNote(24, 4);
        composer7.appendNote(24, 4);
        // Four identical appendNote calls at 160 BPM; this tune's sequence ends here with no
        // zero-length call after it.
        melodies[7] = composer7.getMelody();
        
        MelodyComposer composer8 = new MelodyComposer ();
        composer8.setBPM(100);
        composer8.appendNote(28, 4);
        composer8.appendNote(28, 4);
        composer8.appendNote(25, 4);
        composer8.appendNote(30, 4);
        composer8.appendNote(28, 4);
        composer8.appendNote(28, 4);
        composer8.appendNote(25, 10);
 
        composer8.appendNote(58, 0);
        // Index 8 is the last slot; adding a tenth tune needs the array size raised from 9, or the
        // store throws ArrayIndexOutOfBoundsException.
        melodies[8] = composer8.getMelody(); 
	}
	
	/**
	 * Vibrate for <param>timeMilliseconds</param> time.	
	 */
	public static void vibrate(int timeMilliseconds) {
		// Passes the duration straight to the library with no range check.
		Vibrator.triggerVibrator(timeMilliseconds);
	}
	
	/** Starts playing a melody
	 * 
	 * @param numMelody An ID from 0 to the amount of saved melodies
	 * @param loop Not used
	 */
	public static void playMelody(int numMelody, int loop) {
		// There is no bounds or null check. Valid indexes are 0 to 8, and 9 throws
		// ArrayIndexOutOfBoundsException. Since loop is ignored, each call plays the tune once as
		// composed.
		melodies[numMelody].play();
	}
	
	/** Stops playing current melody
	 * 
	 * @param numMelody Not used; any playing melody is stopped
	 */
	public static void stopMelody(int numMelody) {
		// Melody.stop is static, so it halts whatever tune is playing, whichever index is passed.
		Melody.stop();
	}
}
