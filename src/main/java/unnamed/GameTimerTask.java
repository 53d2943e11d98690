/*
 * Wraps a GameScreen as a TimerTask, so each scheduled execution calls its run method on the
 * timer's thread.
 */
package unnamed;

import java.util.TimerTask;

public class GameTimerTask extends TimerTask {
    public GameScreen game;

    public GameTimerTask(GameScreen g){
    	this.game = g;
    }

    public void run(){
        game.run();
    }
}
