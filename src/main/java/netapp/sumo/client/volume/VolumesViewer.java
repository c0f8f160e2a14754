/*
 * Builds the volumes tool view from the volume groups tree and a report list holding one capacity
 * report node. It selects the groups root and that report as the initial entries.
 */
package netapp.sumo.client.volume;

import netapp.sumo.client.group.Group;
import netapp.sumo.client.group.GroupNode;
import netapp.sumo.client.volume.report.VolCapacityReportNode;
import netapp.sumo.toolkit.gui.SDefaultViewer;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Top level component for volumes.
 */

public class VolumesViewer extends SDefaultViewer {
  private static final String TOOL_NAME = "Volumes";

  PresentationNode _initialGroup;
  PresentationNode _initialReport;

  /**
   * Sets up the groups and reports for volumes.
   */
	
  public VolumesViewer() {
  	setName( TOOL_NAME );
	
  	// Java evaluates arguments left to right, so getGroups runs and sets _initialGroup before that
  	// field is read as the second argument. The same holds for getReports on the next line.
  	setGroups( getGroups(), _initialGroup );
  	setReports( getReports(), _initialReport );
  }
 
  private PresentationNode getReports() {
    PresentationNode reports = new PresentationNode();

    VolCapacityReportNode volCapReportNode =
      new VolCapacityReportNode();
    reports.add( volCapReportNode );
    _initialReport = volCapReportNode;

    return reports;
  }

  private PresentationNode getGroups() {
    PresentationNode groups = Group.getGroups(GroupNode.VOLUME_TYPE);
	
    _initialGroup = groups;
	
    return groups;
  }
}
