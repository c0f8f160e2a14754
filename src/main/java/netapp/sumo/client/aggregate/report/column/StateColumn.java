/*
 * Defines the centred State column, whose cell value is the state reported by each row's
 * aggregate.
 */
package netapp.sumo.client.aggregate.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.aggregate.AggregateNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

public class StateColumn extends SumoTableColumn {

    private static final String COLUMN_HEADER_NAME = "State";

    public Object getHeaderValue() {
        return COLUMN_HEADER_NAME;
    }

    public int getHorizontalAlignment() {
        return SwingConstants.CENTER;
    }

    public Object getValue(Object object) {
        // AggregateNode.getAggregate turns the row object into its aggregate, as in the other
        // columns.
        Aggregate aggregate = AggregateNode.getAggregate(object);
        return aggregate.getState();
    }

}
