import java.util.TimerTask;

import javax.microedition.lcdui.Displayable;

import unnamed.GameScreen;
import unnamed.MelodyPlayer;

// ================== MIDP Game 'Battle' Canvas ===================

// The battle of GameScreen, with what differs for this edition
public class BattleCanvas extends GameScreen {
    
    public BattleCanvas( CannonsMidlet midlet, MenuCanvas menu, int winsNeeded, int opponentLevel, int gameMode, long randomSeed, int player1Score, int player2Score, byte settings, String playerName ) {
        super( midlet, menu, winsNeeded, opponentLevel, gameMode, randomSeed, player1Score, player2Score, settings, playerName );
    }
    
    // English texts, as the menu words its own
    protected String text( int id ) {
        switch ( id ) {
            case PLAYER_ONE: return "Player 1";
            case PLAYER_TWO: return "Player 2";
            case GAME_OVER: return "Game over";
            case SCORES: return "scores";
            case WINS_MATCH: return "wins the match";
            case PRIVATE: return "Private";
            case CAPTAIN: return "Captain";
            default: return "General";
        }
    }
    
    protected void playSound( int no ) {
        MelodyPlayer.playMelody( no, 0 );
    }
    
    protected void vibrate( int ms ) {
        MelodyPlayer.vibrate( ms );
    }
    
    protected TimerTask createTask() {
        return new GameTickTask( this );
    }
    
    // This edition is always played by day
    protected boolean isNight() {
        return false;
    }
    
    // End the old menu's loop and return to a new menu showing the result
    protected Displayable showResult( String top, String line1, String line2 ) {
        ( ( MenuCanvas ) menu ).running = false;
        MenuCanvas canvas = new MenuCanvas( ( CannonsMidlet ) midlet, false );
        canvas.messageTop = top;
        canvas.messageLine1 = line1;
        canvas.messageLine2 = line2;
        canvas.messageVisible = true;
        return canvas;
    }
}
