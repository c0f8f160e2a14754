/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data;

/**
 * A named series of (x, y) points. Implementations guard their points with their own monitor, so
 * a reader that needs a consistent view synchronizes on the data set.
 */
public abstract class IlvDataSet {

    private volatile String name;

    protected IlvDataSet(String name) {
        this.name = name;
    }

    /** The name shown in the legend. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract int getDataCount();

    public abstract double getXData(int index);

    public abstract double getYData(int index);
}
