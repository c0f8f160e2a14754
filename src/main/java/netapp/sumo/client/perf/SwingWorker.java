package netapp.sumo.client.perf;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a worker thread, then finished() on the event thread. The wait cursor of the
 * given CursorMode (may be null) is on while it runs.
 */
public abstract class SwingWorker {
	private final CursorMode _cursorMode;
	private Object _value;
	private boolean _done = false;

	public SwingWorker(CursorMode cursorMode) {
		_cursorMode = cursorMode;
	}

	/** Computes the value, off the event thread. */
	public abstract Object construct();

	/** Called on the event thread once construct has returned. */
	public void finished() {
	}

	/** The value construct returned; waits for it when called before it is there. */
	public synchronized Object get() {
		while (!_done) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		return _value;
	}

	public void start() {
		if (_cursorMode != null)
			_cursorMode.startWaitCursor();
		new Thread(new Runnable() {
			public void run() {
				Object value = null;
				try {
					value = construct();
				} finally {
					synchronized (SwingWorker.this) {
						_value = value;
						_done = true;
						SwingWorker.this.notifyAll();
					}
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								finished();
							} finally {
								if (_cursorMode != null)
									_cursorMode.stopWaitCursor();
							}
						}
					});
				}
			}
		}, "SwingWorker").start();
	}
}
