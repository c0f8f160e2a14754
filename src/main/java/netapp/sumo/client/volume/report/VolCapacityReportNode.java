/*
 * Tree node named Volume Capacity that opens the capacity report page.
 */
package netapp.sumo.client.volume.report;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.LinkNode;

/**
 * Volume Capacity Reports.
 */

public class VolCapacityReportNode extends LinkNode {
  private VolCapacityReport _comp;

  public VolCapacityReportNode() {
    setName(VolCapacityReport.NAME);
  }

  /**
   * The report is created on the first open, with this node set as its presentation node, and
   * reused afterwards; each call returns a new OpenEvent wrapping the same component.
   */
  public OpenEvent open() {
    if (_comp == null) {
      _comp = new VolCapacityReport();
      _comp.setPresentationNode(this);
    }
    
    return new OpenEvent(1, _comp);
  }    
}
