/*
 * Opens the packaged main list, clears the Wind and Clouds entries in Options and saves. It then
 * checks the first byte of the first record in the Settings store, and that a new MainCanvas reads
 * those options back.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.lanlenia.games.cannons.full.common.CannonsMidlet;

import unnamed.MainCanvas;

// Options saved with Wind and Clouds off write the same record and are read back
public class OptionsTest {
    
    @Test
    public void windAndCloudsOffAreSavedAndReadBack() throws Exception {
        MainCanvas canvas = Phone.openMainList();
        Phone.select( "Options" );
        ChoiceGroup group = ( ChoiceGroup ) ( ( Form ) Phone.waitFor( Form.class ) ).get( 0 );
        assertEquals( "Wind", group.getString( 1 ) );
        assertEquals( "Clouds", group.getString( 3 ) );
        group.setSelectedIndex( 1, false );
        group.setSelectedIndex( 3, false );
        Phone.command( "Save" );
        Phone.waitFor( List.class );
        RecordStore store = RecordStore.openRecordStore( "Settings", false );
        // Bits 16 for wind and 64 for clouds are cleared, and the others stay set.
        assertEquals( 1 | 2 | 4 | 8 | 32, store.getRecord( 1 )[0] );
        store.closeRecordStore();
        MainCanvas again = new MainCanvas( ( CannonsMidlet ) canvas.midlet, false );
        assertEquals( 0, again.windOn );
        assertEquals( 0, again.cloudsOn );
        // Each option field holds its own bit value rather than a flag, so trees read back as 32
        // and the cleared ones as 0.
        assertEquals( 32, again.treesOn );
    }
}
