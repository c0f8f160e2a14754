/*
 * Builds an unsaved view with one chart and one line whose data sources are copied from the given
 * counter group, so the line plots the same sources the group holds.
 */
package netapp.sumo.test;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

/**
 * Provides dummy views (which are backed by caller-provided counter groups).
 */
abstract class ViewTest extends SumoTest {
  
  View dummyView(String viewName, CounterGroup group) {
    View view = new View(viewName, group.getName());
    Chart chart = new Chart("Chart 1");
    chart.setType("someChartType");
    view.addChart(chart); 
    Line line = new Line("Line 1");
    line.setColor("purple");
    line.setType("someLineType");
    chart.addLine(line);
    {
      // The cast throws ClassCastException if getDataSources returns any other collection type;
      // iteration follows the set's sort order.
      for (Iterator i = ((TreeSet)group.getDataSources()).iterator(); i.hasNext();) {
        DataSource source = (DataSource)i.next();
        line.addDataSource(source);
      }
    }
    return view;
  }
}
