/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * Receives the mouse events of a chart (press, release, click, enter, exit) once it enabled
 * AWTEvent.MOUSE_EVENT_MASK.
 */
public class IlvChartInteractor {

    private long eventMask;

    private IlvChart chart;

    public IlvChartInteractor() {
    }

    protected void enableEvents(long mask) {
        eventMask |= mask;
    }

    public void processMouseEvent(MouseEvent event) {
    }

    /** The chart the interactor was added to, null before. */
    public JComponent getComponent() {
        return chart;
    }

    long getEventMask() {
        return eventMask;
    }

    void setChart(IlvChart chart) {
        this.chart = chart;
    }
}
