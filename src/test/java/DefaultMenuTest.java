/*
 * Runs the default edition from its menu canvas. It saves Settings and then Options, checking the
 * settings byte after each. It then plays a one-win, two-player match through BattleCanvas, ending
 * it with a self-hit, and checks the new MenuCanvas that shows the result before quitting.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

// The menu, Settings, Options, a battle through BattleCanvas back to a new menu, and Quit
public class DefaultMenuTest {
    
    @Test
    public void optionsBattleResultAndQuit() throws Exception {
        Phone.start( "CannonsMidlet" );
        MenuCanvas menu = ( MenuCanvas ) Phone.waitFor( MenuCanvas.class );
        Phone.waitUntil( () -> menu.menuShown );
        menu.keyPressed( 0 );
        List list = ( List ) Phone.waitFor( List.class );
        assertEquals( 7, list.size() );
        Phone.select( "Settings" );
        ChoiceGroup sound = ( ChoiceGroup ) ( ( Form ) Phone.waitFor( Form.class ) ).get( 0 );
        sound.setSelectedIndex( 1, false );
        Phone.command( "Save" );
        // GameScreen reads the bits as 1 sound, 4 vibration, 8 power-up, 16 wind, 32 trees and 64
        // clouds.
        assertEquals( 1 | 4 | 8 | 16 | 32 | 64, menu.settingsByte );
        Phone.select( "Options" );
        ChoiceGroup group = ( ChoiceGroup ) ( ( Form ) Phone.waitFor( Form.class ) ).get( 0 );
        group.setSelectedIndex( 1, false );
        group.setSelectedIndex( 2, false );
        Phone.command( "Save" );
        // The two cleared entries remove bits 16 and 32, so the battle has no wind and no trees.
        assertEquals( 1 | 4 | 8 | 64, menu.settingsByte );
        Phone.select( "Start 2P" );
        Phone.select( "1 Win" );
        BattleCanvas battle = ( BattleCanvas ) Phone.waitFor( BattleCanvas.class );
        battle.timer.cancel();
        assertEquals( 2, battle.players );
        assertEquals( 0, battle.wind );
        // With wind 0, the straight-up shot falls back on player one's cannon, and Player 2 takes
        // the single win.
        BattleTest.hitSelf( battle );
        BattleTest.settle( battle );
        MenuCanvas result = ( MenuCanvas ) Phone.waitFor( MenuCanvas.class );
        assertNotSame( menu, result );
        // showResult sets running false on the old menu before it builds the new one.
        assertFalse( menu.running );
        assertTrue( result.messageVisible );
        assertEquals( "Player 2", result.messageLine1 );
        result.keyPressed( 0 );
        Phone.select( "Quit" );
        assertFalse( MIDletBridge.getCurrentMIDlet() instanceof CannonsMidlet );
    }
}
