package netapp.sumo.toolkit.gui;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButtonMenuItem;

import netapp.sumo.toolkit.gui.node.MenuNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.renderer.ExplorerIconRenderer;
import netapp.sumo.toolkit.gui.renderer.ExplorerTileRenderer;

/**
 * Implements the Explorer views in Sumo. Displays the children
 * of the root node according to the currently selected view.
 * This component has its own selection model.
 */

public class SExplorerPage extends STreeComponent
{
    public static final String VIEW_ICONS	= "viewIcons";
    public static final String VIEW_TILES	= "viewTiles";
    public static final String VIEW_DETAILS	= "viewDetails";
    
    private String			_currentViewId;
    private STreeComponent		_currentComponent;
    private boolean			_isShowDescendents = true;
    private SumoTableColumn[]		_detailsColumns;

    /**
     * Constructor.
     */

    public SExplorerPage()
    {
        setLayout(new GridLayout(1, 1));
        setTreeModel(new SumoTreeModel());
        setTreeSelectionModel(new SumoTreeSelectionModel());
    }

    /**
     * Switch to the given view, replacing the currently displayed
     * component.
     *
     * @param viewId One of VIEW_ICONS, VIEW_TILES or VIEW_DETAILS.
     */

    public void setView(String viewId)
    {
        // View ids are compared by identity, so callers must pass one of the VIEW_ constants
        // themselves. An equal string built elsewhere is treated as unknown and throws.
        if (viewId == _currentViewId) {
            return;
        }
        // Detach everything from the old component
        if (_currentComponent != null) {
            // The old component is unhooked from the page's controllers and given fresh models, so
            // it no longer shares the page's tree and selection state once it is replaced.
            for (Iterator i = getControllers().iterator(); i.hasNext(); ) {
                _currentComponent.removeController((Controller) i.next());
            }
            _currentComponent.setTreeModel(new SumoTreeModel());
            _currentComponent.setTreeSelectionModel(new SumoTreeSelectionModel());
        }

        STreeComponent comp = null;
        if (viewId == VIEW_ICONS) {
            comp = createIconsComponent();
        } else if (viewId == VIEW_TILES) {
            comp = createTilesComponent();
        } else if (viewId == VIEW_DETAILS) {
            comp = createDetailsComponent();
        } else {
            throw new IllegalArgumentException("unknown view id: " + viewId);
        }

        // Reset the model
        comp.setTreeModel(getTreeModel());
        comp.setTreeSelectionModel(getTreeSelectionModel());
        for (Controller c : (List<Controller>) getControllers()) {
            comp.addController(c);
        }
        
        // Successfully created new component. Use it.
        _currentViewId = viewId;
        _currentComponent = comp;

        // Redo the layout
        removeAll();
        add(_currentComponent);
        validate();
        repaint();
    }

    /**
     * Forward the setting to the current component. Enable the
     * component configuration to be done in initialization.
     *
     * @param flag True if should show all descendents of the root.
     * False if should show only the direct children.
     */

    public void setShowDescendents(boolean flag)
    {
        // The flag is kept so that components created later by setView start with the same
        // setting.
        _isShowDescendents = flag;
        if (_currentComponent instanceof STable) {
            ((STable) _currentComponent).setShowDescendents(flag);
        } else if (_currentComponent instanceof SList) {
            ((SList) _currentComponent).setShowDescendents(flag);
        }
    }

    /**
     * Configure the details component. Should be called
     * before <code>setView</code>.
     *
     * @param columns The columns to use
     */

    public void setDetails(SumoTableColumn[] columns)
    {
        // Must be set before the details view is created, because createDetailsComponent reads it.
        // While it is null, the details option is left out of the view menu.
        _detailsColumns = columns;
    }

    /**
     * Override. Ensure permanent focus goes to the currently
     * managed <code>STreeComponent</code>.
     */

    public void requestPermanentFocus()
    {
        // Focus goes to the managed component, because this page only wraps it.
        if (_currentComponent != null) {
            _currentComponent.requestFocus();
            return;
        }
        super.requestPermanentFocus();
    }

    /**
     * Override. Determines if there is a permanent focus
     * owner.
     * @see netapp.sumo.toolkit.gui.STreeComponent#isPermanentFocusOwner
     */
    
    public boolean isPermanentFocusOwner()
    {
        if (_currentComponent != null) {
            return _currentComponent.isPermanentFocusOwner();
        }
        return super.isPermanentFocusOwner();
    }

    /**
     * Override. Reset the <code>PresentationNode</code> to be
     * displayed.
     */

    public void setRootNode(PresentationNode node)
    {
        // The new model reaches the current component through setTreeModel, so the page and the
        // component keep sharing one model.
        super.setRootNode(node);
    }

    /**
     * Override. Reset the <code>SumoTreeModel</code> for this
     * component.
     */
    
    public void setTreeModel(SumoTreeModel treeModel)
    {
        super.setTreeModel(treeModel);
        if (_currentComponent != null) {
            _currentComponent.setTreeModel(treeModel);
        }
    }

    /**
     * Override. Reset the <code>SumoTreeSelectionModel</code>
     * for this component.
     */
    
    public void setTreeSelectionModel(SumoTreeSelectionModel selectionModel)
    {
        super.setTreeSelectionModel(selectionModel);
        if (_currentComponent != null) {
            _currentComponent.setTreeSelectionModel(selectionModel);
        }
    }

    /**
     * Override. Ensure controller is passed along to the
     * currently managed component.
     */

    public void addController(Controller controller)
    {
        super.addController(controller);
        if (_currentComponent != null) {
            _currentComponent.addController(controller);
        }
    }

    /**
     * Override. Ensure controller is removed from the
     * currently managed component.
     */
    
    public void removeController(Controller controller)
    {
        super.removeController(controller);
        if (_currentComponent != null) {
            _currentComponent.removeController(controller);
        }
    }

    /**
     * Override. Pass along to currently managed component.
     */

    public PresentationNode getNodeAt(Point point)
    {
        // Only valid after setView has installed a component.
        return _currentComponent.getNodeAt(point);
    }
    
    /**
     * Override. Add view style options to the list.
     */
    
    public void getDynamicActions(List actions)
    {
        super.getDynamicActions(actions);
        // The current component adds its own actions before the view options, so they come first
        // in the list.
        _currentComponent.getDynamicActions(actions);
        
        // create the action listener that controls the menu's
        MenuItemListener menuItemListener = new MenuItemListener();

        // add the view style options
        ButtonGroup group = new ButtonGroup();

        JRadioButtonMenuItem menuItem1 = new JRadioButtonMenuItem();
        menuItem1.setSelected(_currentViewId == VIEW_ICONS);
        group.add(menuItem1);
        MenuNode actNode1 = new MenuNode(ActionId.VIEW_ICONS);
        actNode1.setEnabled(true);
        actNode1.setMenuItem(menuItem1);
        actNode1.addActionListener(menuItemListener);
        actions.add(actNode1);

        JRadioButtonMenuItem menuItem2 = new JRadioButtonMenuItem();
        menuItem2.setSelected(_currentViewId == VIEW_TILES);
        group.add(menuItem2);
        MenuNode actNode2 = new MenuNode(ActionId.VIEW_TILES);
        actNode2.setEnabled(true);
        actNode2.setMenuItem(menuItem2);
        actNode2.addActionListener(menuItemListener);
        actions.add(actNode2);

        if (_detailsColumns != null) {
            JRadioButtonMenuItem menuItem3 = new JRadioButtonMenuItem();
            menuItem3.setSelected(_currentViewId == VIEW_DETAILS);
            group.add(menuItem3);
            MenuNode actNode3 = new MenuNode(ActionId.VIEW_DETAILS);
            actNode3.setEnabled(true);
            actNode3.setMenuItem(menuItem3);
            actNode3.addActionListener(menuItemListener);
            actions.add(actNode3);
        }
    }
    
    /**
     * Change Sumo's view style based on the selected menu item.
     */
    
    private class MenuItemListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // The source must be a MenuNode, because the listener is only attached to the view
            // nodes built above.
            MenuNode node = (MenuNode)e.getSource();
            ActionId id = node.getId();
            if (id == ActionId.VIEW_ICONS) {
                setView(VIEW_ICONS);
            } else if (id == ActionId.VIEW_TILES) {
                setView(VIEW_TILES);
            } else if (id == ActionId.VIEW_DETAILS) {
                setView(VIEW_DETAILS);
            } else {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Control creating different components.
     */

    private STreeComponent createIconsComponent()
    {
        SList comp = new SList();
        comp.setCellRenderer(new ExplorerIconRenderer());
        comp.setShowDescendents(_isShowDescendents);
        return comp;
    }

    /**
     * Control creating different components.
     */

    private STreeComponent createTilesComponent()
    {
        SList comp = new SList();
        comp.setCellRenderer(new ExplorerTileRenderer());
        comp.setShowDescendents(_isShowDescendents);
        return comp;
    }

    /**
     * Control creating different components.
     */

    public STreeComponent createDetailsComponent()
    {
        STable comp = new STable();
        // Fixed row height of 20 pixels for the details table.
        comp.setRowHeight(20);
        comp.setShowDescendents(_isShowDescendents);
        comp.setColumns(_detailsColumns);
        return comp;
    }
}
