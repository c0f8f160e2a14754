/*
 * Runs the dfm-about call against the server and reports success unless it throws, in which case
 * the result is marked failed and carries the exception text.
 */
package netapp.sumo.test;

import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.dfm.About;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

class AboutTest extends SumoTest {
  protected String getDescription() {
    return "execute dfm-about API";
  }
  protected Result execute(DFM dfm) {
    Result result = new Result(true);
    try {
      About.getAbout(dfm);
    }
    catch (Exception e) {
      result.setFailed();
      result.append(e.toString());
    }
    return result;
  }
}
