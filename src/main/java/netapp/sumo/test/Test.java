package netapp.sumo.test;

import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class Test {
  
  static boolean _testLatest;
  static DFM _dfm;
  
  static void test(SumoTest test) {
    test.test(_dfm);
  }
  
  /**
   * CounterGroupCreate runs before ViewCreate because the view is built on the counter group it
   * creates.
   */
  static void performTests() {
    
    // With -latest, only the specific tests below the suite are run.
    // If -latest isn't set, then we run the entire test suite.
    
    // Generic tests
    
    if (!_testLatest) {
      test(new AboutTest());
      test(new GetGroupsTest());
      test(new GetFilersTest());
      test(new CounterGroupCreate());
      test(new ViewCreate());
    }
    test(new SDKTest());
  }
  
  public static void main (String[] args) {
    for (int ii = 0; ii < args.length; ++ii) {
      // The flag is found at any position, but the first three arguments are still read by
      // position. It must come after them, or it is taken as the DFM name.
      if (args[ii].equals("-latest")) {
        _testLatest = true;
      }
    }
    
    try {
      _dfm = new DFM(args[0], new Credentials(args[1], args[2]));
      _dfm.setTransportHTTP();
      performTests();
    }
    catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("usage: {dfm} {user} {password} [-latest]");
    }
    catch (Exception e) {
      System.out.println(e);
      e.printStackTrace();
      System.exit(1);
    }
    System.exit(0);
  }
}
