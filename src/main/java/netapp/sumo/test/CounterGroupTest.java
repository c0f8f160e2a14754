/*
 * Base for counter group tests that builds an unsaved counter group with one fixed system cpu_busy
 * data source; nothing reaches the server until the caller creates it.
 */
package netapp.sumo.test;

import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

abstract class CounterGroupTest extends SumoTest {
  
  static CounterGroup dummyCounterGroup(String name) {
    CounterGroup group = new CounterGroup(name);
    group.addDataSource(new DataSource(new Appliance("filer-b.example"), new PerfObject("system"), new Counter("cpu_busy"), new Instance("system")));
    return group;
  }
}
