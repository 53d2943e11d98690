import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.lanlenia.games.cannons.full.common.CannonsMidlet;

import unnamed.MainCanvas;

// Job 9: Quit ends the MIDlet
public class QuitTest {
    
    @Test
    public void quitEndsTheMidlet() throws Exception {
        MainCanvas canvas = Phone.startPackaged();
        canvas.keyPressed( Canvas.KEY_NUM1 );
        Phone.select( "Quit" );
        assertFalse( MIDletBridge.getCurrentMIDlet() instanceof CannonsMidlet );
    }
}
