/*
 * Goes through Start 1P, 3 Wins and Captain, and checks that the canvas returns and shows its help
 * before the GameScreen appears with one player, three wins needed, opponent 3 and Captain as the
 * second name.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameScreen;
import unnamed.MainCanvas;

// Start 1P, 3 Wins, Captain shows the help picture, then the battle against the computer
public class Start1PTest {
    
    @Test
    public void startOnePlayerReachesTheBattle() throws Exception {
        MainCanvas canvas = Phone.openMainList();
        Phone.select( "Start 1P" );
        Phone.select( "3 Wins" );
        Phone.select( "Captain" );
        assertSame( canvas, Phone.waitFor( MainCanvas.class ) );
        // The help flag is awaited before the GameScreen wait, so the help picture must come
        // first.
        Phone.waitUntil( () -> canvas.helpVisible );
        GameScreen game = ( GameScreen ) Phone.waitFor( GameScreen.class );
        assertEquals( 3, game.winsNeeded );
        assertEquals( 3, game.opponent );
        assertEquals( 1, game.players );
        assertEquals( "Captain", game.names[1] );
        // By the time the battle screen is up, the menu canvas has stopped running.
        assertFalse( canvas.running );
    }
}
