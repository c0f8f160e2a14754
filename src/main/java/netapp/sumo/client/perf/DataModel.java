/*
 * Keeps the time window, in seconds, for the charts' x axis: the data bounds, the visible slice
 * and a zoom step chosen from 29 time units. Zooming, scrollbar moves, chart resizes and bound
 * changes each recompute the visible range and keep it inside the bounds. The result then goes
 * into the scrollbar model and, once synchronizeToCharts has supplied charts, into the first
 * chart's x axis and every chart's time steps. The first chart also supplies the pixel width used
 * to size the window.
 */
package netapp.sumo.client.perf;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartResizingPolicy;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvMultipleTimeUnit;
import ilog.views.chart.IlvTimeUnit;

import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JButton;

class DataModel implements AdjustmentListener, IlvChartResizingPolicy {
    private long m_minX; // Bounds
    private long m_maxX;

    private long m_visMinX; // Visible range
    private long m_visMaxX;

    private long m_sampleRate;
    private long m_sampleBuffer;

    /**
     * Filled in rising order by initializeZoomSteps: six second units, six minute units, six hour
     * units, five day units, five month units and one year unit. Index 8 is the 5-minute step and
     * index 7 the 2-minute step.
     */
    private IlvTimeUnit m_zoomSteps[] = new IlvTimeUnit[29];

    private int m_zoomIndex = 8;

    private Vector m_charts;

    private DefaultBoundedRangeModel m_scrollBarModel;
    
    public DataModel(int _defaultDuration) {
        m_sampleRate = 60;
	m_sampleBuffer = 86400;
        // The bounds start as the last 86400 seconds up to the current time.
        m_maxX = System.currentTimeMillis() / 1000;
        m_minX = m_maxX - m_sampleBuffer;

        initializeZoomSteps();

	if (_defaultDuration == 0) {
	    m_zoomIndex = 7;
	}

        m_visMaxX = m_maxX;
        // With no charts yet the width is 446 pixels, so at 5 minutes the window is 446 * 3 = 1338
        // seconds wide.
        m_visMinX = m_visMaxX - calculateVisibleSeconds(-1);

	m_scrollBarModel = new DefaultBoundedRangeModel();
	updateScrollBarModel();
    }

    public void setSampleRate(long sampleRate) {
	m_sampleRate = sampleRate;
    }

    public long getSampleRate() {
	return m_sampleRate;
    }

    public void setSampleBuffer(long sampleBuffer) {
	m_sampleBuffer = sampleBuffer;
    }

    public long getSampleBuffer() {
	return m_sampleBuffer;
    }

    public void setMinX(long x) {
        m_minX = x;
        // The window moves only if its start falls below the new minimum; it then starts at the
        // minimum and keeps the current zoom width.
        if (m_visMinX < m_minX) {
            m_visMinX = m_minX;
            m_visMaxX = m_visMinX + calculateVisibleSeconds(-1);
        }

	updateScrollBarModel();

	updateCharts();
    }
    
    public long getMinX() {
	return m_minX;
    }

    public void setMaxX(long x) {
        m_maxX = x;
        if (m_visMaxX > m_maxX) {
	    m_visMaxX = m_maxX;
	    m_visMinX = m_visMaxX - calculateVisibleSeconds(-1);
	}

	updateScrollBarModel();

	updateCharts();
    }

    public long getMaxX() {
	return m_maxX;
    }

    public DefaultBoundedRangeModel getScrollBarModel() {
	return m_scrollBarModel;
    }

    public void synchronizeToCharts(Vector charts) {
        m_charts = charts;
	updateCharts();
    }

    public void zoomIn(JButton buttonZoomIn, JButton buttonZoomOut) {
	if (m_zoomIndex > 0) {
	    m_zoomIndex--;
	    updateVisibleRange(calculateVisibleSeconds(-1), true);
	}

	if (m_zoomIndex == 0) {
	    buttonZoomIn.setEnabled(false);
	}
	buttonZoomOut.setEnabled(true);
    }

    public void zoomOut(JButton buttonZoomIn, JButton buttonZoomOut) {
	if (m_zoomIndex < m_zoomSteps.length - 1) {
	    m_zoomIndex++;
	    updateVisibleRange(calculateVisibleSeconds(-1), true);
	}
	// Zoom out is also disabled once the whole data range is visible.
	if (m_visMinX == m_minX && m_visMaxX == m_maxX) {
	    // Additional optimization; even at this zoom level we can see
	    // everything so there's no point in allowing zooming out.
	    buttonZoomOut.setEnabled(false);
	} else {
	    if (m_zoomIndex == m_zoomSteps.length - 1) {
		buttonZoomOut.setEnabled(false);
	    }
	}
	buttonZoomIn.setEnabled(true);
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
	long difference = m_visMaxX - m_visMinX;
	// The scrollbar value is the offset from m_minX and the window keeps its width: value 600 with
	// a minimum of 1000 starts the window at 1600.
	m_visMinX = m_minX + e.getValue();
        m_visMaxX = m_visMinX + difference;

	updateCharts();
    }

    public IlvDataInterval computeVisibleRange(IlvChart chart, IlvAxis axis,
		                               Rectangle bounds, 
					       Rectangle chartAreaBounds) {
	// The window width follows the new chart area width, and the interval is returned instead of
	// being pushed to the charts.
	updateVisibleRange(calculateVisibleSeconds(
	    chartAreaBounds.width), false);

	IlvDataInterval dataInterval = new IlvDataInterval();
	dataInterval.min = m_visMinX;
	dataInterval.max = m_visMaxX;

	return dataInterval;
    }

    public void increaseDataModel() {

	// Slides the bounds and the window forward by one sample interval, for example 60 seconds,
	// keeping their widths.
	m_minX = m_minX + m_sampleRate;

	m_maxX = m_maxX + m_sampleRate;

	m_visMinX = m_visMinX + m_sampleRate;

	m_visMaxX = m_visMaxX + m_sampleRate;

	updateScrollBarModel();
	updateCharts();
    }

    private void initializeZoomSteps() {
	int index = 0;
	int[] seconds = { 1, 2, 5, 10, 15, 30 };
	for (int i = 0; i < seconds.length; i++) {
	    final int numSeconds = seconds[i];
	    m_zoomSteps[index++] = 
	        new IlvMultipleTimeUnit(IlvTimeUnit.SECOND, numSeconds) {
		    public String getFormatString() {
			return "h:mm:ssa";
		    }
	        };
	}
	int[] minutes = { 1, 2, 5, 10, 15, 30 };
	for (int i = 0; i < minutes.length; i++) {
	    final int numMinutes = minutes[i];
	    m_zoomSteps[index++] = 
	        new IlvMultipleTimeUnit(IlvTimeUnit.MINUTE, numMinutes) {
		    public String getFormatString() {
			return "h:mma";
		    }
	        };
	}
	int[] hours = { 1, 2, 3, 4, 6, 12 };
	for (int i = 0; i < hours.length; i++) {
	    final int numHours = hours[i];
	    m_zoomSteps[index++] = new IlvMultipleTimeUnit(IlvTimeUnit.HOUR, 
		                                           numHours) {
		    public String getFormatString() {
			return "ha";
		    }
	        };
	}
	int[] days = { 1, 2, 5, 10, 15 };
	for (int i = 0; i < days.length; i++) {
	    final int numDays = days[i];
	    m_zoomSteps[index++] = new IlvMultipleTimeUnit(IlvTimeUnit.DAY, 
		                                           numDays) {
		    public String getFormatString() {
			return "MMM d";
		    }
	        };
	}
	int[] months = { 1, 2, 3, 4, 6 };
	for (int i = 0; i < months.length; i++) {
	    final int numMonths = months[i];
	    m_zoomSteps[index++] = new IlvMultipleTimeUnit(IlvTimeUnit.MONTH, 
		                                           numMonths) {
		    public String getFormatString() {
			return "MMM ''yy";
		    }
	        };
	}
	m_zoomSteps[index++] = new IlvMultipleTimeUnit(IlvTimeUnit.YEAR, 1) { 
	        public String getFormatString() {
			return "yyyy";
		    }
	    };
    }

    /**
     * A width of -1 means the first chart's drawing width is used. The window covers one step of
     * the current unit per 100 pixels: a 5-minute unit gives 300 / 100 = 3 s per pixel, so 446 px
     * span 1338 s. A 1-second unit gives 0.01 s per pixel, so 446 px span 4 s.
     */
    private long calculateVisibleSeconds(int width) {
	if (width == -1) {
	    if (m_charts == null) {
		// Arbitrary value until the view comes along.
		width = 446;
	    } else {
		IlvChart chart = (IlvChart)m_charts.elementAt(0);
	        width = chart.getChartArea().getDrawRect().width;
	    }
	}

	IlvTimeUnit timeUnit = m_zoomSteps[m_zoomIndex];
	return (long) (width * 
		       ((long) (timeUnit.getMillis() / 1000.) / 100.f));
    }

    private void updateVisibleRange(long newVisibleRange,   // in seconds
		                    boolean updateCharts) { 
	// Recentres around the current middle. With bounds 0..1000, window 0..200 and a new range of
	// 400, the middle is 100, so the window becomes -100..300, then 0..400 after the shift and
	// clamp below.
	long secondsPerHalfScreen = newVisibleRange / 2;
	long visibleMiddle = 
	    m_visMinX + (m_visMaxX - m_visMinX) / 2;
        m_visMinX = visibleMiddle - secondsPerHalfScreen;
        m_visMaxX = visibleMiddle + secondsPerHalfScreen;

	// If m_visMinX is less than m_minX (min range of collected data),
        // compensate by incrementing the upper and lower bounds together.

        long distanceToLow = 0;
        long distanceToHigh = 0;
        if (m_visMinX < m_minX)
            distanceToLow = m_minX - m_visMinX;
        if (m_visMaxX > m_maxX)
            distanceToHigh = m_visMaxX - m_maxX;

	// Each overshoot moves the opposite end so the width is kept where possible; clamping then
	// cuts a window wider than the bounds down to the bounds.
	m_visMinX -= distanceToHigh;
	m_visMaxX += distanceToLow;
	m_visMinX = Math.max(m_visMinX, m_minX);
	m_visMaxX = Math.min(m_visMaxX, m_maxX);

	updateScrollBarModel();

	if (updateCharts) {
	    updateCharts();
	}
    }

    private void updateCharts() {
	if (m_charts == null)
	    return;

	// Only the first chart's axis gets the ranges. Every chart must use TimeSteps as its steps
	// definition, or the cast fails.
	IlvChart chart = (IlvChart)m_charts.elementAt(0);
	

        IlvAxis xAxis = chart.getXAxis();
        xAxis.setDataRange(m_minX, m_maxX);
        xAxis.setVisibleRange(m_visMinX, m_visMaxX);

	IlvTimeUnit timeUnit = m_zoomSteps[m_zoomIndex];
	for (int i=0; i<m_charts.size(); i++) {
	    chart = (IlvChart)m_charts.elementAt(i);
	
	    ((TimeSteps) chart.getXScale().getStepsDefinition()).setTimeUnit(timeUnit);
	}
    }

    private float calculateSecondsPerPixel(int width) {
	return (float) (m_visMaxX - m_visMinX) / width;
    }

    private void updateScrollBarModel() {
	// The value is the window's offset from m_minX, the extent is its width and the maximum is the
	// whole span: bounds 1000..87400 with window 86062..87400 give 85062, 1338, 0 and 86400.
	m_scrollBarModel.setRangeProperties(
	    (int) (m_visMinX - m_minX), 
	    (int) (m_visMaxX - m_visMinX),
	    0, (int) (m_maxX - m_minX), false); 
    }
}
