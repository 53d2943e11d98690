/*
 * Builds battles straight from GameScreen on the packaged menu with seed 7, so fields and wind
 * repeat from run to run. The timer is cancelled, so each run call is one tick the test drives
 * itself. Helpers press keys, hold 5 and tick until a shell lands. The tests cover barrel limits,
 * launch speed, wind, the options bits, scoring, the match end, the computer's aim, trees and the
 * power-up.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lanlenia.games.cannons.full.common.CannonsMidlet;

import unnamed.GameScreen;
import unnamed.MainCanvas;

// The battle as MainCanvas builds it, with a fixed seed, ticked by hand
public class BattleTest {
    
    /**
     * These are bits of the settings byte as GameScreen reads it: 16 turns wind on and 8 the
     * power-up. ALL is -1, so every bit is set, trees, clouds, sound and vibration included.
     */
    static final byte NO_OPTIONS = 0, WIND = 16, POWER_UPS = 8, ALL = -1;
    static MainCanvas menu;
    
    @BeforeClass
    public static void startPhone() throws Exception {
        menu = Phone.startPackaged();
    }
    
    static GameScreen battle( int wins, int opponent, int players, byte flags ) {
        // A null name makes player one's name the PLAYER_ONE text, and scores start at 0-0. The
        // constructor starts a timer and makes itself current, so the timer is cancelled at once
        // to leave the ticking to the test.
        GameScreen game = new GameScreen( ( CannonsMidlet ) menu.midlet, menu, wins, opponent, players, 7, 0, 0, flags, null );
        game.timer.cancel();
        return game;
    }
    
    static void press( GameScreen game, int key, int times ) {
        for ( int i = 0; i < times; i++ ) {
            game.keyPressed( key );
            game.keyReleased( key );
        }
    }
    
    // Holds 5 for some ticks, then releases it
    static void fire( GameScreen game, int ticks ) {
        // Pressing 5 starts charging only on a human turn. Each tick adds POWER_STEP, so 10 ticks
        // give power 20, and the release fires with that power.
        game.keyPressed( Canvas.KEY_NUM5 );
        for ( int i = 0; i < ticks; i++ ) {
            game.run();
        }
        game.keyReleased( Canvas.KEY_NUM5 );
    }
    
    // Ticks until the shell has landed and the pause after it is over
    static void settle( GameScreen game ) {
        // The bound of 1000 ticks keeps a shell that never settles from hanging the test.
        for ( int i = 0; i < 1000 && ( game.flying || game.pause > 0 ); i++ ) {
            game.run();
        }
    }
    
    // Straight up and back down onto the player's own cannon
    static void hitSelf( GameScreen game ) {
        // 45 presses from the starting 45 degrees give 90 degrees, where SIN[0] makes the
        // horizontal speed 0. With no wind the shell falls straight back within the blast of its
        // own cannon.
        press( game, Canvas.KEY_NUM2, 45 );
        fire( game, 10 );
        while ( game.flying ) {
            game.run();
        }
    }
    
    @Test
    public void barrelStopsAtItsLimits() {
        GameScreen game = battle( 3, 2, 2, NO_OPTIONS );
        press( game, Canvas.KEY_NUM2, 100 );
        assertEquals( GameScreen.MAX_ANGLE, game.angle[0] );
        press( game, Canvas.KEY_NUM8, 100 );
        assertEquals( GameScreen.MIN_ANGLE, game.angle[0] );
        assertEquals( 45, game.angle[1] );
    }
    
    @Test
    public void holdingFiveFiresWithTheHeldPower() {
        GameScreen game = battle( 3, 2, 2, NO_OPTIONS );
        fire( game, 10 );
        assertTrue( game.flying );
        // At 45 degrees SIN gives 724, so vx = 20*32*724/1024 = 452 and vy = -452. Their squares
        // sum to 408608, against 640² = 409600: a gap of 992, under the bound of 2560 that the
        // table's rounding must stay inside.
        assertEquals( 10 * GameScreen.POWER_STEP, game.power );
        int speed = 10 * GameScreen.POWER_STEP * GameScreen.SPEED;
        int vx = game.shell[2], vy = game.shell[3];
        assertTrue( Math.abs( vx * vx + vy * vy - speed * speed ) < speed * 4 );
        assertTrue( vx > 0 && vy < 0 );
    }
    
    @Test
    public void windMovesTheSameShot() {
        GameScreen still = battle( 3, 2, 2, NO_OPTIONS ), windy = battle( 3, 2, 2, WIND );
        assertEquals( 0, still.wind );
        assertTrue( windy.wind != 0 );
        fire( still, 25 );
        fire( windy, 25 );
        // Both battles draw the same hills and power-up place from seed 7 before the wind, so only
        // the wind differs between the two shots.
        while ( still.flying || windy.flying ) {
            still.run();
            windy.run();
        }
        assertTrue( still.blastX != windy.blastX );
    }
    
    @Test
    public void optionsOnAndOff() {
        GameScreen none = battle( 3, 2, 2, NO_OPTIONS ), all = battle( 3, 2, 2, ALL );
        assertEquals( 0, none.wind );
        assertEquals( 0, none.treeX.length );
        assertEquals( 0, none.cloudX.length );
        assertFalse( none.powerUpShown );
        // ALL sets bits 32, 64 and 8, so the battle gets trees, clouds and a shown power-up.
        assertTrue( all.treeX.length > 0 && all.cloudX.length > 0 && all.powerUpShown );
    }
    
    @Test
    public void aHitScoresAndStartsANewRound() {
        GameScreen game = battle( 3, 2, 2, NO_OPTIONS );
        int[] field = game.ground;
        hitSelf( game );
        // Player one's cannon is in the blast, so explode gives the round to the other side,
        // player two.
        assertEquals( 1, game.scores[1] );
        assertEquals( 0, game.scores[0] );
        // After the 30-tick pause, endShot passes the turn. With 1 of 3 wins it builds a fresh
        // ground array and clears roundWinner.
        settle( game );
        assertNotSame( field, game.ground );
        assertEquals( 1, game.turn );
        assertEquals( -1, game.roundWinner );
    }
    
    @Test
    public void aMissPassesTheTurn() {
        GameScreen game = battle( 3, 2, 2, NO_OPTIONS );
        int[] field = game.ground;
        // Whether this shell lands or leaves the field, no cannon is in the test's expected blast.
        // The pause then only passes the turn and keeps the same ground array.
        fire( game, 10 );
        settle( game );
        assertEquals( 1, game.turn );
        assertSame( field, game.ground );
        assertEquals( 0, game.scores[0] + game.scores[1] );
    }
    
    @Test
    public void reachingTheWinsNeededShowsTheResult() throws Exception {
        // Needing one win against a Captain, player one's self-hit gives the computer the match.
        // endShot then cancels the timer, and run shows the result through showResult.
        GameScreen game = battle( 1, 3, 1, NO_OPTIONS );
        hitSelf( game );
        settle( game );
        MainCanvas result = ( MainCanvas ) Phone.waitFor( MainCanvas.class );
        assertNotSame( menu, result );
        assertTrue( result.showingMessage );
        assertEquals( "Captain", result.titleText );
        assertEquals( "wins the match", result.subtitleText );
    }
    
    @Test
    public void theComputerFiresByItselfNearTheOtherCannon() {
        // After player one's shot, aim flies every angle from 20 to 80 in steps of 10 and every
        // power from 10 to 80 with the same fly code, wind included. A General then adds a power
        // error of at most 2.
        GameScreen game = battle( 3, 4, 1, WIND );
        fire( game, 10 );
        settle( game );
        assertEquals( 1, game.turn );
        // The computer aims in one tick, then turns its barrel one degree per tick and charges
        // POWER_STEP per tick before it fires.
        for ( int i = 0; i < 1000 && !game.flying; i++ ) {
            game.run();
        }
        assertTrue( game.flying );
        assertEquals( 1, game.shooter );
        while ( game.flying ) {
            game.run();
        }
        assertTrue( Math.abs( game.blastX - game.cannonX[0] ) < 40 );
    }
    
    @Test
    public void treesStopAShell() {
        GameScreen game = battle( 3, 2, 2, ( byte ) 32 );
        int x = game.treeX[0];
        // The shell starts 10 px left of the first tree and 8 px above the tree's foot, moving 4
        // px right per tick. The first tick's gravity cancels its -GRAVITY speed, so it flies
        // level toward the tree's reach of 5 px either side.
        int[] shell = { x - 10 << 8, game.ground[x] - 8 << 8, 4 << 8, -GameScreen.GRAVITY };
        int end = GameScreen.FLYING;
        for ( int i = 0; i < 5 && end == GameScreen.FLYING; i++ ) {
            end = game.fly( shell );
        }
        assertEquals( GameScreen.TREE, end );
    }
    
    @Test
    public void thePowerUpDoublesTheNextBlast() {
        GameScreen game = battle( 3, 2, 2, POWER_UPS );
        fire( game, 10 );
        game.run();
        // put the power-up where the shell is going
        game.powerUpX = ( game.shell[0] + game.shell[2] ) >> 8;
        game.powerUpY = ( game.shell[1] + game.shell[3] ) >> 8;
        game.run();
        assertFalse( game.powerUpShown );
        assertTrue( game.doubleBlast[0] );
        // The shell in flight keeps the blast set when it was fired, so only the player's next
        // shot gets the double.
        assertEquals( GameScreen.BLAST, game.blast );
        settle( game );
        // Player two's shot hands the turn back, so player one's next fire takes doubleBlast and
        // sets the blast to 24.
        fire( game, 10 );
        settle( game );
        fire( game, 10 );
        assertEquals( 0, game.shooter );
        assertEquals( 2 * GameScreen.BLAST, game.blast );
    }
}
