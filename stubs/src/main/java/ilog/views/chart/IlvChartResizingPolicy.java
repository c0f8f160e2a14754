/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.awt.Rectangle;

/**
 * Asked for an axis's visible range when the plot rectangle of a chart changes.
 */
public interface IlvChartResizingPolicy {

    IlvDataInterval computeVisibleRange(IlvChart chart, IlvAxis axis, Rectangle oldDrawRect,
                                        Rectangle drawRect);
}
