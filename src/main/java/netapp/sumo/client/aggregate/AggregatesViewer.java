/*
 * Sets up the Aggregates tool with the aggregate group tree and a single capacity report, each
 * with an initial selection.
 */
package netapp.sumo.client.aggregate;

import netapp.sumo.client.aggregate.report.AggregateCapacityReportNode;
import netapp.sumo.client.group.Group;
import netapp.sumo.client.group.GroupNode;
import netapp.sumo.toolkit.gui.SDefaultViewer;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class AggregatesViewer extends SDefaultViewer
{
    private final static String TOOL_NAME = "Aggregates";

    PresentationNode _initialGroup;
    PresentationNode _initialReport;

    public AggregatesViewer()
    {
        setName(TOOL_NAME);

        // Java evaluates arguments left to right, so getGroups() and getReports() assign
        // _initialGroup and _initialReport before the second argument reads them; swapping the
        // arguments would pass null.
        setGroups(getGroups(),_initialGroup);
        setReports(getReports(),_initialReport);
    }

    private PresentationNode getReports() {
        PresentationNode nodes = new PresentationNode();

        AggregateCapacityReportNode capacityNode = new AggregateCapacityReportNode();
        nodes.add(capacityNode);
        _initialReport = capacityNode;

        return nodes;
    }

    private PresentationNode getGroups() {
        _initialGroup = Group.getGroups(GroupNode.AGGREGATE_TYPE);
        return _initialGroup;
    }

}
