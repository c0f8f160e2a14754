/*
 * Column whose cell value is the row node itself rather than a field of its disk, so the node is
 * what gets shown.
 */
package netapp.sumo.client.disk.report.column;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class DiskColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Disk";

  public Object getHeaderValue()
  {
    return COLUMN_HEADER_NAME;
  }

  public Object getValue(Object node)
  {
    // A row node that is not a DiskNode throws ClassCastException here.
    return (DiskNode) node;
  }
}
