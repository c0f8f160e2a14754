/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data range and visible range of one axis of a chart. With auto data range the data range is
 * that of the chart's data (a y range also takes in 0); setting a bound turns it off. With auto
 * visible range the visible range is the data range. Axes synchronized to this one (see
 * IlvChart.synchronizeAxis) get its data and visible ranges. Meant for the event thread.
 */
public class IlvAxis {

    private final IlvChart chart;

    private final boolean xAxis;

    private double dataMin = 0;

    private double dataMax = 1;

    private double visibleMin = 0;

    private double visibleMax = 1;

    private boolean autoDataRange = true;

    private boolean autoVisibleRange = true;

    /** True once a visible range was set explicitly (or taken from a master axis). */
    private boolean visibleRangeSet;

    private final List<IlvAxis> followers = new CopyOnWriteArrayList<>();

    private IlvAxis master;

    private boolean propagating;

    IlvAxis(IlvChart chart, boolean xAxis) {
        this.chart = chart;
        this.xAxis = xAxis;
    }

    public double getDataMin() {
        return autoDataRange ? computedDataRange()[0] : dataMin;
    }

    public double getDataMax() {
        return autoDataRange ? computedDataRange()[1] : dataMax;
    }

    public void setDataMin(double min) {
        freezeDataRange();
        dataMin = min;
        dataRangeChanged();
    }

    public void setDataMax(double max) {
        freezeDataRange();
        dataMax = max;
        dataRangeChanged();
    }

    public void setDataRange(double min, double max) {
        autoDataRange = false;
        dataMin = min;
        dataMax = max;
        dataRangeChanged();
    }

    public void setAutoDataRange(boolean auto) {
        if (auto) {
            autoDataRange = true;
            dataRangeChanged();
        } else {
            freezeDataRange();
        }
    }

    public void setAutoVisibleRange(boolean auto) {
        if (!auto && autoVisibleRange) {
            IlvDataInterval current = getVisibleRange();
            visibleMin = current.min;
            visibleMax = current.max;
        }
        autoVisibleRange = auto;
        chart.repaint();
    }

    /**
     * Shows [min, max]: repaints, loads the tiles of the range and passes it to the synchronized
     * axes.
     */
    public void setVisibleRange(double min, double max) {
        autoVisibleRange = false;
        visibleRangeSet = true;
        visibleMin = min;
        visibleMax = max;
        chart.visibleRangeChanged(this);
        if (propagating) {
            return;
        }
        propagating = true;
        try {
            for (IlvAxis f : followers) {
                f.setVisibleRange(min, max);
            }
        } finally {
            propagating = false;
        }
    }

    /** A copy of the visible range. */
    public IlvDataInterval getVisibleRange() {
        if (autoVisibleRange) {
            return new IlvDataInterval(getDataMin(), getDataMax());
        }
        return new IlvDataInterval(visibleMin, visibleMax);
    }

    boolean isXAxis() {
        return xAxis;
    }

    boolean isAutoVisibleRange() {
        return autoVisibleRange;
    }

    boolean isVisibleRangeSet() {
        return visibleRangeSet;
    }

    /** Makes this axis follow the ranges of the master axis (null: follow none). */
    void follow(IlvAxis newMaster) {
        if (master != null) {
            master.followers.remove(this);
            master = null;
        }
        if (newMaster == null || newMaster == this) {
            return;
        }
        master = newMaster;
        newMaster.followers.add(this);
        setDataRange(newMaster.getDataMin(), newMaster.getDataMax());
        IlvDataInterval v = newMaster.getVisibleRange();
        autoVisibleRange = false;
        visibleMin = v.min;
        visibleMax = v.max;
        visibleRangeSet = newMaster.visibleRangeSet;
        chart.visibleRangeChanged(this);
    }

    private void freezeDataRange() {
        if (autoDataRange) {
            double[] r = computedDataRange();
            dataMin = r[0];
            dataMax = r[1];
            autoDataRange = false;
        }
    }

    private double[] computedDataRange() {
        double[] r = chart.dataBounds(xAxis);
        if (r == null) {
            return new double[] {dataMin, dataMax};
        }
        if (!xAxis) {
            r[0] = Math.min(r[0], 0);
            r[1] = Math.max(r[1], 0);
        }
        return r;
    }

    private void dataRangeChanged() {
        chart.repaint();
        if (propagating) {
            return;
        }
        propagating = true;
        try {
            for (IlvAxis f : followers) {
                f.setDataRange(getDataMin(), getDataMax());
            }
        } finally {
            propagating = false;
        }
    }
}
