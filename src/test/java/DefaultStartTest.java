import static org.junit.Assert.*;

import org.junit.Test;

import unnamed.MelodyPlayer;

// The animated Loading screen, then the logo, the splash and the menu with a Menu command,
// which a pause and resume keep
public class DefaultStartTest {
    
    @Test
    public void loadingThenSplashThenMenu() throws Exception {
        Phone.start( "CannonsMidlet" );
        Phone.waitFor( LoadingCanvas.class );
        MenuCanvas menu = ( MenuCanvas ) Phone.waitFor( MenuCanvas.class );
        assertNotNull( MelodyPlayer.melodies[8] );
        assertFalse( menu.menuShown );
        assertTrue( menu.showingLogo );
        Phone.waitUntil( () -> menu.menuShown );
        MelodyPlayer player = ( ( CannonsMidlet ) menu.midlet ).musicPlayer;
        Phone.pauseAndResume();
        assertSame( menu, Phone.current() );
        assertSame( player, ( ( CannonsMidlet ) menu.midlet ).musicPlayer );
        Phone.command( "Menu" );
        Phone.waitFor( javax.microedition.lcdui.List.class );
    }
}
