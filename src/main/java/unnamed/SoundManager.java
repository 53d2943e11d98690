/*
 * Builds nine tone sounds from hex strings when constructed and keeps them in a static array that
 * the static play and stop helpers use by index, so a SoundManager must be constructed before
 * those are called; vibrate goes straight to the device.
 */
package unnamed;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

public class SoundManager {

	
	public static Sound[] sounds;
	
	/**
	 * Load exceptions are printed and not rethrown, so construction still returns when loading
	 * fails.
	 */
	public SoundManager(){
		try{
			this.loadSounds();
		}catch(Exception e){e.printStackTrace();}
	}
	
	public void loadSounds() throws Exception{
		DeviceControl.setLights(0, 100);
		// Indices 0 to 8 are the valid numbers for playSound and stopSound.
		sounds = new Sound[9];
		sounds[0] = new Sound(this.hexToBytes(
"024A3A618D85B9B9BDB9CCC804008B1845A5A065AA2302CD2304996968116968196A88C0B408308408A4840A40C35646051A460A30D29022D29030D591814690814490815814693828A348416510A28D2B029026D26C20C49441469581481061341581481061341981849061140000"), Sound.FORMAT_TONE);
		
		sounds[1] = new Sound(this.hexToBytes("024A3A59B58DD1BDB9940400052C4A0000"), Sound.FORMAT_TONE);
		sounds[2] = new Sound(this.hexToBytes("024A3A59B58DD1BDB99404000B304E06604E066000"), Sound.FORMAT_TONE);
		sounds[3] = new Sound(this.hexToBytes("024A3A59B58DD1BDB994040015345605A05E06206606205E05A0560000"), Sound.FORMAT_TONE);
		sounds[4] = new Sound(this.hexToBytes("024A3A59B58DD1BDB9940400111E46042083104918184000"), Sound.FORMAT_TONE);
		sounds[5] = new Sound(this.hexToBytes("024A3A59B58DD1BDB99404009D166A05A06206A0A23049B81B8289C08C08C0B40AC0B408C126A05A06206A06E0A23027023049B81A81881A81681581681881181581881B81A81881A81681881A8288C126E06E0A2702302302D02B02D023049A81681881A8138288C126E06A06205A04605A056059041000"), Sound.FORMAT_TONE);		
		sounds[6] = new Sound(this.hexToBytes("024A3A59B58DD1BDB9940400171C4A05E06E0A25021049B828920000"), Sound.FORMAT_TONE);		
		sounds[7] = new Sound(this.hexToBytes("024A3A59B58DD1BDB99404000F1C4604205A06A0A22D00"), Sound.FORMAT_TONE);		
		
		sounds[8] = new Sound(this.hexToBytes("024A3A59B58DD1BDB994040011185605604A05E056056049A000"), Sound.FORMAT_TONE);		
	}

	/**
	 * Any Throwable from the vibration call is discarded, so callers see no error.
	 */
	public static void vibrate(int weight){
		try{
			DeviceControl.startVibra(50, weight);
		}catch(Throwable t){}
	}
	
	/**
	 * Errors, including an out-of-range index, are printed rather than thrown.
	 */
	public static void playSound(int no, int iterations){
		try{
			if(no == 0){
				// sound 0 is not restarted while it is still playing
				if(sounds[no].getState() != Sound.SOUND_PLAYING)
					sounds[no].play(iterations);
			}
			else
				sounds[no].play(iterations);
		}catch(Throwable t){t.printStackTrace(); }
	}
	/**
	 * Failures here are ignored without output.
	 */
	public static void stopSound(int no){

		try{
			
			sounds[no].stop();
		}catch(Throwable t){}
		
	}
	
	/**
	 * Each pair of hex characters becomes one byte, with the first character as the high nibble;
	 * the string length must be even.
	 */
	private byte[] hexToBytes(String hex){
		byte[] bytes = new byte[hex.length()/2];
		for(int a = 0; a<hex.length(); a+=2){			
			int h = hex.charAt(a+1);
			int l =0;
			
			// Characters other than 0-9 are read as uppercase A-F, e.g. 'A' gives 65 - 65 + 10 =
			// 10.
			if(h >= 48 && h <= 57){
				l = h - 0x30;
			}
			else
				l = (h-0x41+0x0a);
			
			h = hex.charAt(a);
			
			int m = 0;

			if(h >= 48 && h <= 57){
				m = (h - 0x30);
				m *= 16;
			}
			else {
				m = (h-0x41+0x0a);
				m *= 16;
			}
	
			// For "4A": m = 4 * 16 = 64, l = 10, so the byte is 74.
			bytes[a/2] = (byte) (l + m);
		}
		return bytes;
	}
}
