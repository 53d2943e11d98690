import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.MelodyPlayer;

// Jobs 10 and 11: the Loading screen, the menu, Start 2P to BattleCanvas and back with the result
public class DefaultEditionTest {
    
    @Test
    public void loadingThenMenuThenBattleThenResult() throws Exception {
        Phone.start( "CannonsMidlet" );
        Phone.waitFor( LoadingCanvas.class );
        MenuCanvas menu = ( MenuCanvas ) Phone.waitFor( MenuCanvas.class );
        assertNotNull( MelodyPlayer.melodies[8] );
        Thread.sleep( 3500 );
        assertTrue( menu.menuShown );
        Phone.command( "Menu" );
        List list = ( List ) Phone.waitFor( List.class );
        assertEquals( 6, list.size() );
        assertEquals( "Options", list.getString( 2 ) );
        Phone.select( "Options" );
        ChoiceGroup group = ( ChoiceGroup ) ( ( Form ) Phone.waitFor( Form.class ) ).get( 0 );
        group.setSelectedIndex( 1, false );
        group.setSelectedIndex( 2, false );
        Phone.command( "Save" );
        Phone.select( "Start 2P" );
        Phone.select( "1 Win" );
        BattleCanvas battle = ( BattleCanvas ) Phone.waitFor( BattleCanvas.class );
        battle.timer.cancel();
        assertEquals( 2, battle.players );
        BattleTest.hitSelf( battle );
        BattleTest.settle( battle );
        MenuCanvas result = ( MenuCanvas ) Phone.waitFor( MenuCanvas.class );
        assertNotSame( menu, result );
        assertFalse( menu.running );
        assertTrue( result.messageVisible );
        assertEquals( "Player 2", result.messageLine1 );
        result.keyPressed( 0 );
        Phone.select( "Quit" );
        assertFalse( MIDletBridge.getCurrentMIDlet() instanceof CannonsMidlet );
    }
}
