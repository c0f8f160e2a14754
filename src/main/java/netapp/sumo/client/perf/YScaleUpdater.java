/*
 * Widens the first Y axis of a tile loader's chart so it covers a given Y range, and widens the
 * left margin of the first chart in that chart's parent panel so the new maximum's label fits;
 * construct does no work, and all updates happen in finished.
 */
package netapp.sumo.client.perf;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;

import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

class YScaleUpdater extends SwingWorker {
	private final IlvDataInterval yRange;
	private final DataTileLoader.LoadThread thread;

	YScaleUpdater(DataTileLoader.LoadThread thread, CursorMode aCursor, final IlvDataInterval range) {
		super(aCursor);
		this.thread = thread;
		yRange = range;
	}

	public Object construct() {
		return null;
	}

	public void finished() {
		IlvAxis aYAxis = thread.tileLoader.m_chart.getYAxis(0);

		// The axis bounds only grow here; a narrower range never shrinks them.
		if (yRange.min < aYAxis.getDataMin()) {
			aYAxis.setDataMin(yRange.min);
		}
		if (yRange.max > aYAxis.getDataMax()) {
			aYAxis.setDataMax(yRange.max);
			JPanel parent = (JPanel) thread.tileLoader.m_chart.getParent();
			IlvChart chart = (IlvChart) parent.getComponents()[0];
			IlvChart.Area area1 = chart.getChartArea();
			Insets insets = area1.getMargins();
			// The needed margin is the label's preferred width plus 15, e.g. a maximum of 1234.7
			// is measured as "1234".
			JLabel ywidth = new JLabel("" + (long) yRange.max);
			int yLegendWidth = 15;
			yLegendWidth += ywidth.getPreferredSize().width;
			if (yLegendWidth > insets.left)
				area1.setLeftMargin(yLegendWidth);
		}
	}
}
