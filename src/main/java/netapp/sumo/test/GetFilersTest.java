/*
 * Lists every DFM group and fetches the members of each in turn, reporting success only if none of
 * these calls throws.
 */
package netapp.sumo.test;

import java.util.Iterator;

import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;

class GetFilersTest extends SumoTest {
  
  protected String getDescription() {
    return "get groups and (recursively) retrieve their members";
  }
  protected Result execute(DFM dfm) {
    Result result = new Result(true);
    try {
      // A failed fetch ends the loop and is reported as a failure.
      for (Iterator iter = Group.getGroups(dfm).iterator(); iter.hasNext();) {
        // The raw Iterator needs this cast; an element of another type would throw
        // ClassCastException, which is caught below as a failure.
        Group group = (Group)iter.next();
        group.fetchMembers(dfm);
      }
    }
    catch (Exception e) {
      result.setFailed();
      result.append(e.toString());
    }
    
    return result;
  }
}
