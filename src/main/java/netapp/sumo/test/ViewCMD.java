/*
 * Drives a view through create, rename and destroy, backed by a counter group that is created
 * first and destroyed last. The group name is fixed, while the view names carry a timestamp. Each
 * step returns at its first failure with a message naming the step, so the group teardown at the
 * end runs only when every view step succeeded.
 */
package netapp.sumo.test;

import java.util.Date;

import netapp.manage.NaException;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;
import netapp.sumo.toolkit.zephyr.dfm.perf.ViewQuery;

/**
 * Tests create, modify, and delete of views.  Verifies the status of each 
 * actions.  Views owned by counter groups and depend on those counter groups
 * for tear-down/clean-up.
 */
class ViewCMD extends ViewTest {

  protected String getDescription() {
    return "view create/modify/delete";
  }
  
  protected Result execute(DFM dfm) {
    Result result = new Result(true);
    Date time = new Date();
    String groupName = "jdoe-ViewCMD-cgroup";
    String oldName = "jdoe-ViewCMD-view-one-"+time;
    String newName = "jdoe-ViewCMD-view-two-"+time;
    
    // BUILD DUMMY OBJECTS
    CounterGroup group = CounterGroupTest.dummyCounterGroup(groupName);
    // The view copies its data sources from the group object built here, not from what the server
    // holds.
    View view = dummyView(oldName, group);
    
    // CREATE GROUP (may ignore errors due to pre-existing group)
    try {
      try {
        group.create(dfm);
      }
      catch (NaException e) {
        // An NaException mentioning "already exists" is swallowed, so an existing group of this
        // name is reused; any other error goes to the outer handler and ends the test.
        if (e.getMessage().indexOf("already exists") == -1) {
          throw e;
        }
      }
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while creating " + groupName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // CREATE
    
    try {
      view.create(dfm);
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while creating " + oldName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // VERIFY CREATE
    
    try {
      // Any non-empty result counts as created, unlike the counter group check, which requires
      // exactly one match.
      if (View.getViews(dfm, new ViewQuery(new View(oldName))).size() == 0) {
        throw new Exception("query returned zero records");
      }
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while verifying create " + oldName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // MODIFY
    try {
      view.setName(newName);
      view.modify(dfm, oldName);
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while modifying " + oldName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // VERIFY MODIFY
    
    try {
      try {
        if (View.getViews(dfm, new ViewQuery(new View(oldName))).size() != 0) {
          throw new Exception("still in database");
        }
      }
      catch (NaException e) {
        // Unlike the counter group checks, the message must equal "no such view" exactly; a longer
        // message containing that text is rethrown and fails the check.
        if (!e.getMessage().equals("no such view")) {
          throw new Exception(e.getMessage());
        }
      }
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while verifying modify looking for " + newName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // DESTROY
    try {
      view.destroy(dfm);
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while destroying " + newName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // VERIFY DESTROY
    
    try {
      try {
        // The new name is queried here because the view was renamed before destroy.
        if (View.getViews(dfm, new ViewQuery(new View(newName))).size() != 0) {
          throw new Exception("still in database");
        }
      }
      catch (NaException e) {
        if (!e.getMessage().equals("no such view")) {
          throw new Exception(e.getMessage());
        }
      }
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while verifying destroy " + newName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // TEAR DOWN (destroy) GROUP    
    try {
      // Reached only after the view is confirmed gone, so the group is removed after the view that
      // uses it.
      group.destroy(dfm);
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while destroying " + groupName + ": ");
      result.append(e.toString());
      return result;
    }
    
    return result;
  }
  
  public static void main(String[] args) {
    new ViewCMD().doMain(args);
  }
}
