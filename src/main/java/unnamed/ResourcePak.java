/*
 * Reads the index table of /resource.pak into static name, size and offset arrays, and loads
 * images from the jar by path; init must run before the arrays are read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class ResourcePak{
	
	private static String[] names;
	private static int[] sizes;
	private static int[] offsets;
	
	public static ResourcePak instance = null;

	public ResourcePak() {
		instance = this;
	}

	public static void init() throws Exception{
    	InputStream is = null;
    	DataInputStream dis = null;
    	try {
    		int offset = 0;
    		byte[] buffer = new byte[24];
    		
    		// The constructor stores itself in instance, whose class is then used to open the
    		// resource stream.
    		new ResourcePak(); 
    		is = instance.getClass().getResourceAsStream("/resource.pak");
    		dis = new DataInputStream(is);
    		dis.readInt();
    		// The second int is the table length in bytes; at 32 bytes per entry, 96 gives three
    		// entries.
    		int size = dis.readInt();
    		names = new String[size/32];
    		sizes = new int[size/32];
    		offsets = new int[size/32];
    		int index = 0;
    		// each table entry is 32 bytes: a 24-byte name followed by two ints
    		while(offset < size) {
    			offset += 32;
    			dis.readFully(buffer);
    			names[index] = new String(buffer).trim();
    			sizes[index] = dis.readInt();
    			offsets[index] = dis.readInt();
    			index++;
    		}
    	} catch (Exception e) {
    		// Any failure, including a missing file, is rethrown as this one generic exception.
    		throw new Exception("failed to initialise resource handler");
    	} finally {
    		if(is != null) is.close();
    	}
	}
	
	public static Image loadImage(String img) throws Exception {
		return Image.createImage("/" + img);
	}
}
