/*
 * Timer task that the loading screen schedules every 50 ms. It counts time in elapsed and repaints
 * only once 200 ms have passed since the last repaint, that is on every fourth tick.
 */
import java.util.TimerTask;

// ===================== MIDP Repaint Loading Screen Task =======================

public class RepaintTask extends TimerTask {
    private LoadingCanvas canvas;
    
    private int elapsed = 0;
    private int lastRepaint = 0;
    
    public RepaintTask( LoadingCanvas c ) {
        this.canvas = c;
    }
    
    public void run() {
        // The first tick repaints at once (0 - 0 >= 200 fails, so it waits), and repaints then
        // follow at elapsed 200, 400 and so on.
        if ( elapsed - lastRepaint >= 200 ) {
            canvas.repaint();
            canvas.serviceRepaints();
            lastRepaint = elapsed;
        }
        elapsed += 50;
    }
}
