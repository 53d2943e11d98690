import static org.junit.Assert.*;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

import unnamed.MainCanvas;
import unnamed.SoundManager;
import unnamed.TextLoader;

// Strings, resource table and sounds load, the logo and the splash show, then the menu
// picture, which a pause and resume keep
public class PackagedStartTest {
    
    @Test
    public void startShowsSplashThenMenuWithMusic() throws Exception {
        Phone.start( Phone.PACKAGED );
        MainCanvas canvas = ( MainCanvas ) Phone.waitFor( MainCanvas.class );
        assertFalse( canvas.introDone );
        assertTrue( canvas.showingLogo );
        assertEquals( 49, TextLoader.strings.length );
        assertEquals( "Cannons", TextLoader.getString( 13 ) );
        assertNotNull( SoundManager.sounds[8] );
        Phone.waitUntil( () -> canvas.introDone );
        int frame = canvas.pulseFrame;
        Phone.waitUntil( () -> frame != canvas.pulseFrame );
        assertEquals( Sound.SOUND_PLAYING, SoundManager.sounds[0].getState() );
        Sound[] sounds = SoundManager.sounds;
        Phone.pauseAndResume();
        assertSame( canvas, Phone.current() );
        assertSame( sounds, SoundManager.sounds );
    }
}
