/*
 * Centred column that shows the volume of the disk behind each row, passed through the inherited
 * getDisplayValue; sorting is left to the superclass.
 */
package netapp.sumo.client.disk.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class AggregateColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Aggregate/Volume";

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
    return getDisplayValue(DiskNode.getDisk(node).getVolume());
  }
}
