/*
 * Lays out a desktop pane's non-iconified internal frames, either cascaded at a fixed offset or
 * tiled in equal rows or columns; iconified frames are left where they are.
 */
package netapp.sumo.client.perf;

import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Arranges the windows of the work area.
 */
class DesktopUtils {
	private static final int CASCADE_OFFSET = 25;

	/** The open, not iconified windows. */
	private static JInternalFrame[] getFrames(JDesktopPane desktop) {
		// Compacts the non-iconified frames to the front of the same array in place, keeping their
		// order, before copying them out.
		JInternalFrame[] all = desktop.getAllFrames();
		int count = 0;
		for (int i = 0; i < all.length; i++)
			if (!all[i].isIcon())
				all[count++] = all[i];
		JInternalFrame[] frames = new JInternalFrame[count];
		System.arraycopy(all, 0, frames, 0, count);
		return frames;
	}

	static void cascadeAll(JDesktopPane desktop) {
		JInternalFrame[] frames = getFrames(desktop);
		Dimension size = desktop.getSize();
		// Three frames in an 800x600 pane get 750x550 at offsets 50, 25 and 0, so the last ends at
		// the pane's edge; each side is at least 100.
		int width = size.width - CASCADE_OFFSET * (frames.length - 1);
		int height = size.height - CASCADE_OFFSET * (frames.length - 1);
		for (int i = 0; i < frames.length; i++) {
			int offset = CASCADE_OFFSET * (frames.length - 1 - i);
			frames[i].setBounds(offset, offset, Math.max(width, 100), Math.max(height, 100));
		}
	}

	static void tileHorizontal(JDesktopPane desktop) {
		tile(desktop, true);
	}

	static void tileVertical(JDesktopPane desktop) {
		tile(desktop, false);
	}

	/** One row per window (stacked) when horizontal, one column per window otherwise. */
	private static void tile(JDesktopPane desktop, boolean horizontal) {
		JInternalFrame[] frames = getFrames(desktop);
		if (frames.length == 0)
			return;
		Dimension size = desktop.getSize();
		// Integer division: 7 frames in 600 pixels get 85 each, leaving 5 unused, and the guard
		// above stops a division by zero.
		int step = (horizontal ? size.height : size.width) / frames.length;
		for (int i = 0; i < frames.length; i++) {
			if (horizontal)
				frames[i].setBounds(0, i * step, size.width, step);
			else
				frames[i].setBounds(i * step, 0, step, size.height);
		}
	}
}
