/*
 * Builds the disk details report page: the constructor registers a presentation-node controller,
 * installs eleven table columns and selects a view, and getTitle and getDynamicActions then supply
 * the page's heading and action list. Each column class reads one attribute of the disk behind a
 * table row. The order in which columns are added is the order of the array handed to setDetails.
 */
package netapp.sumo.client.disk.report;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.client.disk.DiskActions;
import netapp.sumo.client.disk.report.column.AggregateColumn;
import netapp.sumo.client.disk.report.column.BayColumn;
import netapp.sumo.client.disk.report.column.ChannelColumn;
import netapp.sumo.client.disk.report.column.ChecksumColumn;
import netapp.sumo.client.disk.report.column.DiskColumn;
import netapp.sumo.client.disk.report.column.FilerColumn;
import netapp.sumo.client.disk.report.column.PhysicalColumn;
import netapp.sumo.client.disk.report.column.PoolColumn;
import netapp.sumo.client.disk.report.column.ShelfColumn;
import netapp.sumo.client.disk.report.column.SizeColumn;
import netapp.sumo.client.disk.report.column.TypeColumn;
import netapp.sumo.toolkit.gui.PresentationNodeController;
import netapp.sumo.toolkit.gui.SExplorerPage;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.util.Title;

public class DiskDetailsReport extends SExplorerPage
{
  public static final String NAME = "Disk Details";
  //-------------------------
  public DiskDetailsReport()
  {
     addController(new PresentationNodeController());
     //----------------------
     // Set columns details
     //----------------------
     List cols = new ArrayList();
     // The list is raw, so the toArray call below only succeeds while every element added is a
     // SumoTableColumn; anything else throws ArrayStoreException there.
     cols.add(new FilerColumn());
     cols.add(new DiskColumn());
     cols.add(new TypeColumn());
     cols.add(new ChecksumColumn());
     cols.add(new ShelfColumn());
     cols.add(new BayColumn());
     cols.add(new ChannelColumn());
     cols.add(new SizeColumn());
     cols.add(new PhysicalColumn());
     cols.add(new PoolColumn());
     cols.add(new AggregateColumn());
     SumoTableColumn[] detailArr = new SumoTableColumn[cols.size()];
     cols.toArray(detailArr);
     setDetails(detailArr);
     setView("viewDetails");
  }
  //----------------
  public JComponent getTitle()
  {
    // The title needs both the root node and the presentation node, and DiskDetailsReportNode sets
    // the latter right after constructing the page.
    return Title.createReportTitle(getRootNode(),getPresentationNode());
  }
  //----------------
  public void getDynamicActions(List actionList)
  {
    // Superclass actions go in first, then the disk actions built against this page are appended
    // after them.
    super.getDynamicActions(actionList);
    actionList.addAll(DiskActions.getDynamicActions(this));
  }

}
