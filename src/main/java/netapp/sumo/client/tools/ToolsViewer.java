/*
 * Shows the tools hierarchy with a FolderSelector tree and a FolderContents explorer page that
 * shows the chosen folder's children as tiles. Opening a folder in the selector re-roots the
 * contents page and returns an OpenEvent that carries the node under the currentFolder property.
 * restoreFromHistory reads that property back to put the page on the same folder. Double-clicking
 * a tile opens it as a folder when it has children, or runs it as a link when it is a childless
 * LinkNode.
 */
package netapp.sumo.client.tools;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import netapp.sumo.client.actions.ViewActions;
import netapp.sumo.toolkit.gui.PresentationNodeController;
import netapp.sumo.toolkit.gui.SExplorerPage;
import netapp.sumo.toolkit.gui.SPageViewer;
import netapp.sumo.toolkit.gui.SSelectorTree;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.LinkNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Title;

public class ToolsViewer extends SPageViewer {
    /**
     * Key that openNode writes and restoreFromHistory reads; both must use the same string or
     * restored pages lose their folder.
     */
    private static final String CURRENT_FOLDER_PROPERTY = "currentFolder";

    private static final String TOOL_NAME = "Tools";

    private FolderSelector _folderSelector;

    private SExplorerPage _folderContents;

    public ToolsViewer() {
        setName(TOOL_NAME);

        ToolsHierarchy toolsHierarchy = new ToolsHierarchy();

        _folderContents = new FolderContents(this);
        _folderContents.setShowDescendents(false);
        _folderContents.addController(new ExplorerPageController());
        _folderContents.setView("viewTiles");

        _folderSelector = new FolderSelector(this);
        _folderSelector.setRootNode(toolsHierarchy);
        _folderSelector.addController(new PresentationNodeController());

        addSelector(ViewActions.VIEW_FOLDERS, _folderSelector, 0.0);
        expandSelector(ViewActions.VIEW_FOLDERS);

        ActionNode current = toolsHierarchy.getInitialFolder();

        _folderSelector.open(current);

        setLeftPaneActionId(ViewActions.VIEW_FOLDERS);
        // The folder tree is registered as the left pane, but that pane starts hidden.
        setLeftPaneVisible(false);

        setPreferredSize(new Dimension(590, 230));

    }

    private static class FolderContents extends SExplorerPage {
        private final ToolsViewer viewer;

        private FolderContents(ToolsViewer viewer) {
            this.viewer = viewer;
        }

        public JComponent getTitle() {
            // The title is built from the current root node, passed as both arguments.
            return Title.createReportTitle(getRootNode(), getRootNode());
        }
    }

    private static class FolderSelector extends SSelectorTree {
        private final ToolsViewer viewer;

        public FolderSelector(ToolsViewer viewer) {
            this.viewer = viewer;
            setRootVisible(false);
        }

        public OpenEvent openNode(PresentationNode node) {
            // The contents page is re-rooted before the event is built, so the event's component
            // already shows the new folder.
            viewer._folderContents.setRootNode(node);
            OpenEvent evt = new OpenEvent(1,
                    viewer._folderContents);
            evt.putProperty(CURRENT_FOLDER_PROPERTY, node);
            return evt;
        }

    }

    public void restoreFromHistory(OpenEvent evt) {
        // After the superclass restores the page, its root is reset from the folder saved in the
        // event. The casts assume the event came from openNode.
        super.restoreFromHistory(evt);
        ((SExplorerPage) evt.getComponent()).setRootNode((PresentationNode) evt
                .getProperty(CURRENT_FOLDER_PROPERTY));
    }

    private class ExplorerPageController extends PresentationNodeController {
        public void onDoubleClick(STreeComponent sTree,
                PresentationNode selectedNode, MouseEvent e) {
            if (selectedNode == null)
                return;

            // Nodes with children are opened through the selector as folders. Childless LinkNodes
            // run their own open, and only a non-null event is fired. Childless nodes that are not
            // LinkNodes are ignored.
            if (selectedNode.getChildCount() > 0) {
                _folderSelector.open(selectedNode);
            } else if (selectedNode instanceof LinkNode) {
                OpenEvent evt = ((LinkNode) selectedNode).open();
                if (evt != null)
                    _folderContents.fireOpen(evt);
            }
        }

    }

}
