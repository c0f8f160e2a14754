/*
 * Checks string encoding in the manage SDK twice: a local set-and-get on one element, then a
 * server call carrying the same characters. Both checks write into one shared result, so a failure
 * in the first does not stop the second and their messages accumulate.
 */
package netapp.sumo.test;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

class SDKTest extends SumoTest {
  
  protected String getDescription() {
    return "test manage ONTAP sdk";
  }

  void testEncoding(Result result) {
    final String childField = "child";
    final String rawValue = "&<>";
    // The value read back must equal the raw input exactly, so any escaping left in the stored
    // text fails the check.
    final String expected = rawValue;
    
    NaElement elem = new NaElement("jdoe-automated-test");
    elem.childAddString(childField, rawValue);
    String actual = elem.childGetString(childField);
    if (!actual.equals(expected)) {
      result.setFailed();
      result.append("value in (" + rawValue + ") did not match value out (" + actual + ")");
    }
  }
  
  /**
   * Sends characters that are invalid in xml to the server and back, failing
   * the result if the call raises an exception.
   */
  void testRoundTripEncoding(DFM dfm, Result result) {
    final String hostNameField = "host-name-or-id";
    final String rawValue = "&<>";
    
    NaElement elem = new NaElement("host-get-attributes");
    elem.childAddString(hostNameField, rawValue);
    try {
      // Only an NaException fails the check; the content of the server's reply is not examined.
      dfm.getResult(elem);
    }
    catch (NaException e) {
      result.setFailed();
      result.append(e.toString());
    }
  }
  
  protected Result execute(DFM dfm) {
    Result result = new Result(true);
    testEncoding(result);
    testRoundTripEncoding(dfm, result);
    return result;
  }
}
