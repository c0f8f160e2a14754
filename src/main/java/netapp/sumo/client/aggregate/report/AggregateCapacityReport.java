/*
 * Defines the Aggregate Capacity report page. It shows a details table whose five columns read
 * each row's aggregate, a title built from the root and presentation nodes, and aggregate actions
 * added to the page's dynamic actions.
 */
package netapp.sumo.client.aggregate.report;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.client.aggregate.AggregateActions;
import netapp.sumo.client.aggregate.report.column.AggregateColumn;
import netapp.sumo.client.aggregate.report.column.FilerColumn;
import netapp.sumo.client.aggregate.report.column.StateColumn;
import netapp.sumo.client.aggregate.report.column.TotalColumn;
import netapp.sumo.client.aggregate.report.column.UsedColumn;
import netapp.sumo.toolkit.gui.PresentationNodeController;
import netapp.sumo.toolkit.gui.SExplorerPage;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.util.Title;

public class AggregateCapacityReport 
    extends SExplorerPage
{
    
    /** Name of this report */
    public final static String NAME = "Aggregate Capacity";

    public AggregateCapacityReport()
    {
        addController(new PresentationNodeController());

        // Columns are shown in the order they are added here: filer, aggregate, state, used,
        // total.
        ArrayList list = new ArrayList();

        list.add(new FilerColumn());
        list.add(new AggregateColumn());
        list.add(new StateColumn());
        list.add(new UsedColumn());
        list.add(new TotalColumn());

        // The array is sized from the list so that toArray fills it in place.
        SumoTableColumn[] columns = new SumoTableColumn[list.size()];
        list.toArray(columns);

        setDetails(columns);
        setView("viewDetails");
    }

    public JComponent getTitle() {
         return Title.createReportTitle(getRootNode(),getPresentationNode());
    }

    public void getDynamicActions(List actions) {
        super.getDynamicActions(actions);

        // Aggregate actions are appended after the inherited ones, so the inherited actions keep
        // their place.
        actions.addAll(AggregateActions.getDynamicActions(this));
    }
}
