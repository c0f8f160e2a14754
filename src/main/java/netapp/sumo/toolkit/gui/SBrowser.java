package netapp.sumo.toolkit.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.event.OpenEvent;

/**
 * Manages a list of related SComponents.<br>
 * Only one SComponent is viewable at any one time.<br>
 */
public abstract class SBrowser extends SFrame {
    ActionModel _actionModel;
    private SMenuBar _menuBar;
    private JTabbedPane _tabbedPane;
    private CompController _compController = new CompController();
    private SComponent _firstComponent;
    private SDefaultViewer _lastDefaultViewer;
    private VetoableChangeListener _focusListener;

    /**
     * Finds the nearest enclosing SBrowser of c. Returns null when c is not inside one. The class
     * object is looked up on the first call and then reused.
     */
    public static ActionModel getActionModel(Component c) {
        SBrowser browser = (SBrowser) SwingUtilities.getAncestorOfClass(
                sBrowserClass == null ?
                        sBrowserClass = classForName("netapp.sumo.toolkit.gui.SBrowser")
                        : sBrowserClass,
                c);
        if (browser != null) {
            return browser.getActionModel();
        }
        return null;
    }

    /**
     * Listen for the controls (Tasks Panels, Menus, Toolbars, etc.).<br>
     */
    public SBrowser(ActionModel actionModel) {
        _actionModel = actionModel;
        // With a null model, no menu bar or toolbar is built.
        if (_actionModel != null) {
            _menuBar = new SMenuBar(_actionModel);
            setJMenuBar(_menuBar);

            SToolBar toolbar = new SToolBar(_actionModel);
            getContentPane().add(toolbar, BorderLayout.NORTH);
        }
        // Registered on the application-wide focus manager while the frame is displayable (see
        // addNotify). It never vetoes. It only repaints this frame whenever the permanent focus
        // owner changes anywhere.
        _focusListener =
                new VetoableChangeListener() {
                    /**
                     * This method is called whenever the constrained
                     * property will be changed. Necessary to make sure
                     * we repaint (and thus change the focus border) when
                     * focus possibly changes.
                     *
                     * @param evt The {@link java.beans.PropertyChangeEvent} describing
                     *            the event source and the property that has changed.
                     * @throws java.beans.PropertyVetoException
                     *                               if the change is not acceptable to the vetoer.
                     * @see java.beans.PropertyChangeEvent
                     */
                    public void vetoableChange(PropertyChangeEvent evt)
                            throws PropertyVetoException {
                        repaint();
                    }
                };
    }

    public void addNotify() {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addVetoableChangeListener("permanentFocusOwner", _focusListener);
    }

    public void removeNotify() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeVetoableChangeListener("permanentFocusOwner", _focusListener);
        super.removeNotify();
    }

    public ActionModel getActionModel() {
        return _actionModel;
    }

    /**
     * The first component goes straight into the content pane with no tabs. The second one calls
     * setupTabs, which moves the first into a tab, so tabs appear only once there are two
     * components. The controller is attached first so that the component's action changes and open
     * events reach this browser.
     */
    public void addComponent(SComponent component) {
        component.addController(_compController);

        if (_tabbedPane == null) {
            if (_firstComponent == null) {
                _firstComponent = component;
                getContentPane().add(_firstComponent);
                updateActions();
                return;
            } else {
                setupTabs();
            }
        }
        _tabbedPane.addTab(component.getName(), component);
        // When tabs have just been set up, the first component is already tab 0 and keeps the
        // selection.
        if (_tabbedPane.getTabCount() == 1) {
            // Event is only generated when we switch from 0 to 1 tab(s)
            _tabbedPane.setSelectedComponent(component);
        }
        updateActions();
    }

    /**
     * The change listener is attached before the first component is moved in. Adding that first
     * tab changes the selection and fires the listener, so it is registered as _lastDefaultViewer.
     */
    protected void setupTabs() {
        _tabbedPane = new JTabbedPane();

        // Make sure this component doesn't have keyboard focus
        _tabbedPane.setFocusable(false);

        ChangeListener changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                Component component = _tabbedPane.getSelectedComponent();
                // A default viewer that becomes selected takes its layout from the default viewer
                // shown before it.
                if (component instanceof SDefaultViewer) {
                    SDefaultViewer viewer = (SDefaultViewer) component;
                    if (_lastDefaultViewer != null) {
                        viewer.synchronizeLayout(_lastDefaultViewer);
                    }
                    _lastDefaultViewer = viewer;
                }
                updateActions();

                // Make sure the layout is good
                validate();

                // Make sure the properly focused component is highlighted
                repaint();
            }
        };
        _tabbedPane.addChangeListener(changeListener);

        Container contentPane = getContentPane();
        if (_firstComponent != null) {
            // The component is removed from the content pane before being added as a tab, because
            // a component has only one parent.
            contentPane.remove(_firstComponent);
            _tabbedPane.addTab(_firstComponent.getName(), _firstComponent);
        }
        contentPane.add(_tabbedPane);
        // Resizes the frame to fit the new tab pane.
        pack();
        repaint();
    }

    private void updateActions() {
        List actions = new ArrayList();
        getDynamicActions(actions);
        if (_actionModel != null) {
            _actionModel.setDynamicActions(actions);
        }
    }

    /**
     * Tabs come from addComponent, so the selected tab is cast to SComponent. With no selection it
     * is null and no actions are added.
     */
    protected void getDynamicActions(List actions) {
        Component selectedComponent = null;
        SComponent selectedSComp = null;

        if (_tabbedPane != null) {
            selectedComponent = _tabbedPane.getSelectedComponent();
            selectedSComp = (SComponent) selectedComponent;
        } else {
            selectedSComp = _firstComponent;
        }
        if (selectedSComp != null) {
            selectedSComp.getDynamicActions(actions);
        }
    }

    /**
     * Wraps ClassNotFoundException as an error so the lookup can sit inside an expression.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class sBrowserClass;

    private class CompController extends Controller {
        /**
         * Whenever the actions in a component changes we will
         * need to update the menus.
         */
        public void onActionChanged(JComponent component) {
            updateActions();
        }

        public void onOpen(JComponent component, OpenEvent evt) {
            // Only open events with id 2 add their component to this browser. Other ids are
            // ignored here.
            if (evt.getId() == 2) {
                SComponent comp = (SComponent) evt.getComponent();
                addComponent(comp);
            }
        }
    }
}
