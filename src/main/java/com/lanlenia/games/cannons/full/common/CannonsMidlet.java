/*
 * Loads the text table, the resource index and the sounds once, then shows a MainCanvas built with
 * this MIDlet; destroyApp clears the display before signalling exit.
 */
package com.lanlenia.games.cannons.full.common;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;
import unnamed.ResourcePak;
import unnamed.SoundManager;
import unnamed.TextLoader;

public class CannonsMidlet extends MIDlet {
	public SoundManager soundManager;
	public void startApp() {
		// On a resume the canvas and the sounds are already there.
		if (Display.getDisplay(this).getCurrent() != null) {
			return;
		}
		// If any load step throws, the error is only printed and no screen is set, so a later
		// startApp call runs the whole sequence again.
		try {
			TextLoader.loadStrings("/lang.dat");
			ResourcePak.init();
			soundManager = new SoundManager();
			
			MainCanvas canvas = new MainCanvas(this, true);
    		
			Display.getDisplay(this).setCurrent(canvas);			
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		Display.getDisplay(this).setCurrent(null);
		this.notifyDestroyed();
	}
}
