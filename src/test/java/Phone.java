import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MainCanvas;

// Starts a MIDlet in MicroEmulator as the phone does, and works its screens
public class Phone {
    
    public static final String PACKAGED = "com.lanlenia.games.cannons.full.common.CannonsMidlet";
    
    public static MIDlet start( String midletClass ) {
        System.setProperty( "java.awt.headless", "true" );
        Headless.main( new String[] { "--rms", "memory", "--appclassloader", "system", midletClass } );
        return MIDletBridge.getCurrentMIDlet();
    }
    
    // Starts the packaged edition and waits for the end of its splash
    public static MainCanvas startPackaged() throws InterruptedException {
        start( PACKAGED );
        MainCanvas canvas = ( MainCanvas ) waitFor( MainCanvas.class );
        waitUntil( () -> canvas.introDone );
        return canvas;
    }
    
    // Starts the packaged edition and opens its main list by a key
    public static MainCanvas openMainList() throws Exception {
        MainCanvas canvas = startPackaged();
        canvas.keyPressed( Canvas.KEY_NUM1 );
        return canvas;
    }
    
    // Pauses the MIDlet and resumes it, as the phone does around a call
    public static void pauseAndResume() throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess( MIDletBridge.getCurrentMIDlet() );
        access.pauseApp();
        access.startApp();
    }
    
    public static Displayable current() {
        return Display.getDisplay( MIDletBridge.getCurrentMIDlet() ).getCurrent();
    }
    
    // Waits up to ten seconds for the condition
    public static void waitUntil( BooleanSupplier condition ) throws InterruptedException {
        for ( int i = 0; i < 200 && !condition.getAsBoolean(); i++ ) {
            Thread.sleep( 50 );
        }
        assertTrue( condition.getAsBoolean() );
    }
    
    // Waits up to ten seconds for a screen of the given class
    public static Displayable waitFor( Class type ) throws InterruptedException {
        for ( int i = 0; i < 200; i++ ) {
            Displayable d = current();
            if ( type.isInstance( d ) ) {
                return d;
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no " + type.getName() + " but " + current() );
    }
    
    // Waits for a list with the given entry, then selects it
    public static void select( String text ) throws Exception {
        for ( int i = 0; i < 200; i++ ) {
            Displayable d = current();
            for ( int j = 0; d instanceof List && j < ( ( List ) d ).size(); j++ ) {
                if ( ( ( List ) d ).getString( j ).equals( text ) ) {
                    ( ( List ) d ).setSelectedIndex( j, true );
                    listener( d ).commandAction( List.SELECT_COMMAND, d );
                    return;
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no entry " + text + " on " + current() );
    }
    
    // Waits for a screen with the command of the given label, then gives it
    public static void command( String label ) throws Exception {
        for ( int i = 0; i < 200; i++ ) {
            Displayable d = current();
            Enumeration e = ( ( Vector ) hidden( d, "getCommands" ) ).elements();
            while ( e.hasMoreElements() ) {
                Command c = ( Command ) e.nextElement();
                if ( c.getLabel().equals( label ) ) {
                    listener( d ).commandAction( c, d );
                    return;
                }
            }
            Thread.sleep( 50 );
        }
        throw new AssertionError( "no command " + label + " on " + current() );
    }
    
    static CommandListener listener( Displayable d ) throws Exception {
        return ( CommandListener ) hidden( d, "getCommandListener" );
    }
    
    // Displayable keeps its commands and listener to itself
    static Object hidden( Displayable d, String name ) throws Exception {
        Method m = Displayable.class.getDeclaredMethod( name, new Class[0] );
        m.setAccessible( true );
        return m.invoke( d, new Object[0] );
    }
}
