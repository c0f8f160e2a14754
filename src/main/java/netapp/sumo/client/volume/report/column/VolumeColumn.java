/*
 * Table column headed Volume whose cell value is the row object itself, cast to VolumeNode, so a
 * row that is not a VolumeNode throws ClassCastException.
 */
package netapp.sumo.client.volume.report.column;

import netapp.sumo.client.volume.VolumeNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

/**
 * The "Volume" column.
 */

public class VolumeColumn extends SumoTableColumn {
  private static final String COLUMN_HEADER_NAME = "Volume";

  public VolumeColumn() {
  }

  public Object getHeaderValue() {
    return COLUMN_HEADER_NAME;
  }

  public Object getValue(Object obj) {
    return (VolumeNode)obj;
  }
}
