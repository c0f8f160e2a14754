/*
 * Defines the Filer column, which shows the name of the server each row's aggregate belongs to.
 */
package netapp.sumo.client.aggregate.report.column;

import netapp.sumo.client.aggregate.AggregateNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

public class FilerColumn extends SumoTableColumn {

    private static final String COLUMN_HEADER_NAME = "Filer";

    public Object getHeaderValue() {
        return COLUMN_HEADER_NAME;
    }

    public Object getValue(Object object) {
        Aggregate aggregate = AggregateNode.getAggregate(object);
        // Goes from the row to its aggregate, then to the aggregate's parent server for the name.
        return aggregate.getParentServer().getName();
    }

}
