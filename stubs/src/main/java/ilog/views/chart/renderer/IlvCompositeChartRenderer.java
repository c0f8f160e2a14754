/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChartRenderer;

/**
 * Base of the renderers the project creates.
 */
public abstract class IlvCompositeChartRenderer extends IlvChartRenderer {

    protected IlvCompositeChartRenderer() {
    }
}
