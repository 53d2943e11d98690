/*
 * Entry point of the game: a fresh start shows the loading screen, which later builds the menu,
 * while a resume keeps whatever screen is already up. destroyApp clears the display and ends the
 * app, and the menu's Quit item calls it.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MelodyPlayer;

// ==================== THE MAIN MIDLET ========================

public class CannonsMidlet extends MIDlet {
    
    /**
     * Set by the loading screen's background thread, so it stays null until loading gets that far.
     */
    public MelodyPlayer musicPlayer;
    
    public void startApp()    {
        // On a resume the screens are already there
        if ( Display.getDisplay( this ).getCurrent() != null ) {
            return;
        }
        try {
            LoadingCanvas ld = new LoadingCanvas(this);
            Display.getDisplay(this).setCurrent(ld);
        } catch (Exception e) {
            System.out.println(e);
        }
    }
    
    public void pauseApp() {
        
    }
    
    public void destroyApp( boolean unconditional ) {
        // Clears the current screen first, then notifyDestroyed tells the platform the MIDlet has
        // ended.
        Display.getDisplay( this ).setCurrent( null );
        notifyDestroyed();
    }
}
