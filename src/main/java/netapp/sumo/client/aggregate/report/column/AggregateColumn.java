/*
 * Defines the Aggregate column, whose cell value is the row object itself.
 */
package netapp.sumo.client.aggregate.report.column;

import netapp.sumo.client.aggregate.AggregateNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;

public class AggregateColumn extends SumoTableColumn {

    private static final String COLUMN_HEADER_NAME = "Aggregate";

    public Object getHeaderValue() {
        return COLUMN_HEADER_NAME;
    }

    public Object getValue(Object object) {
        // The cast throws ClassCastException for any row that is not an AggregateNode.
        AggregateNode node = (AggregateNode)object;
        return node;
    }

}
