/*
 * Loads a table of strings from a resource, stored as an int count followed by that many UTF
 * strings, and looks them up by index.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

public class TextLoader {
	public final static TextLoader instance = new TextLoader();
	public static String[] strings;

	public static int loadStrings(String path) throws Exception {
		InputStream is = null;
		DataInputStream dis = null;
		strings = null;
	
		is = instance.getClass().getResourceAsStream(path);
		dis = new DataInputStream(is);
		try {
			strings = new String[dis.readInt()];
			for(int i = 0; i < strings.length; i++) {
				strings[i] = dis.readUTF();
			}
		} finally {
			dis.close();
		}
		return strings.length;
	}
	
	public static String getString(int id) {
		if(id < strings.length) {	
			return strings[id];
		} else {
			// Out-of-range ids give a placeholder, e.g. id 7 with 5 strings returns "No text: 7".
			return "No text: " + id;
		}
	}
	
}
