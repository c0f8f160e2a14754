/*
 * Tree node that opens the disk details report; it builds the page on the first open, links it to
 * this node, and returns the same page on every later open.
 */
package netapp.sumo.client.disk.report;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.LinkNode;

public class DiskDetailsReportNode extends LinkNode
{

  /**
   * Constructor
   */
  public DiskDetailsReportNode()
  {
    setName(DiskDetailsReport.NAME);
  }

  private DiskDetailsReport _comp;
  public OpenEvent open()
  {
    if (_comp == null) {
      _comp = new DiskDetailsReport();
      _comp.setPresentationNode(this);
    }
    return new OpenEvent(1, _comp);
  }
}
