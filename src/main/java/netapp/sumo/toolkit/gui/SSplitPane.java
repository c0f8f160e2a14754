/*
 * Wraps a JSplitPane beneath a title bar whose two title cells follow the divider. The left pane
 * can be hidden by collapsing the divider to zero location and size; the last location and the
 * original size are remembered for showing it again. One shared controller is moved onto whichever
 * component is placed left or right, so that component's action changes and open events are
 * re-fired from this pane. Dynamic actions gather both components' actions, plus a checkbox menu
 * node that toggles the left pane when an action id is set.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import info.clearthought.layout.TableLayout;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.MenuNode;

public class SSplitPane extends SComponent
{
    private JSplitPane _splitPane;
    private ActionId _leftPaneActionId;
    private boolean _isLeftPaneVisible;
    private int _dividerSize;
    private int _dividerLocation;
    private TitleBar _titleBar;
    private Controller _compController;

    public SSplitPane()
    {
        // In TableLayout, -1 fills the remaining space and -2 uses the preferred size. This gives
        // one full-width column, with the title bar at its preferred height above the split pane,
        // which fills the rest.
        double[][] size = {
                {-1},
                {-2, -1}
            };

        setLayout(new TableLayout(size));

        _titleBar = new TitleBar(this);
        add(_titleBar, "0,0");

        // Keeps the title bar's columns aligned with the divider whenever it moves.
        PropertyChangeListener dividerLocationListener = new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                _titleBar.setDividerLocation(_splitPane.getDividerLocation());
            }
        };

        _splitPane = new JSplitPane();
        _splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, dividerLocationListener);
        // The original divider size is kept because hiding the left pane sets the size to 0.
        _dividerSize = _splitPane.getDividerSize();
        _dividerLocation = 100;
        setLeftPaneVisible(true);
        add(_splitPane, "0,1");

        _compController = new Controller()
        {
            public void onActionChanged(JComponent c)
            {
                fireActionChanged();
            }

            public void onOpen(JComponent c, OpenEvent e)
            {
                fireOpen(e);
            }
        };
    }

    public void setLeftPaneActionId(ActionId actionId)
    {
        _leftPaneActionId = actionId;
    }

    public void setLeftPaneVisible(boolean value)
    {
        if (value)
        {
            _splitPane.setDividerLocation(_dividerLocation);
            _splitPane.setDividerSize(_dividerSize);
        }
        else
        {
            // The location is remembered only on hide. For example, with the divider at 220,
            // hiding stores 220 and collapses the divider; showing restores 220 and the original
            // divider size.
            _dividerLocation = _splitPane.getDividerLocation();
            _splitPane.setDividerLocation(0);
            _splitPane.setDividerSize(0);
        }
        _isLeftPaneVisible = value;
    }

    /**
     * The controller is taken off the outgoing component first, so a replaced component stops
     * forwarding events through this pane.
     */
    public void setLeftComponent(Component component)
    {
        removeController(_splitPane.getLeftComponent(), _compController);
        addController(component, _compController);
        _splitPane.setLeftComponent(component);
    }

    public void setRightComponent(Component component)
    {
        removeController(_splitPane.getRightComponent(), _compController);
        addController(component, _compController);
        _splitPane.setRightComponent(component);
    }

    public int getDividerLocation()
    {
        return _splitPane.getDividerLocation();
    }

    public void setDividerLocation(int location)
    {
        _splitPane.setDividerLocation(location);
    }

    public void getDynamicActions(List nodes)
    {
        // A hidden left pane contributes no actions.
        if (_isLeftPaneVisible)
        {
            Component component = _splitPane.getLeftComponent();
            if (component instanceof SComponent)
            {
                ((SComponent) component).getDynamicActions(nodes);
            }
        }

        Component component = _splitPane.getRightComponent();
        if (component instanceof SComponent)
        {
            ((SComponent) component).getDynamicActions(nodes);
        }

        if (_leftPaneActionId != null)
        {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem();
            // The checkbox shows visibility as it was when the actions were collected, and each
            // click flips it.
            item.setSelected(_isLeftPaneVisible);

            MenuNode node = new MenuNode(_leftPaneActionId);
            node.setEnabled(true);
            node.setMenuItem(item);
            node.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    setLeftPaneVisible(!_isLeftPaneVisible);
                }
            });
            nodes.add(node);
        }
    }

    public void setLeftTitle(JComponent c)
    {
        _titleBar.setLeftTitle(c);
    }

    public void setRightTitle(JComponent c)
    {
        _titleBar.setRightTitle(c);
    }

    /**
     * A static nested class, so it takes its owner explicitly to read the split pane's divider
     * size.
     */
    private static class TitleBar extends JPanel
    {
        private JPanel _bar;
        private JComponent _leftTitle;
        private JComponent _rightTitle;
        private final SSplitPane owner;

        public TitleBar(SSplitPane owner)
        {
            super();
            this.owner = owner;

            setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 1));
            setLayout(new GridLayout(1, 1));

            _bar = new JPanel();
            _bar.setBackground(new Color(0xAC, 0xA8, 0x99));
            _bar.setLayout(new TableLayout());
            add(_bar);
        }

        /**
         * The left cell spans the divider location plus the divider size, so the right title
         * starts just past the divider and fills the rest. For example, location 150 with divider
         * size 5 gives a 155-pixel left cell.
         */
        public void setDividerLocation(int location)
        {
            double[] column = new double[2];
            column[0] = location + owner._splitPane.getDividerSize();
            column[1] = -1;

            double[] row = new double[1];
            row[0] = -1;

            TableLayout layout = (TableLayout) _bar.getLayout();
            layout.setColumn(column);
            layout.setRow(row);
            layout.layoutContainer(_bar);
        }

        public void setLeftTitle(JComponent c)
        {
            // Any previous title is removed before the new one takes cell 0,0. The right title
            // works the same way in cell 1,0.
            if (_leftTitle != null)
            {
                _bar.remove(_leftTitle);
            }
            _leftTitle = c;
            _bar.add(_leftTitle, "0,0");
        }

        public void setRightTitle(JComponent c)
        {
            if (_rightTitle != null)
            {
                _bar.remove(_rightTitle);
            }
            _rightTitle = c;
            _bar.add(_rightTitle, "1,0");
        }
    }
}
