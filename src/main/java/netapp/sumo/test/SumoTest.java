package netapp.sumo.test;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Defines the callback interface for SUMO tests.
 * 
 */
abstract public class SumoTest {
  
  /**
   * Returns the name of the test.
   */
  String getName() {
    // Class.toString prefixes the name with "class ", so that prefix appears in the printed
    // output.
    return getClass().toString();
  }
  
  /**
   * Subclasses will return a string describing what the test does/
   */
  protected abstract String getDescription();
  
  /**
   * Subclasses will execute their tests when this is called. 
   */
  protected abstract Result execute(DFM dfm);
  
  /**
   * Runs the test and prints its name and result.
   */
  void test(DFM dfm) {
    // Starts as failed, so an exception from execute is printed as a failure along with its text.
    Result result = new Result(false);
    try { 
      result = execute(dfm);
    }
    catch (Exception e) {
      result.append(e.toString());
    }
    System.out.println(getName() + " " + result);
  }
  
  void doMain(String[] args) {
    try {
      // Missing arguments raise ArrayIndexOutOfBoundsException, which prints usage and still exits
      // with status 0.
      DFM dfm = new DFM(args[0], new Credentials(args[1], args[2]));
      dfm.setTransportHTTP();
      test(dfm);
    }
    catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("usage: {dfm} {user} {password}");
    }
    catch (Exception e) {
      e.printStackTrace();
      System.exit(1);
    }
    System.exit(0);
  }
}
