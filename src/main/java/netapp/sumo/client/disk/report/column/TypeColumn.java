/*
 * Centred column that returns the disk's type exactly as the disk reports it, with no display
 * conversion and with sorting left to the superclass.
 */
package netapp.sumo.client.disk.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class TypeColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Type";

  public Object getHeaderValue()
  {
    return COLUMN_HEADER_NAME;
  }

  public int getHorizontalAlignment()
  {
    return SwingConstants.CENTER;
  }

  public Object getValue(Object node)
  {
    return DiskNode.getDisk(node).getType();
  }
}
