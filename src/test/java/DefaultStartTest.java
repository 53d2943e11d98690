import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.MelodyPlayer;

// Job 10: the animated Loading screen, then the splash and the menu with a Menu command
public class DefaultStartTest {
    
    @Test
    public void loadingThenSplashThenMenu() throws Exception {
        Phone.start( "CannonsMidlet" );
        Phone.waitFor( LoadingCanvas.class );
        MenuCanvas menu = ( MenuCanvas ) Phone.waitFor( MenuCanvas.class );
        assertNotNull( MelodyPlayer.melodies[8] );
        assertFalse( menu.menuShown );
        Phone.waitUntil( () -> menu.menuShown );
        Phone.command( "Menu" );
        Phone.waitFor( javax.microedition.lcdui.List.class );
    }
}
