/*
 * Creates one counter group under a fixed name with a single cpu data source on one appliance, and
 * fails the result with the exception text if building or creating it throws.
 */
package netapp.sumo.test;

import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

class CounterGroupCreate extends SumoTest {
  
  /**
   * ViewCreate builds its view on this group, so the name stays the same on every run.
   */
  static final String COUNTER_GROUP_NAME = "jdoe-test-cg01";
  
  protected String getDescription() {
    return "create counter groups";
  }
  
  protected Result execute(DFM dfm) {
    Result result = new Result(true);

    try {
      CounterGroup group = new CounterGroup(COUNTER_GROUP_NAME);
      DataSource source = new DataSource(new Appliance("filer-a.example"), new PerfObject("cpu"), new Counter("cpu_real"), new Instance("cpu0"));
      group.addDataSource(source);
      group.create(dfm);
    }
    catch (Exception e) {
      result.setFailed();
      result.append(e.toString());
    }
    
    return result;
  }
}
