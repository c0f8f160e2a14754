/*
 * Drives one counter group through create, rename and destroy on the DFM server, checking after
 * each step with a lookup by name. Both names carry the same timestamp from one Date, so each run
 * works on fresh names. Each step returns at its first failure with a message naming the step, so
 * later steps never run after an earlier one failed.
 */
package netapp.sumo.test;

import java.util.Date;

import netapp.manage.NaException;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;

/**
 * Tests create, modify, and delete of counter groups.  Verifies the status of
 * each action.
 */
class CounterGroupCMD extends CounterGroupTest {

  protected String getDescription() {
    return "counter group create/modify/delete";
  }
  
  protected Result execute(DFM dfm) {
    Result result = new Result(true);
    Date time = new Date();
    String oldName = "jdoe-CounterGroupCMD-one-"+time;
    String newName = "jdoe-CounterGroupCMD-two-"+time;
    CounterGroup group = dummyCounterGroup(oldName);
    
    // CREATE
    try {
      group.create(dfm);
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while creating " + oldName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // VERIFY CREATE
    
    try {
      // Exactly one match is required, so zero or duplicate groups under the old name both count
      // as a failed create.
      if (CounterGroup.getCounterGroups(dfm, oldName).size() != 1) {
        throw new Exception("counter group " + oldName + " not found following create");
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
      // The object is renamed first and the old name is passed separately, because the object no
      // longer carries it.
      group.setName(newName);
      group.modify(dfm, oldName);
    }
    catch (Exception e) {
      result.setFailed();
      result.append("while modifying " + oldName + ": ");
      result.append(e.toString());
      return result;
    }
    
    // VERIFY MODIFY
    
    try {
      // The lookup may report absence by throwing rather than by returning an empty list: an
      // NaException whose message contains "no such counter group" counts as success, and any
      // other one is rethrown to the outer handler.
      try {
        if (CounterGroup.getCounterGroups(dfm, oldName).size() != 0) {
          throw new Exception("counter group " + oldName + " still in database following name change (modify)");
        }
      }
      catch (NaException e) {
        if (e.getMessage().indexOf("no such counter group") == -1) {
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
      group.destroy(dfm);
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
        // The new name is checked because the group was renamed before destroy; absence signalled
        // by exception is handled as in the modify check.
        if (CounterGroup.getCounterGroups(dfm, newName).size() != 0) {
          throw new Exception("counter group " + newName + " still in database following destroy");
        }
      }
      catch (NaException e) {
        if (e.getMessage().indexOf("no such counter group") == -1) {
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
    
    return result;
  }
  
  public static void main(String[] args) {
    new CounterGroupCMD().doMain(args);
  }
}
