/*
 * Right-aligned column giving each disk's shelf number, boxed as an Integer.
 */
package netapp.sumo.client.disk.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class ShelfColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Shelf";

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
    // Compares shelves numerically, so shelf 3 sorts before shelf 12, which a text comparison of
    // "12" and "3" would reverse.
    return new Integer(DiskNode.getDisk(node1).getShelf()).
                                    compareTo(new Integer(DiskNode.getDisk(node2).getShelf()));
  }

  public Object getValue(Object node)
  {
    return new Integer(DiskNode.getDisk(node).getShelf());
  }
}
