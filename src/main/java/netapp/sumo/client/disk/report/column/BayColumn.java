/*
 * Right-aligned column giving each disk's bay number, boxed as an Integer so the cell holds a
 * number rather than text.
 */
package netapp.sumo.client.disk.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class BayColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Bay";

  public Object getHeaderValue()
  {
    return COLUMN_HEADER_NAME;
  }

  public int getHorizontalAlignment()
  {
    return SwingConstants.RIGHT;
  }

  public int compare(Object node1, Object node2)
  {
    // Compares bays numerically, so bay 2 sorts before bay 10 rather than after it as the strings
    // "10" and "2" would.
    return new Integer(DiskNode.getDisk(node1).getBay()).compareTo(new Integer(DiskNode.getDisk(node2).getBay()));
  }

  public Object getValue(Object node)
  {
    return new Integer(DiskNode.getDisk(node).getBay());
  }
}
