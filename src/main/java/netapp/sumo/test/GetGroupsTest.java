/*
 * Fetches the DFM group list and fails if the list is empty or the call throws, each case adding
 * its own message to the result.
 */
package netapp.sumo.test;

import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;

class GetGroupsTest extends SumoTest {
  protected String getDescription() {
    return "get the DFM groups";
  }

  protected Result execute(DFM dfm) {
    Result result = new Result(true);
    
    try {
      if (Group.getGroups(dfm).size() < 1) {
        result.setFailed();
        result.append("did not retrieve any groups");
      }
    }
    catch (Exception e) {
      result.setFailed();
      result.append(e.toString());
    }
    
    return result;
  }
}
