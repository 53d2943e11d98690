/*
 * Opens the main list through the Phone helper, picks Quit, and checks that the current MIDlet is
 * no longer a CannonsMidlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.lanlenia.games.cannons.full.common.CannonsMidlet;

// Quit ends the MIDlet
public class QuitTest {
    
    @Test
    public void quitEndsTheMidlet() throws Exception {
        Phone.openMainList();
        Phone.select( "Quit" );
        assertFalse( MIDletBridge.getCurrentMIDlet() instanceof CannonsMidlet );
    }
}
