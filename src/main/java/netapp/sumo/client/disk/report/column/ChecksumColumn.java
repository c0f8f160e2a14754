/*
 * Centred column showing the disk's checksum value unchanged; it is the only column in this report
 * that overrides the default sort method, returning 2, a value whose meaning SumoTableColumn
 * defines.
 */
package netapp.sumo.client.disk.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class ChecksumColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Checksum";

  public Object getHeaderValue()
  {
    return COLUMN_HEADER_NAME;
  }

  public int getHorizontalAlignment()
  {
    return SwingConstants.CENTER;
  }

  public int getDefaultSortMethod()
  {
    return 2;
  }

  public Object getValue(Object node)
  {
    return DiskNode.getDisk(node).getChecksum();
  }
}
