/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ordered list of data sets.
 */
public abstract class IlvDataSource {

    /** The data sets, in order. */
    protected final List<IlvDataSet> dataSets = new CopyOnWriteArrayList<>();

    protected IlvDataSource() {
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IlvDataSet getDataSet(int index) {
        return dataSets.get(index);
    }
}
