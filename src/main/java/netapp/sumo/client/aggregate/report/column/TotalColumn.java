/*
 * Defines the right-aligned Total column. It shows each aggregate's total as formatted by
 * getDisplayValue and sorts on a separate long value.
 */
package netapp.sumo.client.aggregate.report.column;

import javax.swing.SwingConstants;

import netapp.sumo.client.aggregate.AggregateNode;
import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

public class TotalColumn extends SumoTableColumn {

    private static final String COLUMN_HEADER_NAME = "Total";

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
        // Sorting compares the long totals numerically, not the displayed text, so a total of 900
        // comes before 1000.
        return new Long(a1.getTotalCapacityL())
            .compareTo(new Long(a2.getTotalCapacityL()));
    }

    public Object getValue(Object object) {
        Aggregate aggregate = AggregateNode.getAggregate(object);
        // getDisplayValue formats the value from getTotal; it plays no part in ordering.
        return getDisplayValue(aggregate.getTotal());
    }

}
