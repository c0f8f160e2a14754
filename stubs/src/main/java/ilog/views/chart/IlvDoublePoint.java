/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

/**
 * A point with double coordinates.
 */
public class IlvDoublePoint {

    public double x;

    public double y;

    public IlvDoublePoint() {
    }
}
