// Stand-in for the Nokia UI API (phone API, not served by any registry): a Canvas that takes the
// whole screen.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
