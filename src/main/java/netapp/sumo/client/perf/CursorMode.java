/*
 * Shows a wait cursor on a window's glass pane and blocks mouse input to the window with an empty
 * listener, counting nested start calls so that only the matching last stop restores the window.
 */
package netapp.sumo.client.perf;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.RootPaneContainer;

public class CursorMode {
    private static final MouseAdapter _mouseAdapter = new MouseAdapter(){};

    private static final Cursor WAIT_CURSOR = 
	Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

    private static final Cursor DEFAULT_CURSOR =
	Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    private RootPaneContainer _root;

    private int _waiting = 0;

    public CursorMode(RootPaneContainer rpc) {
	_root = rpc;
    }

    public synchronized void startWaitCursor() {
	if (_waiting == 0) {
	    _root.getGlassPane().addMouseListener(_mouseAdapter);
	}
	_root.getGlassPane().setVisible(true);
	_root.getGlassPane().setCursor(WAIT_CURSOR);
	_waiting++;
    }

    public synchronized void stopWaitCursor() {
	// Extra stops are ignored. After start, start, stop, the cursor stays busy until a second
	// stop.
	if (_waiting > 0) {
	    _waiting--;
	    if (_waiting == 0) {
		_root.getGlassPane().removeMouseListener(_mouseAdapter);
		_root.getGlassPane().setVisible(false);
		_root.getGlassPane().setCursor(DEFAULT_CURSOR);
	    }
	}
    }
}
