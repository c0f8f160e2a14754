package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.sumo.toolkit.event.UserLogEvent;

/**
 * User log event raised when a line of a chart has no data source left to draw.
 */
public class LostDataSourceEvent extends UserLogEvent {

    public LostDataSourceEvent(Chart chart) {
        super(4, "Performance view chart has a line with no data source: " + chart.getName());
        setDetails("Chart name: " + chart.getName());
    }

    public String getDescription() {
        return "A line of this chart names no counter, so it shows no data."
            + "  Confirming the chart dialog with OK drops such a line.";
    }

    public String getCorrectiveAction() {
        return "Add the counters the chart should show, then save the chart again.";
    }
}
