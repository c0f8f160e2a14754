/*
 * Acts as the tree link that opens the Aggregate Capacity report.
 */
package netapp.sumo.client.aggregate.report;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.LinkNode;

public class AggregateCapacityReportNode extends LinkNode 
{
    private AggregateCapacityReport _comp;

    public AggregateCapacityReportNode()
    {
        setName(AggregateCapacityReport.NAME);
    }

    public OpenEvent open() 
    {
        // The report is created on first open and reused after that, so every open returns the
        // same report instance.
        if (_comp == null) {
            _comp = new AggregateCapacityReport();
            _comp.setPresentationNode(this);
        }
        return new OpenEvent(1, _comp);
    }

}
