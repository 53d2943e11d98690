/*
 * Callers pass a bare file name and get the image loaded from the root of the application's
 * resources.
 */
import javax.microedition.lcdui.Image;

// ================== MIDP Game 'Image Loader' ==================

public class ImageLoader {
    
    public static void preload() throws Exception {
    }
    
    public static Image loadImage( String file ) throws Exception {
        return Image.createImage( "/" + file );
    }
}
