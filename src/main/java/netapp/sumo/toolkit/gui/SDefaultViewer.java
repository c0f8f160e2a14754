/*
 * Shows report pages for a chosen group, with three side selectors for groups, reports and tasks.
 * setGroups and setReports must run before the viewer is first shown, because the one-time shown
 * handler adds their selectors and opens the initial report. Choosing a different group or report
 * reopens the current report's LinkNode, sets the current group as root of the resulting page, and
 * stores both nodes on the OpenEvent so restoreFromHistory can bring them back.
 */
package netapp.sumo.toolkit.gui;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.LinkNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class SDefaultViewer extends SPageViewer {

    private static final String GROUP_SELECTOR_NAME = "Groups";
    private static final String REPORT_SELECTOR_NAME = "Reports";
    private static final String TASK_SELECTOR_NAME = "Tasks";
    /**
     * These keys link what openNode stores on each event to what restoreFromHistory reads back.
     */
    private static final String CURRENT_GROUP_PROPERTY = "currentGroup";
    private static final String CURRENT_REPORT_PROPERTY = "currentReport";

    private PresentationNode _currentGroup;
    private PresentationNode _initialReport;
    private PresentationNode _currentReport;
    /**
     * Set once the selectors are built, so hiding and reshowing the viewer does not add them
     * again.
     */
    private boolean _isShown = false;
    private GroupSelector _groupSelector;
    private ReportSelector _reportSelector;
    private STaskSelector _taskSelector;

    public SDefaultViewer() {
        addController(new Controller() {
            /**
             * Fired when the hierarchy has been shown.
             */
            public void onShown(JComponent component) {
                if (!_isShown) {
                    // The action model is null when no SBrowser encloses this viewer.
                    setTasks(SBrowser.getActionModel(SDefaultViewer.this));
                    // Each selector gets weight 0.33, so the three panes share the space about
                    // equally.
                    addSelector(ActionId.VIEW_GROUPS,
                            _groupSelector,
                            0.33);
                    addSelector(ActionId.VIEW_REPORTS,
                            _reportSelector,
                            0.33);
                    addSelector(ActionId.VIEW_TASKS,
                            _taskSelector,
                            0.33);
                    _reportSelector.open(_initialReport);
                    _isShown = true;
                }
            }
        });
    }

    /**
     * The selection is also kept as the current group, so the first report opened is shown for
     * that group.
     */
    public void setGroups(PresentationNode root, PresentationNode selection) {
        _groupSelector = new GroupSelector(this);
        _groupSelector.setName(GROUP_SELECTOR_NAME);
        _groupSelector.setRootNode(root);
        _groupSelector.setSelectionNode(selection);
        _currentGroup = selection;
    }

    public void setReports(PresentationNode root,
                                             PresentationNode selection) {
        _reportSelector = new ReportSelector(this);
        _reportSelector.setName(REPORT_SELECTOR_NAME);
        _reportSelector.setRootNode(root);
        _reportSelector.setSelectionNode(selection);
        _initialReport = selection;
    }

    private void setTasks(ActionModel actionModel) {
        _taskSelector = new STaskSelector(actionModel);
        _taskSelector.setName(TASK_SELECTOR_NAME);
    }

    private static class GroupSelector extends SGroupSelector {
        private final SDefaultViewer viewer;

        private GroupSelector(SDefaultViewer viewer) {
            this.viewer = viewer;
        }

        public OpenEvent openNode(PresentationNode pn) {
            // Nodes are compared by identity. Picking the already current group returns null, and
            // no page is opened.
            if (viewer._currentGroup == pn) {
                return null;
            }
            viewer._currentGroup = pn;
            // Example: with report R current, picking group G opens R again and makes G the root
            // of R's page. The event then carries G and R.
            OpenEvent openEvent = ((LinkNode) viewer._currentReport).open();
            viewer.setGroupToDisplay(viewer._currentGroup, openEvent.getComponent());
            // The group and report are stored on the event so restoreFromHistory can bring them back.
            openEvent.putProperty(CURRENT_GROUP_PROPERTY, viewer._currentGroup);
            openEvent.putProperty(CURRENT_REPORT_PROPERTY, viewer._currentReport);
            return openEvent;
        }
    }

    private static class ReportSelector extends SSelectorTree {
        private final SDefaultViewer viewer;

        private ReportSelector(SDefaultViewer viewer) {
            this.viewer = viewer;
        }

        public OpenEvent openNode(PresentationNode pn) {
            if (viewer._currentReport == pn) {
                return null;
            }
            viewer._currentReport = pn;
            OpenEvent openEvent = ((LinkNode) viewer._currentReport).open();
            // A page that is not an SExplorerPage is shown unchanged, because setGroupToDisplay
            // skips it.
            viewer.setGroupToDisplay(viewer._currentGroup, openEvent.getComponent());
            openEvent.putProperty(CURRENT_GROUP_PROPERTY, viewer._currentGroup);
            openEvent.putProperty(CURRENT_REPORT_PROPERTY, viewer._currentReport);
            return openEvent;
        }
    }

    public void restoreFromHistory(OpenEvent event) {
        super.restoreFromHistory(event);
        // The group is restored even when the event holds none. A missing report leaves the
        // current report as it is.
        _currentGroup = (PresentationNode) event.
            getProperty(CURRENT_GROUP_PROPERTY);
        PresentationNode report = (PresentationNode) event.getProperty(CURRENT_REPORT_PROPERTY);
        if (report != null) {
            _currentReport = report;
        }
        setGroupToDisplay(_currentGroup, event.getComponent());
    }

    /**
     * Returns whether the group was applied, which is true only for an SExplorerPage. The callers
     * shown here ignore this result.
     */
    private boolean setGroupToDisplay(
                                    PresentationNode withGroup,
                                    JComponent onComponent) {
        if (onComponent instanceof SExplorerPage) {
            ((SExplorerPage) onComponent).setRootNode(withGroup);
            return true;
        } else {
            return false;
        }
    }
}
