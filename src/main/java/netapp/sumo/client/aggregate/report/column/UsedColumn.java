/*
 * Defines the right-aligned Used column, which shows and sorts by each aggregate's used percentage
 * rather than a capacity figure.
 */
package netapp.sumo.client.aggregate.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.aggregate.AggregateNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

public class UsedColumn extends SumoTableColumn {

    private static final String COLUMN_HEADER_NAME = "Used";

    public Object getHeaderValue() {
        return COLUMN_HEADER_NAME;
    }

    public int getHorizontalAlignment() {
        return SwingConstants.RIGHT;
    }

    public int getDefaultSortMethod() {
        return 2;
    }

    public int compare(Object o1, Object o2) {
        Aggregate a1 = AggregateNode.getAggregate(o1);
        Aggregate a2 = AggregateNode.getAggregate(o2);
        // Subtracting the integer percentages gives the order: 30 and 75 give -45, so 30 sorts
        // first, and equal percentages give 0.
        return a1.getUsedPercentI() - a2.getUsedPercentI();
    }

    public Object getValue(Object object) {
        Aggregate aggregate = AggregateNode.getAggregate(object);
        // Builds the cell text by appending " %", so 42 shows as "42 %".
        return new StringBuffer()
            .append(aggregate.getUsedPercent())
            .append(" %")
            .toString();
    }

}
