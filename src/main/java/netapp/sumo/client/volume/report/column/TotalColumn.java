/*
 * Table column headed Total that shows each volume's total capacity, right aligned, through
 * getDisplayValue, and sorts by the numeric capacity.
 */
package netapp.sumo.client.volume.report.column;

import javax.swing.JLabel;

import netapp.sumo.client.volume.VolumeNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

/**
 * "Total" column.
 */

public class TotalColumn extends SumoTableColumn {
  private static final String COLUMN_HEADER_NAME = "Total";
  
  public TotalColumn() {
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
  
  /**
   * Sorting uses getTotalCapacityL as a long rather than the displayed text, so 900 sorts before
   * 1200, although the string "900" would compare after "1200".
   */
  public int compare(Object o1, Object o2) {
    return new Long(VolumeNode.getVolume(o1).getTotalCapacityL()).
      compareTo(new Long(VolumeNode.getVolume(o2).getTotalCapacityL()));
  }    
  
  public Object getValue(Object obj) {
    return getDisplayValue(VolumeNode.getVolume(obj).getTotal());
  }    
}
