/*
 * Builds a view with one chart, one line and one cpu data source on the counter group named by
 * CounterGroupCreate, prints it, then creates it on the server. Nothing is verified or removed
 * afterwards.
 */
package netapp.sumo.test;

import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

/**
 * Attempts to create a random view using the counter group from another test 
 * case in the runtime.  Does not attempt to verify success.  Does not attempt 
 * to destroy the view.
 */
class ViewCreate extends SumoTest {
  
  static final String VIEW_PREFIX = "jdoe-autotest-";
  
  protected String getDescription() {
    return "create counter groups";
  }
  
  protected Result execute(DFM dfm) {
    Result result = new Result(true);

    try {
      // Whole seconds of the current time, e.g. 1700000000123 ms gives jdoe-autotest-1700000000,
      // so two runs in the same second produce the same name.
      String viewName = VIEW_PREFIX + (System.currentTimeMillis()/1000);
      // The group must already exist; in Test.performTests, CounterGroupCreate runs just before
      // this test.
      View view = new View(viewName, CounterGroupCreate.COUNTER_GROUP_NAME);
      {
        Chart chart = new Chart("some chart");
        chart.setType("some chart type");
        view.addChart(chart);
        {
          Line line = new Line("some line");
          line.setType("some line type");
          line.setColor("turquoise");
          chart.addLine(line);
          {
            DataSource source = new DataSource(new Appliance("filer-a.example"), new PerfObject("CPU"), new Counter("cpu_real"), new Instance("cpu0"));
            // The source goes into the line's data group, not through the line's addDataSource as
            // in ViewTest.
            line.getDataGroup().addDataSource(source);
          }
        }
      }
      System.out.println(view.toString(true));
      view.create(dfm);
      // Reached only if create did not throw, so this note appears only on success.
      result.append(" - created view " + viewName);
    }
    catch (Exception e) {
      result.setFailed();
      result.append(e.toString());
    }
    
    return result;
  }
}
