/*
 * Right-aligned column showing each disk's used size through the inherited getDisplayValue.
 */
package netapp.sumo.client.disk.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class SizeColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Size";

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
    // Sorting uses the raw getUsedMBL number rather than the displayed value, so rows order by
    // size whatever text getDisplayValue produces for the cell.
    Long mbl1 = new Long(DiskNode.getDisk(node1).getUsedMBL());
    Long mbl2 = new Long(DiskNode.getDisk(node2).getUsedMBL());
    return mbl1.compareTo(mbl2);
  }

  public Object getValue(Object node)
  {
    return getDisplayValue(DiskNode.getDisk(node).getUsed());
  }
}
