/*
 * Checks that a key on the packaged menu canvas opens a list of seven named entries, each with an
 * icon. Back must then return to the same canvas with its commands enabled.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

import unnamed.MainCanvas;

// Any key opens the main list with its icons; Back returns to the canvas
public class PackagedMenuTest {
    
    @Test
    public void anyKeyOpensTheListAndBackReturns() throws Exception {
        MainCanvas canvas = Phone.startPackaged();
        canvas.keyPressed( Canvas.KEY_NUM1 );
        List list = ( List ) Phone.waitFor( List.class );
        String[] items = { "Start 1P", "Start 2P", "Settings", "Options", "About", "Help", "Quit" };
        assertEquals( items.length, list.size() );
        for ( int i = 0; i < items.length; i++ ) {
            assertEquals( items[i], list.getString( i ) );
            assertNotNull( MainCanvas.mainMenuIcons[i] );
        }
        Phone.command( "Back" );
        // assertSame shows that Back shows the first canvas again rather than a new one.
        assertSame( canvas, Phone.waitFor( MainCanvas.class ) );
        assertTrue( canvas.commandsEnabled );
    }
}
