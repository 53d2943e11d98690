/*
 * Opens the packaged edition's main list and visits About, then Help. For each form it checks the
 * title and the start of the first text item. Back from each must lead to a list of seven entries
 * again.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

// The About and Help forms, and Back to the main list
public class AboutHelpTest {
    
    @Test
    public void aboutAndHelpGoBackToTheList() throws Exception {
        Phone.openMainList();
        Phone.select( "About" );
        Form about = ( Form ) Phone.waitFor( Form.class );
        assertEquals( "About Cannons", about.getTitle() );
        assertTrue( ( ( StringItem ) about.get( 0 ) ).getText().startsWith( "Cannons\n1.0.1" ) );
        // Back must bring the list back first, since select waits for a list that holds a Help
        // entry.
        Phone.command( "Back" );
        Phone.select( "Help" );
        Form help = ( Form ) Phone.waitFor( Form.class );
        assertEquals( "Cannons help", help.getTitle() );
        assertTrue( ( ( StringItem ) help.get( 0 ) ).getText().startsWith( "Try to hit" ) );
        Phone.command( "Back" );
        assertEquals( 7, ( ( List ) Phone.waitFor( List.class ) ).size() );
    }
}
