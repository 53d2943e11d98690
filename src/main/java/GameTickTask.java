import java.util.TimerTask;

// ====================== MIDP Game Tick Timer Task ======================

public class GameTickTask extends TimerTask {
    
    public BattleCanvas game;
    
    public GameTickTask( BattleCanvas game ) {
        this.game = game;
    }
    
    // On each Game Tick, run the game
    public void run() {
        game.run();
    }
}
