package netapp.sumo.toolkit.zephyr.dfm.perf;

import ilog.views.chart.data.IlvDefaultDataSet;

/**
 * The samples of one Line: timestamps in epoch seconds and their values. The points are also
 * handed to the chart data set, so it can be read as any IlvDataSet.
 */
public class DataSet extends IlvDefaultDataSet {
    double[] _timestamps = new double[0];
    double[] _data = new double[0];
    int _size = 0;

    public DataSet(String name) {
        super(name);
    }

    /** Takes the first size points of the two arrays. */
    public void setData(double[] timestamps, double[] data, int size) {
        _timestamps = timestamps;
        _data = data;
        _size = size;
        for (int i = 0; i < size; i++)
            addData(timestamps[i], data[i]);
    }

    public double[] getTimestamp() {
        return _timestamps;
    }

    public double[] getData() {
        return _data;
    }

    public int getSize() {
        return _size;
    }
}
