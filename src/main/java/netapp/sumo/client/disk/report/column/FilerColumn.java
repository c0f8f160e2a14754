/*
 * Column that shows the name of the filer owning each disk, reached through the disk's parent
 * server; alignment and sorting are left to the superclass.
 */
package netapp.sumo.client.disk.report.column;

import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class FilerColumn extends SumoTableColumn
{

  private static final String COLUMN_HEADER_NAME = "Filer";

  public Object getHeaderValue()
  {
    return COLUMN_HEADER_NAME;
  }

  public Object getValue(Object node)
  {
    return DiskNode.getDisk(node).getParentServer().getName();
  }
}
