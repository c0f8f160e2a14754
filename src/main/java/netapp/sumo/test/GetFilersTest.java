package netapp.sumo.test;

import java.util.Iterator;
import java.util.TreeSet;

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
      // The cast assumes getGroups returns a TreeSet. A ClassCastException, like a failed fetch,
      // ends the loop and is reported as a failure.
      for (Iterator iter = ((TreeSet)Group.getGroups(dfm)).iterator(); iter.hasNext();) {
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
