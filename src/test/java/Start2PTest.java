/*
 * Starts a two-player game needing one win and checks the default player names on the GameScreen
 * that follows.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.GameScreen;
import unnamed.MainCanvas;

// Start 2P, 1 Win shows the help picture, then a battle of two players
public class Start2PTest {
    
    @Test
    public void startTwoPlayersReachesTheBattle() throws Exception {
        MainCanvas canvas = Phone.openMainList();
        Phone.select( "Start 2P" );
        Phone.select( "1 Win" );
        GameScreen game = ( GameScreen ) Phone.waitFor( GameScreen.class );
        // The help flag is still true once the battle screen shows, so it is not cleared on the
        // way there.
        assertTrue( canvas.helpVisible );
        assertEquals( 1, game.winsNeeded );
        assertEquals( 2, game.players );
        assertEquals( "Player 1", game.names[0] );
        assertEquals( "Player 2", game.names[1] );
    }
}
