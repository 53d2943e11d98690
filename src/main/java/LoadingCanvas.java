/*
 * Shows a white screen with an animated "Loading" label while a background thread creates the
 * music player and the menu. A RepaintTask on a timer requests repaints, and each paint advances
 * the label by one dot through four frames. The thread waits one second, runs the loading steps,
 * makes the new menu current, then cancels the timer.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.MelodyPlayer;

// ================ MIDP Game 'Loading' Screen =================

public class LoadingCanvas extends Canvas implements Runnable {
    
    private CannonsMidlet midlet;
    
    private int width, height;
    private byte frame = 0;
    
    private Timer t;
    private RepaintTask rp;
    
    public LoadingCanvas( CannonsMidlet midlet ) throws Exception {
        this.midlet = midlet;
        
        t = new Timer();
        rp = new RepaintTask( this );
        // The timer ticks every 50 ms, and RepaintTask turns every fourth tick into a repaint.
        t.schedule( rp, 0, 50 );
        
        width = getWidth();
        height = getHeight();
        
        // The loading thread starts last, after the timer and the screen size it relies on are
        // set.
        new Thread( this ).start();
    }
    
    // Load everything in a separate thread, so that the loading display can be animated
    public void run() {
        try {
            try { 
                Thread.sleep( 1000 ); 
            } catch ( Exception e ) {}
            
            ImageLoader.preload();
            
            // Create the music player
            midlet.musicPlayer = new MelodyPlayer();
            
            // Display the menu at the end
            MenuCanvas menu = new MenuCanvas( midlet, true );
            
            // Show the menu
            Display.getDisplay( midlet ).setCurrent( menu );
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after either success or failure, so the repaint timer always stops here.
        t.cancel();
    }
    
    public void paint( Graphics g ) {
        Font f = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL );
        g.setFont( f );
        
        // Centred on the longest label, so every frame starts at the same x and the dots appear
        // without shifting the text.
        int x = ( width - f.stringWidth( "Loading . . ." ) ) / 2;
        int y = ( height - f.getHeight() ) / 2;
        
        g.setColor( 0x00FFFFFF );
        g.fillRect( 0, 0, width, height );
        
        g.setColor( 0x00000000 );
        switch (frame) {
            case 0: g.drawString( "Loading", x, y, Graphics.LEFT | Graphics.TOP ); break;
            case 1: g.drawString( "Loading .", x, y, Graphics.LEFT | Graphics.TOP ); break;
            case 2: g.drawString( "Loading . .", x, y, Graphics.LEFT | Graphics.TOP ); break;
            case 3: g.drawString( "Loading . . .", x, y, Graphics.LEFT | Graphics.TOP ); break;
        }
        
        // The frame cycles 0 to 3, so at one repaint per 200 ms a full cycle takes 800 ms.
        frame = ( byte ) ( ( frame + 1 ) % 4 );
    }
}
