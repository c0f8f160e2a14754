/*
 * Table column headed State that shows each row's volume state, centered in the cell. Its value
 * comes from getState on the volume looked up through VolumeNode.
 */
package netapp.sumo.client.volume.report.column;

import javax.swing.JLabel;

import netapp.sumo.client.volume.VolumeNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class StateColumn  extends SumoTableColumn {
  private static final String COLUMN_HEADER_NAME = "State";

  public StateColumn() {
  }

  public Object getHeaderValue() {
    return COLUMN_HEADER_NAME;
  }

  public int getHorizontalAlignment() {
    return JLabel.CENTER;
  }
  
  public Object getValue(Object obj) {
    return VolumeNode.getVolume(obj).getState();
  }  
}
