/*
 * Unchecks Music on the Settings form and saves it, then checks three results: the first byte of
 * record 1 in the "Settings" record store, the state of the first sound, and the flags of a
 * freshly built MainCanvas.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import com.lanlenia.games.cannons.full.common.CannonsMidlet;
import com.nokia.mid.sound.Sound;

import unnamed.MainCanvas;
import unnamed.SoundManager;

// Settings saved with Music off write the record, stop the music and are read back
public class SettingsTest {
    
    @Test
    public void musicOffIsSavedAndReadBack() throws Exception {
        MainCanvas canvas = Phone.openMainList();
        Phone.select( "Settings" );
        Form form = ( Form ) Phone.waitFor( Form.class );
        assertEquals( "Settings", form.getTitle() );
        ChoiceGroup group = ( ChoiceGroup ) form.get( 0 );
        assertEquals( "Music", group.getString( 1 ) );
        // Music must start checked, or unchecking it would leave the saved byte unchanged.
        assertTrue( group.isSelected( 1 ) );
        group.setSelectedIndex( 1, false );
        Phone.command( "Save" );
        Phone.waitFor( List.class );
        RecordStore store = RecordStore.openRecordStore( "Settings", false );
        // The expected byte is 125: bits 1, 4, 8, 16, 32 and 64 are set, and bit 2 is clear after
        // Music is unchecked.
        assertEquals( 1 | 4 | 8 | 16 | 32 | 64, store.getRecord( 1 )[0] );
        store.closeRecordStore();
        // Sound changes state only in play() and stop(), so STOPPED here means it was stopped or
        // never played.
        assertEquals( Sound.SOUND_STOPPED, SoundManager.sounds[0].getState() );
        MainCanvas again = new MainCanvas( ( CannonsMidlet ) canvas.midlet, false );
        // A second canvas built on the same MIDlet shows that the saved choice is read back, with
        // sound left on.
        assertEquals( 0, again.musicOn );
        assertEquals( 1, again.soundOn );
    }
}
