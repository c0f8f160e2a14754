package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.TransferHandler;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * SComponent wraps quite a bit of functionality and can be
 * considered as the root class of most components.<br>
 * Sub-classes call attachListeners() with the component they wrap.
 */
public class SComponent extends JPanel {
    /**
     * The wrapped component. It is null until attachListeners runs, and it may be this panel
     * itself.
     */
    private JComponent _component;

    /**
     * Cached flag. It is set by focus events and by requestPermanentFocus, not read from the focus
     * manager.
     */
    private boolean _isPermanentFocusOwner = false;

    /**
     * Used to groups and match events to the right Controller.
     */
    private PresentationNode _presentationNode;

    /**
     * Controllers notified of this component's events, the most
     * recently added one first.
     */
    protected ArrayList controllerList = new ArrayList();

    /**
     * Listens for Mouse Events.
     */
    private ComponentMouseListener _mouseListener;

    /**
     * Listens for Focus Events.
     */
    private ComponentFocusListener _focusListener;

    /**
     * Listens for Hierarchy Events.
     */
    private ComponentHierarchyListener _hierarchyListener;

    /**
     * Listens for Resize Events.
     */
    private ComponentResizeListener _resizeListener;

    /**
     * DND
     */
    private ComponentTransferHandler _transferHandler;
    private DropTarget _dropTarget;
    private ComponentDropTargetListener _dropTargetListener;

    /**
     * Read only in attachListeners, so setViewport must be called before it.
     */
    private JViewport _viewport;

    /** You can always attach a Controller.  
     * @param component Component to which you're attaching a Controller.
     * @param controller The Controller to attach yourself to.
     */
    public static void addController( Component component ,
                                     Controller controller)
    {
        // Components that are not SComponents are ignored.
        if (component instanceof SComponent) {
            ((SComponent) component).addController( controller );
        }
    }

    /**
     * Remove a Controller from the Component.
     */
    public static void removeController(Component component,
                                        Controller controller) {
        if (component instanceof SComponent) {
           ((SComponent) component).removeController(controller);
        }
    }

    /**
     * Constructor.
     */
    protected SComponent() { }

    public void setPresentationNode(PresentationNode pNode) {
        _presentationNode = pNode;
    }

    public PresentationNode getPresentationNode() {
        return _presentationNode;
    }

    /**
     * Override this method for displaying a header, when
     * the panel is configured to display it.
     */
    public JComponent getTitle() { return new JLabel(); }

    /**
     * Manages Mouse, Focus, and Hierarchy listeners.
     */
    protected void attachListeners(JComponent component) {
        // Meant to be called once. A second call adds another set of listeners and another scroll
        // pane.
        _component = component;

        // Focus Listener
        _focusListener = new ComponentFocusListener();
        _component.addFocusListener(_focusListener);

        // Mouse Listener
        _mouseListener = new ComponentMouseListener();
        _component.addMouseListener(_mouseListener);

        // Hierarchy Listener
        _hierarchyListener = new ComponentHierarchyListener();
        _component.addHierarchyListener(_hierarchyListener);

        // Resize Listener
        _resizeListener = new ComponentResizeListener(this);
        _component.addComponentListener(_resizeListener);

        // We will add handlers for JTree and JTable.
        // Otherwise we do nothing at this time. Drag and Drop
        // just won't be enabled on those objects.
        _transferHandler = new ComponentTransferHandler( this );
        // Only trees and tables get the transfer handler and dragging. Any component can still
        // receive drops through the drop target below.
        if (_component instanceof JTree) {
            JTree tree = (JTree)_component;
            tree.setTransferHandler( _transferHandler );
            tree.setDragEnabled( true );
        } else if (_component instanceof JTable) {
            JTable table = (JTable)_component;
            table.setTransferHandler( _transferHandler );
            table.setDragEnabled( true );
        }
        _dropTargetListener = new ComponentDropTargetListener( this );
        // Created after the transfer handler, this drop target replaces the one Swing installs for
        // it. Drops therefore go to ComponentDropTargetListener, while importData serves paste.
        _dropTarget = new DropTarget( _component , _dropTargetListener );

        // Wrap a separate component in a scroll pane
        if (_component != this) {
            setLayout(new GridLayout(1,1));

            JScrollPane scrollPane = new JScrollPane();
            // The custom viewport has to be installed before setViewportView; otherwise the view
            // lands in the default viewport.
            if (_viewport != null) {
                scrollPane.setViewport(_viewport);
            }
            scrollPane.setViewportView( _component );
            // Space the component does not cover shows the component's own background.
            scrollPane.getViewport().setBackground(_component.getBackground());
            add(scrollPane);
        }
    }

    /**
     * The handler attached to the wrapped tree or table, so that clipboard actions fired on this
     * component reach it.
     */
    public TransferHandler getTransferHandler() {
        return _transferHandler;
    }

    protected void setViewport(JViewport viewport) {
        _viewport = viewport;
    }

    /**
     * Adds a Controller.
     */
    public void addController( Controller controller ) {
        // Duplicates are not checked. A controller added twice is notified twice, and remove drops
        // only one entry.
        controllerList.add(controller);
    }

    /**
     * Removes a Controller.
     */
    public void removeController( Controller controller ) {
        controllerList.remove(controller);
    }

    /**
     * Returns the List of Controllers.
     */
    public List getControllers() {
        // Returns the live list, not a copy.
        return controllerList;
    }

    /**
     * Fire the open event to our Controller.
     */
    public void fireOpen(OpenEvent evt) {
        // Start at the top.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onOpen(this, evt);
        }
    }

    public void getDynamicActions(List actions) {
        // All controllers add to the same list, the newest controller first.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).getDynamicActions(this,
                                                                  actions);
        }
    }

    /**
     * This method needs to be called whenever the actions in this
     * component change.
     *
     * You would have something like this:
     *
     * public void doAction() {
     *     fireActionChanged();
     * }
     */
    protected void fireActionChanged( ) {
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onActionChanged(this);
        }
    }

    /**
     * Makes sure we are the current permanent focus owner.
     */
    public void requestPermanentFocus() {
        if (_component != null) {
            // requestFocusInWindow returns false only when the request is sure to fail. Later
            // focus events correct the flag either way.
            _isPermanentFocusOwner = _component.requestFocusInWindow();
        }
        else {
            _isPermanentFocusOwner = this.requestFocusInWindow();
        }
    }

    /**
     * Returns true if we are the current permanent focus owner.
     */
    public boolean isPermanentFocusOwner() {
        return _isPermanentFocusOwner;
    }

    /**
     * This method is called whenever our component receives a permanent focus gained event.
     */
    protected void firePermanentFocusGained() {
        // The flag is set before fireActionChanged, so controllers rebuilding their actions
        // already see this as the focus owner.
        _isPermanentFocusOwner = true;
        fireActionChanged();
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onPermanentFocusGained(this);
        }
    }

    /**
     * This method is called whenever our component receives a permanent focus lost event.
     */
    protected void firePermanentFocusLost() {
        _isPermanentFocusOwner = false;
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onPermanentFocusLost(this);
        }
    }

    private class ComponentFocusListener implements FocusListener {
        /**
         * Invoked when a component gains the keyboard focus.
         * @param evt the <code>FocusEvent</code>
         */
        public void focusGained(FocusEvent evt) {
            // Temporary focus changes, such as a popup menu or another window taking focus, are
            // ignored.
            if (!evt.isTemporary()) {
                SComponent.this.firePermanentFocusGained();
            }
        }

        /**
         * Invoked when a component loses the keyboard focus.
         * @param evt the <code>FocusEvent</code>
         */
        public void focusLost(FocusEvent evt) {
            if (!evt.isTemporary()) {
                SComponent.this.firePermanentFocusLost();
            }
        }
    }

    protected void fireLeftClick(MouseEvent evt) {
        // Start at the top.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onLeftClick(this, evt);
        }
    }
    protected void fireDoubleClick(MouseEvent evt) {
        // Start at the top.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onDoubleClick(this, evt);
        }
    }
    protected void fireRightClick(MouseEvent evt) {
        // Start at the top.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onRightClick(this, evt);
        }
    }

    private class ComponentMouseListener implements MouseListener {
        private boolean _isRightClick = false;

        /**
         * Invoked when the mouse is pressed.
         */
        public void mousePressed(MouseEvent evt) {
            // The popup trigger arrives on press on some platforms and on release on others. The
            // flag keeps the release that follows a press trigger from also counting as a click.
            _isRightClick = false;
            if (evt.isPopupTrigger()) {
                SComponent.this.fireRightClick(evt);
                _isRightClick = true;
            }
        }

        /**
         * Invoked when a mouse button is released.
         */
        public void mouseReleased(MouseEvent evt) {
            if (evt.isPopupTrigger()) {
                SComponent.this.fireRightClick(evt);
                _isRightClick = true;
            }
            if (!_isRightClick) {
                if (evt.getClickCount() == 1) {
                    // The modifiers must be exactly button 1, so a left click with Shift or Ctrl
                    // held is not reported.
                    if (evt.getModifiers() == InputEvent.BUTTON1_MASK) {
                        SComponent.this.fireLeftClick(evt);
                    }
                }
                else if (evt.getClickCount() == 2) {
                    SComponent.this.fireDoubleClick(evt);
                }
            }
            // Cleared so the next press starts fresh.
            _isRightClick = false;
        }

        /**
         * Invoked when the mouse has been moved.
         */
        public void mouseMoved(MouseEvent evt) { }

        /**
         * Invoked when a mouse button is clicked on a component.
         */
        public void mouseClicked(MouseEvent evt) {
            // Empty method. We use mouseReleased.
        }

        /**
         * Invoked when the mouse enters a component.
         */
        public void mouseEntered(MouseEvent evt) {
            // Empty method. We don't do anything with mouse entered events.
        }

        /**
         * Invoked when the mouse exits a component.
         */
        public void mouseExited(MouseEvent evt) {
            // Empty method. We don't do anything with mouse exit events.
        }
    }

    protected void fireShown() {
        // Start at the top.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onShown(this);
        }
    }

    protected void fireHidden() {
        // Start at the top.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onHidden(this);
        }
    }

    private class ComponentHierarchyListener implements HierarchyListener {
        /**
         * Fired when the hierarchy has been changed. You could
         * also listen to component resize events.
         */
        public void hierarchyChanged(HierarchyEvent evt) {
            if (evt.getID() == HierarchyEvent.HIERARCHY_CHANGED) {
                // Reacts only to visibility transitions. _component is set, because this listener
                // is added only in attachListeners.
                if ((evt.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) > 0) {
                    if (_component.isShowing()) {
                        SComponent.this.fireShown();
                    }
                    else {
                        SComponent.this.fireHidden();
                    }
                }
            }
        }
    }

    protected void fireResize() {
        // Start at the top.
        for (int i = controllerList.size()-1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).onResize(this);
        }
    }

    private static class ComponentResizeListener extends ComponentAdapter {
        private final SComponent owner;

        private ComponentResizeListener(SComponent owner) {
            this.owner = owner;
        }

        /**
         * Invoked when the component's size changes.
         */
        public void componentResized(ComponentEvent e) {
            owner.fireResize();
        }
    }

    // DND

    private int getTransferActions() {
        // The first non-NONE answer, starting from the newest controller, wins.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            int intValue = ((Controller)controllerList.get(i)).getTransferActions(this);
            if (intValue != TransferHandler.NONE) {
                return intValue;
            }
        }
        return TransferHandler.NONE;
    }

    private Transferable getTransferData() {
        // The first non-null transferable wins. If every controller returns null, nothing is
        // exported.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            Transferable transferable =
                    ((Controller)controllerList.get(i)).getTransferData(this);
            if (transferable != null) {
                return transferable;
            }
        }
        return null;
    }

    private void transferDone(Transferable data, int action) {
        // Every controller is told, not only the one that supplied the data.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            ((Controller)controllerList.get(i)).transferDone(this, data, action);
        }
    }

    private boolean isTransferAcceptable(DataFlavor[] flavors) {
        // One accepting controller is enough.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            if (((Controller)controllerList.get(i)).isTransferAcceptable(this, flavors)) {
                return true;
            }
        }
        return false;
    }

    private boolean transferData(Point location, Transferable data) {
        // The search stops at the first controller that consumes the data.
        for (int i = controllerList.size() - 1; i >= 0; i--) {
            if (((Controller)controllerList.get(i)).transferData(this, location, data)) {
                return true;
            }
        }
        return false;
    }

    private static class ComponentTransferHandler extends TransferHandler {
        private final SComponent owner;

        private ComponentTransferHandler(SComponent owner) {
            this.owner = owner;
        }

        public int getSourceActions(JComponent c) {
            return owner.getTransferActions();
        }

        public Transferable createTransferable(JComponent c) {
            return owner.getTransferData();
        }

        /**
         * Copy goes through the controllers. Clipboard ownership loss is ignored, and exportDone
         * reports the action as soon as the contents are set.
         */
        public void exportToClipboard(JComponent comp, Clipboard clip,
                                      int action) {
            if ((getSourceActions(comp) & action) == 0) {
                return;
            }
            Transferable t = createTransferable(comp);
            if (t == null) {
                return;
            }
            clip.setContents(t, new ClipboardOwner() {
                public void lostOwnership(Clipboard c, Transferable t) {
                    // Empty method.
                }
            });
            exportDone(comp, t, action);
        }

        protected void exportDone(JComponent c, Transferable data, int action) {
            owner.transferDone(data, action);
        }

        public boolean canImport(JComponent c, DataFlavor[] flavors) {
            return owner.isTransferAcceptable(flavors);
        }

        public boolean importData(JComponent c, Transferable data) {
            if (!canImport(c, data.getTransferDataFlavors())) {
                return false;
            }
            // A null location marks a paste. Drops pass the drop point instead.
            return owner.transferData(null, data);
        }

    }

    private static class ComponentDropTargetListener extends DropTargetAdapter {
        private final SComponent owner;

        private ComponentDropTargetListener(SComponent owner) {
            this.owner = owner;
        }

        /**
         * Rejecting here shows the no-drop cursor when no controller accepts the flavors.
         */
        public void dragOver(DropTargetDragEvent dtde) {
            if (owner.isTransferAcceptable(dtde.getCurrentDataFlavors())) {
                dtde.acceptDrag(dtde.getDropAction());
            } else {
                dtde.rejectDrag();
            }
        }

        public void drop(DropTargetDropEvent dtde) {
            // The drop is accepted before the data is read, as the DnD system requires. The
            // controllers' result is reported back through dropComplete.
            dtde.acceptDrop(dtde.getDropAction());
            Transferable transferable = dtde.getTransferable();
            if (owner.transferData(dtde.getLocation(), transferable)) {
                dtde.dropComplete(true);
            } else {
                dtde.dropComplete(false);
            }
        }

    }
}
