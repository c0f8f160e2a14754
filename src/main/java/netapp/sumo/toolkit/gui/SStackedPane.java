package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.SoftBevelBorder;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * A pane that hold a list of components that can have their size adjusted.
 * The component has an algorithm for how to change the size of
 * the component.
 *
 */
public class SStackedPane extends SComponent {

    /**
     * Holds one PaneInfo per pane in the order they were added; this order decides the row order
     * in the layout and the positions used by synchronizeLayout and drag resizing.
     */
    private ArrayList _panes = new ArrayList();

    // Listens to events on the panes
    private Controller _paneController = new Controller() {
        // Forwards events raised by SComponent panes, so listeners on this pane also hear about
        // changes inside any pane.
        public void onActionChanged(JComponent source) {
            fireActionChanged();
        }
        public void onOpen(JComponent source, OpenEvent evt) {
            fireOpen(evt);
        }
    };

    /**
     * Create a new SStackedPane. 
     */
    public SStackedPane() {
        // Every child is first added at cell "0,0"; refreshPositions then gives each one its real
        // row.
        setLayout(new TableLayout());
    }

    /**
     * Synchronize the layout of this StackedPane to another StackedPane.
     *
     * When entries are added or removed, this is ignored. All it does
     * is sync the sizes of the panels.
     */
    public void synchronizeLayout(SStackedPane other)
    {
        // Weights are copied by position only. If this pane has more panes than the other, the
        // extra panes keep their current spacing.
        double[] otherWeights = other.getVerticalSpacing();
        int count = 0;
        for(Iterator li = _panes.listIterator(); li.hasNext();) {
            PaneInfo info = (PaneInfo)li.next();
            if(count >= otherWeights.length) {
                break;
            }
            info.setVerticalSpace(otherWeights[count++]);
        }
        refreshPositions();
    }

    /**
     * Get the vertical spacing of the stacked pane.
     *
     * @return an array of vertical spacings.
     */
    public double[] getVerticalSpacing()
    {
        double[] weights = new double[_panes.size()];
        for(int i = 0; i < weights.length; i++) {
            PaneInfo info = (PaneInfo)_panes.get(i);
            weights[i] = info.getVerticalSpace();
        }
        return weights;
    }

    /**
     * Add a new pane to the stacked pane.
     *
     * @param key the key to use to identify the pane.
     * @param name the human-readable name of the pane.
     * @param component the component to add to the pane.
     * @param verticalSpace the amount of space this pane should grow or shrink.
     */
    public void addPane(Object key, String name, JComponent component,
                        double verticalSpace)
    {
        // Appends the pane, passing the current count as its index.
        addPane(_panes.size(), key, name, component, verticalSpace);
    }
    
    /**
     * Add a new pane to the stacked pane.
     *
     * @param index the index of the pane to be added.
     * @param key the key to use to identify the pane.
     * @param name the human-readable name of the pane.
     * @param component the component to add to the pane.
     * @param verticalSpace the amount of space this pane should grow or shrink.
     */
    public void addPane(int index, Object key, String name, JComponent component,
                        double verticalSpace)
    {
        // Only SComponent panes can report events, so only they get the forwarding controller.
        if(component instanceof SComponent) {
            ((SComponent)component).addController(_paneController);
        }

        PaneInfo info = new PaneInfo(index, key, name, component, verticalSpace);

        _panes.add(index, info);
        if(name != null) {
            // A pane with a null name gets no tab button, so it uses a single layout row instead
            // of two.
            add(info.getTabButton(), "0,0");
        }
        add(component, "0,0");
        refreshPositions();
    }

    /**
     * Get the number of panes in this stacked pane.
     *
     * @return the number of panes.
     */
    public int getPaneCount() {
        return _panes.size();
    }

    
    /**
     * Get the pane at a given index.
     *
     * @return the pane with the specified index. 
     */
    public JComponent getPane(int index) {
        return ((PaneInfo)_panes.get(index)).getPane();
    }

    /**
     * Get the pane with the given key.
     *
     * @return the pane with the given key.
     */
    public JComponent getPane(Object key) {
        // An unknown key gives -1, and the list lookup with -1 then throws.
        int index = getPaneIndex(key);
        return ((PaneInfo)_panes.get(index)).getPane();
    }

    /**
     * Get the index of the pane with the given key.
     *
     * @return the index of the pane, -1 if not found.
     */
    public int getPaneIndex(Object key)
    {
        int index = 0;
        for(Iterator li = _panes.listIterator(); li.hasNext(); index++) {
            PaneInfo info = (PaneInfo)li.next();
            // Keys are compared by identity, not equals, so the caller must pass the same key
            // object that was added.
            if(info.getKey() == key) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Expand the pane with the given key.
     *
     * This will expand the pane with the given key and collapse all others.
     */
    public void expandPane(Object key)
    {
        for(Iterator li = _panes.listIterator(); li.hasNext();) {
            PaneInfo info = (PaneInfo)li.next();
            if(info.getKey() == key) {
                // -1 is the TableLayout FILL value, so the chosen pane takes all the space left
                // over by the tabs. The other panes drop to 0 and show only their tab.
                info.setVerticalSpace(-1d);
            } else {
                info.setVerticalSpace(0);
            }
        }
        refreshPositions();
    }

    /**
     * Recalulate and udate the positions of the components.
     * Should not be called by any other than the tab listener and the
     * synchronization listener.
     */
    protected void refreshPositions()
    {
        double[] columns = {TableLayout.FILL};
        // Room for two rows per pane: its tab and its content. Panes without a tab use one row,
        // and the unused trailing entries stay 0.
        double[] rows = new double[_panes.size() * 2];

        TableLayout tl = (TableLayout)getLayout();
        int rowCount = 0;
        for(Iterator i = _panes.iterator(); i.hasNext();) {
            PaneInfo info = (PaneInfo)i.next();
            JButton button = info.getTabButton();
            if(button != null) {
                tl.setConstraints(button, 
                                  new TableLayoutConstraints("0," + rowCount));
                // Tab rows take the button's preferred height.
                rows[rowCount++] = TableLayout.PREFERRED;
            }

            tl.setConstraints(info.getPane(), 
                              new TableLayoutConstraints("0," + rowCount));

            double verticalSpace = info.getVerticalSpace();
            // A weight of exactly 1 becomes FILL, so a pane that was dragged to take all the space
            // fills it instead of being read as a fixed size.
            if(verticalSpace == 1) {
                verticalSpace = TableLayout.FILL;
            }

            rows[rowCount++] = verticalSpace;
        }
        tl.setColumn(columns);
        tl.setRow(rows);

        // Lays out at once, so drag code that reads component positions and heights sees the new
        // layout.
        tl.layoutContainer(this);		
        validate();
        repaint();
    }
    

    /**
     * Returns a list of actions associated with the panels and the 
     * subcomponents.
     *
     * The component only adds actions if there is more than one pane and
     * the panes has a key of type ActionId.
     *
     * @param list a list to populate with actions.
     */
    public void getDynamicActions(final List list)
    {
        // expandPane matches keys by identity, so this works only when the node's id is the same
        // object as the pane key.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                ActionId actionId = (ActionId)((ActionNode)event.getSource()).getId();
                expandPane(actionId);
            }
        };

        for(Iterator li = _panes.listIterator(); li.hasNext();) {
            PaneInfo info = (PaneInfo)li.next();
            Object key = info.getKey();

            // Does not add actions when one pane is available.
            if(key instanceof ActionId && _panes.size() > 1) {
                ActionNode actionNode = new ActionNode((ActionId)key);
                actionNode.setEnabled(true);
                actionNode.addActionListener(actionListener);
                list.add(actionNode);
            }
            
            JComponent pane = info.getPane();
            if(pane instanceof SComponent) {
                ((SComponent)pane).getDynamicActions(list);
            }
        }

    }

    /**
     * Helper class to hold info for a given pane.
     */
    private class PaneInfo {
        private int _index;
        private Object _key;
        private String _name;
        private JComponent _pane;
        private double _verticalSpace;
        private JButton _tabButton;
        
        public PaneInfo(int index, Object key, String name, JComponent component, double verticalSpace)
        {
            _index = index;
            _key = key;
            _name = name;
            _pane = component;

            // Only named panes get a tab; the tab is what expands the pane and drags to resize it.
            if(name != null) {
                _tabButton = new TabButton(SStackedPane.this, name);
                _tabButton.setFocusable(false);
                TabListener tabListener = new TabListener(SStackedPane.this, key);
                // The pane built with index 0 responds to a plain click only. Every other tab
                // listens to press, release and drag, so it can both expand on click and resize on
                // drag.
                if(_index == 0) {
                    _tabButton.addActionListener(tabListener);
                } else {
                    _tabButton.addMouseListener(tabListener);
                    _tabButton.addMouseMotionListener(tabListener);
                }
            }
            _verticalSpace = verticalSpace;
        }
        
        public void setVerticalSpace(double verticalSpace)
        {
            _verticalSpace = verticalSpace;
        }

        public double getVerticalSpace()
        {
            return _verticalSpace;
        }
        
        public JButton getTabButton() {
            return _tabButton;
        }

        public Object getKey() {
            return _key;
        }
        
        public String getName() {
            return _name;
        }

        public JComponent getPane() {
            return _pane;
        }
    };

    /**
     * Custom JButton that is used as tabs for switching b/w the tabs. 
     * No focus is painted on the tabs. 
     */
    private static class TabButton extends JButton {
        public TabButton(SStackedPane stackedPane, String name)
        {
            super(name);
            setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        }

        public void paintComponent(Graphics g)
        {
            Dimension d = this.getSize();
            g.setColor(this.getBackground());
            g.fillRect(0, 0, d.width, d.height);

            String text = this.getText();
            // An empty label leaves just the filled background.
            if((text == null) || (text.length() == 0)) {
                return;
            }
            FontMetrics fm = g.getFontMetrics();
            int width = fm.stringWidth(text);
            int height = fm.getAscent();
            // Centres the text. For example, a 100 by 20 button with text 40 wide and ascent 12
            // draws at x = 30, y = 10 + 4 = 14.
            int x = (d.width/2) - (width/2);
            int y = (d.height/2) + (height/3);
            g.setFont(this.getFont());
            g.setColor(this.getForeground());
            g.drawString(text, x, y);
        }
    }
    
    /**
     * Listens to events on the tab and updates the
     * spacing of the JButton tabs.
     */
    private static class TabListener extends MouseAdapter
        implements ActionListener, MouseMotionListener {

        private final SStackedPane stackedPane;

        private Object _key;

        private Point _dragStartLocation;
        /**
         * Set on the first drag event, so the release that ends a drag does not also expand the
         * pane.
         */
        private boolean _isDragged;
        
        public TabListener(SStackedPane sp, Object key)
        {
            stackedPane = sp;
            _key = key;
            _isDragged = false;
        }

        /**
         * Expand the stackedPanel pane associated with the key.
         */
        public void actionPerformed(ActionEvent evt)
        {
            stackedPane.expandPane(_key);
        }

        public void mousePressed(MouseEvent evt) {
            _dragStartLocation = evt.getPoint();
        }

        /*
         * Expand the stackedPane pane associated with the key when
         * the mouse is released.  That is, if the mouse was not 
         * previously dragging
         */
        public void mouseReleased(MouseEvent evt) {
            if(!_isDragged) {
                stackedPane.expandPane(_key);
            }
            // Reset on every release so the next plain click expands again.
            _isDragged = false;
        }

        /*
         * Resize the panes according to where the tab is dragged to.
         */
        public void mouseDragged(MouseEvent evt) {
            _isDragged = true;
            JButton tabButton = (JButton)evt.getSource();
            updateVerticalSpace(tabButton, getDragYLocation(evt));
            stackedPane.refreshPositions();
        }

        public void mouseMoved(MouseEvent evt) {
        }

        /* Mathemagic to figure out how large to make each stackedPane
        * all this depending on where the currently selected tab is dragged to.
        */
        private void updateVerticalSpace(JButton selectedTab, int dragYLoc) {
            PaneInfo panel0 = (PaneInfo)(stackedPane._panes.get(0));
            // Uses the height of the first tab's parent, so pane 0 must have a tab. Every tab is
            // assumed to be as tall as the first one.
            int stackedHeight = (panel0.getTabButton().getParent()).getHeight();
            int nodeCount = stackedPane._panes.size();
            
            int tabHeight = panel0.getTabButton().getHeight();
            // These are the pixels left for content once all tabs are taken out; each weight is a
            // share of this.
            int actualPixels = stackedHeight - (nodeCount * tabHeight);
            int[] tabLocations = calculateTabLocations(selectedTab, dragYLoc);
            
            for(int i=0; i<nodeCount; i++) {
                int nextTabYPos;
                int currTabYPos = tabLocations[i];
                if(i+1 == nodeCount) {
                    nextTabYPos = stackedHeight;
                } else {
                    nextTabYPos = tabLocations[i+1];
                }
                // Content height between this tab and the next, as a share. For example, height
                // 400 with 3 tabs of 20 gives 340; tabs at 0, 100 and 250 give 80/340, 130/340 and
                // 130/340, which add up to 1.
                double vSpace = (double)(nextTabYPos - currTabYPos - tabHeight) / actualPixels;

                PaneInfo currPanel = (PaneInfo)(stackedPane._panes.get(i));
                currPanel.setVerticalSpace(vSpace);
            }
             
        }
        
        /* Calculate what the location of each tab that the user has selected
         * based on the tab they wanted to movea and the location where 
         * the user dragged the node to.  The tabLocations are stored in tabLocations.
         */
        private int[] calculateTabLocations(JButton selectedTab, int dragYLoc) {
            int slctPanelIndex = -1;
            int[] tabLocations = new int[stackedPane._panes.size()];
            for(int i=0; i<stackedPane._panes.size(); i++) {
                // Starts from the tabs' current on-screen positions; the slide below then moves
                // them.
                tabLocations[i] = getTabYLocation(i, null, 0);

                PaneInfo currPanel = (PaneInfo)(stackedPane._panes.get(i));
                if(currPanel.getTabButton() == selectedTab) {
                    slctPanelIndex = i;
                }
            }
            
            // The difference switch from the old to the new location.  A 
            // positive value means moving up.
            int deltaSwitchY = (tabLocations[slctPanelIndex] - dragYLoc);
            if(deltaSwitchY > 0) {
                calcSlideUp(slctPanelIndex, deltaSwitchY, tabLocations);
            } else {
                calcSlideDown(slctPanelIndex, Math.abs(deltaSwitchY), tabLocations);
            }
            
            return tabLocations;
        }
        
        /**
         * Moves this tab up by as much of requestSlide as fits and returns the distance moved.
         * Past the height of the pane above, it pushes the tabs above it too. For example, with
         * panes 0 and 1 at 60 and 100 pixels, sliding tab 2 up by 200 moves tab 1 by 60 and tab 2
         * by 160.
         */
        private int calcSlideUp(int index, int requestSlide, int[] tabLocations) {
            // Can't go any higher up buddy
            if(index == 0) {
                // The first tab cannot move, so it absorbs none of the slide.
                return 0;
            }
            
            int upNodeSpc = getVerticalSpace(index-1);
            int actualSlide = requestSlide;
            if(requestSlide > upNodeSpc) {
                actualSlide = upNodeSpc + calcSlideUp(index-1, requestSlide-upNodeSpc, tabLocations);
            }
            tabLocations[index] -= actualSlide;
            return actualSlide;
        }
        
        /**
         * Moves this tab down by up to its own pane's height, pushing the following tabs for the
         * rest. The last tab stops at its pane's height.
         */
        private int calcSlideDown(int index, int requestSlide, int[] tabLocations) {
            int vSpace = getVerticalSpace(index);
            int actualSlide = requestSlide;
            if(requestSlide > vSpace) {
                actualSlide = vSpace;
                if(index < (stackedPane._panes.size() - 1)) {
                    actualSlide = actualSlide + calcSlideDown(index+1, requestSlide-vSpace, tabLocations);
                }
            }
            tabLocations[index] += actualSlide;
            return actualSlide;
        }

        
        private int getVerticalSpace(int index) {
            PaneInfo p = (PaneInfo)(stackedPane._panes.get(index));
            // Uses the current pixel height of the pane, not its weight.
            return p.getPane().getHeight();
        }
        
        /**
         * Returns replaceY for the pane whose button equals skipThisTab. With null, that includes
         * any pane that has no tab.
         */
        private int getTabYLocation(int index, JButton skipThisTab, int replaceY) {
            PaneInfo p = (PaneInfo)(stackedPane._panes.get(index));
            if(p.getTabButton() == skipThisTab) {
                return replaceY;
            } else {
                return (int)p.getTabButton().getLocation().getY();
            }
        }
            
        private int getDragYLocation(MouseEvent evt) {
            Point l1 = ((Component)evt.getSource()).getLocation();
            // Press and drag points are both in the tab's own coordinates. Their difference added
            // to the tab's y gives where the tab is dragged to in the parent.
            double dragDiffLocY = evt.getPoint().getY() - _dragStartLocation.getY();
            return (int)(l1.getY() + dragDiffLocY);
        }
    }

}
