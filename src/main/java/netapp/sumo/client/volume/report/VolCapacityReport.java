/*
 * Defines the volume capacity report page. It is a details table with Filer, Volume, State, Used
 * and Total columns, a title built from the root and presentation nodes, and volume actions added
 * to the page's dynamic actions.
 */
package netapp.sumo.client.volume.report;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.client.volume.VolumeActions;
import netapp.sumo.client.volume.report.column.FilerColumn;
import netapp.sumo.client.volume.report.column.StateColumn;
import netapp.sumo.client.volume.report.column.TotalColumn;
import netapp.sumo.client.volume.report.column.UsedColumn;
import netapp.sumo.client.volume.report.column.VolumeColumn;
import netapp.sumo.toolkit.gui.PresentationNodeController;
import netapp.sumo.toolkit.gui.SExplorerPage;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.util.Title;

/**
 * Individual volume capacity report.
 */

public class VolCapacityReport extends SExplorerPage {
  public static final String NAME = "Volume Capacity";

  public VolCapacityReport() {
    this.addController(new PresentationNodeController());
	
    // add the custom cells

    ArrayList cells = new ArrayList(); 
    
    cells.add(new FilerColumn());
    cells.add(new VolumeColumn());
    cells.add(new StateColumn());
    cells.add(new UsedColumn());
    cells.add(new TotalColumn());
	
    // The column list is copied into a SumoTableColumn array because setDetails takes an array;
    // the array order is the column order.
    SumoTableColumn[] columns = new SumoTableColumn[cells.size()];
    cells.toArray(columns);

    setDetails(columns);
    setView("viewDetails");
  }
  
  public JComponent getTitle() {
    return Title.createReportTitle(getRootNode(), getPresentationNode());
  }

  public void getDynamicActions(List actions) {
    super.getDynamicActions(actions);
    // The volume actions are appended after the inherited ones and receive this page as their
    // argument.
    actions.addAll(VolumeActions.getDynamicActions(this));
  }

}
