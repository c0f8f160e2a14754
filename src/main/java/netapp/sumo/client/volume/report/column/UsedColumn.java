/*
 * Table column headed Used that shows each volume's used percentage followed by a percent sign,
 * right aligned, and sorts by the integer percentage.
 */
package netapp.sumo.client.volume.report.column;

import javax.swing.JLabel;

import netapp.sumo.client.volume.VolumeNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

/**
 * "Used" column for volumes.
 */

public class UsedColumn extends SumoTableColumn {
  private static final String COLUMN_HEADER_NAME = "Used";

  public UsedColumn() {
  }

  public Object getHeaderValue() {
    return COLUMN_HEADER_NAME;
  }

  public int getHorizontalAlignment() {
    return JLabel.RIGHT;
  }
  
  public int getDefaultSortMethod() {
    return 2;
  }
  
  public int compare(Object o1, Object o2) {
    Volume v1 = VolumeNode.getVolume(o1);
    Volume v2 = VolumeNode.getVolume(o2);
    // The difference gives the sign the comparator needs: 30 and 75 give -45, so the 30 percent
    // volume sorts first in ascending order.
    return v1.getUsedPercentI() - v2.getUsedPercentI();
  }    
  
  /**
   * For example, a used percentage of 42 is shown as "42 %".
   */
  public Object getValue(Object obj) {
    return new StringBuffer().
      append(VolumeNode.getVolume(obj).
        getUsedPercent()).
      append(" %").toString();
  }    
}
