/*
 * Table column headed Filer whose cell value is the name of the server that the row's volume
 * belongs to.
 */
package netapp.sumo.client.volume.report.column;

import netapp.sumo.client.volume.VolumeNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

/**
 * "Filer" column.
 */

public class FilerColumn extends SumoTableColumn {
  private static final String COLUMN_HEADER_NAME = "Filer";

  public FilerColumn() {
  }

  public Object getHeaderValue() {
    return COLUMN_HEADER_NAME;
  }

  public Object getValue(Object obj) {
    return VolumeNode.getVolume(obj).getParentServer().getName();
  }
}
