import static org.junit.Assert.*;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

import unnamed.MainCanvas;
import unnamed.SoundManager;
import unnamed.TextLoader;

// Job 1: strings, resource table and sounds load, the splash shows, then the menu picture
public class PackagedStartTest {
    
    @Test
    public void startShowsSplashThenMenuWithMusic() throws Exception {
        Phone.start( Phone.PACKAGED );
        MainCanvas canvas = ( MainCanvas ) Phone.waitFor( MainCanvas.class );
        assertFalse( canvas.introDone );
        assertEquals( 49, TextLoader.strings.length );
        assertEquals( "Cannons", TextLoader.getString( 13 ) );
        assertNotNull( SoundManager.sounds[8] );
        Thread.sleep( 3500 );
        assertTrue( canvas.introDone );
        int frame = canvas.pulseFrame;
        Thread.sleep( 200 );
        assertTrue( frame != canvas.pulseFrame );
        assertEquals( Sound.SOUND_PLAYING, SoundManager.sounds[0].getState() );
    }
}
