/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data;

/**
 * A data source to which data sets are added.
 */
public class IlvDefaultDataSource extends IlvDataSource {

    public IlvDefaultDataSource() {
    }

    public void addDataSet(IlvDataSet dataSet) {
        dataSets.add(dataSet);
    }
}
