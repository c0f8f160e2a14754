/*
 * Viewer pane for disks. The constructor names it, then installs a tree of disk-type groups and a
 * report folder holding one disk-details report, selecting the group root and that report at
 * start. Each builder stores its initial node in a field as it runs, so it must run before that
 * field is read.
 */
package netapp.sumo.client.disk;

import netapp.sumo.client.disk.report.DiskDetailsReportNode;
import netapp.sumo.client.group.Group;
import netapp.sumo.client.group.GroupNode;
import netapp.sumo.toolkit.gui.SDefaultViewer;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class DisksViewer extends SDefaultViewer {
    
	private static final String TOOL_NAME = "Disks";

    PresentationNode _initialGroup;
    PresentationNode _initialReport;
	
	public DisksViewer() {
		setName(TOOL_NAME);
        // getGroups() is evaluated before _initialGroup is read, since Java evaluates arguments
        // left to right.
        setGroups(getGroups(), _initialGroup);
        setReports(getReports(), _initialReport);
	}
	
	private PresentationNode getReports() {
	    PresentationNode reportFolder = new PresentationNode();
	    DiskDetailsReportNode diskDetailsRpt = new DiskDetailsReportNode();
	    reportFolder.add(diskDetailsRpt);
        // The only report in the folder becomes the initial selection.
        _initialReport = diskDetailsRpt;
	    return reportFolder;
	}
	
	private PresentationNode getGroups() {
        PresentationNode rootNode = Group.getGroups(GroupNode.DISK_TYPE);
        _initialGroup = rootNode;
        return rootNode;
    }

}
