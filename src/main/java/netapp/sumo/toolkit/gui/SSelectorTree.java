/*
 * Tree of presentation nodes that acts as a selector and a StateManager. It tracks the current and
 * previous selection on each selection change, so a page viewer can save and restore them.
 * Left-clicking an enabled node opens it if it is a LinkNode, firing the resulting OpenEvent with
 * this tree as its source. If the node is an ActionNode, the click also fires its action.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.LinkNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class SSelectorTree extends STree implements StateManager
{
    private static final String SELECTION_NODES = "selectionNodesProperty";
    private PresentationNode[] _previousSelection;
    private PresentationNode[] _currentSelection;

    public SSelectorTree()
    {
        setRootVisible(false);
        _currentSelection = new PresentationNode[0];
        _previousSelection = new PresentationNode[0];
        addController(new SelectorController());
    }

    public void open(PresentationNode node)
    {
        OpenEvent openEvent = openNode(node);
        if (openEvent != null)
        {
            fireOpen(openEvent);
        }
    }

    /**
     * Only LinkNodes produce an event. For any other node this returns null, and open then fires
     * nothing.
     */
    protected OpenEvent openNode(PresentationNode node)
    {
        OpenEvent openEvent = null;

        if (node instanceof LinkNode)
        {
            openEvent = ((LinkNode) node).open();
        }

        return openEvent;
    }

    /**
     * Setting the source to this tree lets SPageViewer.saveStateToEvent recognize the tree as the
     * origin of a navigation.
     */
    public void fireOpen(OpenEvent openEvent)
    {
        openEvent.setSource(this);
        super.fireOpen(openEvent);
    }

    private class SelectorController extends Controller
    {
        public void onSelectionChanged(JComponent c)
        {
            // Keeps the selection from before the latest change. It is what gets stored when this
            // tree's own click triggers navigation.
            _previousSelection = _currentSelection;
            _currentSelection = getSelectionNodes();
        }

        public void onLeftClick(JComponent c, MouseEvent e)
        {
            Point point = e.getPoint();
            PresentationNode node = getNodeAt(point);

            if (node != null && node.isEnabled())
            {
                open(node);
            }

            // Fire any ActionNodes
            if (node instanceof ActionNode && node.isEnabled())
            {
                ((ActionNode) node).fireActionPerformed();
            }
        }
    }

    /**
     * Both getters return copies, so a saved state is not the same array as the tree's fields.
     */
    public Object getPreviousState()
    {
        int size = _previousSelection.length;
        PresentationNode[] nodes = new PresentationNode[size];
        System.arraycopy(_previousSelection, 0, nodes, 0, size);
        return nodes;
    }

    public Object getCurrentState()
    {
        int size = _currentSelection.length;
        PresentationNode[] nodes = new PresentationNode[size];
        System.arraycopy(_currentSelection, 0, nodes, 0, size);
        return nodes;
    }

    /**
     * Expects a PresentationNode[] of the kind the two getters return.
     */
    public void restoreState(Object state)
    {
        setSelectionNodes((PresentationNode[]) state);
    }
}
