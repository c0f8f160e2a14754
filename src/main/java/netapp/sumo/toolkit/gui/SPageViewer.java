/*
 * Shows a page viewer: a stack of selector panes on the left of a split pane and the currently
 * opened page on the right, with back and forward navigation. Open events with id 1 coming from
 * the split pane are recorded in a History list and become the shown page; any other open event is
 * passed on to this viewer's own listeners. Before the page changes, the selection state of each
 * StateManager pane in the stack is saved onto the outgoing event's properties, so browsing back
 * or forward can restore it. The history, _currentOpenEvent and the stacked pane are shared by the
 * controller, the history navigation and setCurrentPage.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import netapp.sumo.toolkit.gui.event.OpenEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class SPageViewer extends SComponent
{
    /**
     * The event whose page is shown on the right. It is null until the first page opens, and
     * saveStateToEvent does nothing while it is null.
     */
    private OpenEvent _currentOpenEvent;
    private SSplitPane _splitPane;
    private SStackedPane _stackedPane;
    private History _history;

    public static final String SAVED_STATE_PROPERTY = "savedStates";

    public SPageViewer()
    {
        attachListeners(this);
        _history = new History();

        setFocusable(false);
        _stackedPane = new SStackedPane();

        _splitPane = new SSplitPane();
        _splitPane.addController(new SplitPaneController());
        // The left selector column starts 150 pixels wide.
        _splitPane.setDividerLocation(150);
        _splitPane.setLeftComponent(_stackedPane);

        setPreferredSize(new Dimension(750, 450));
        setLayout(new GridLayout(1, 1));
        add(_splitPane);
    }

    /**
     * Copies another viewer's divider position and selector-pane layout into this one.
     */
    public void synchronizeLayout(SPageViewer pageViewer)
    {
        setDividerLocation(pageViewer.getDividerLocation());
        _stackedPane.synchronizeLayout(pageViewer.getSelectorPane());
    }

    public SStackedPane getSelectorPane()
    {
        return _stackedPane;
    }

    public void setLeftPaneActionId(ActionId actionId)
    {
        _splitPane.setLeftPaneActionId(actionId);
    }

    public void setLeftPaneVisible(boolean value)
    {
        _splitPane.setLeftPaneVisible(value);
    }

    public int getDividerLocation()
    {
        return _splitPane.getDividerLocation();
    }

    public void setDividerLocation(int location)
    {
        _splitPane.setDividerLocation(location);
    }

    public void addSelector(ActionId selectorId, SComponent c, double rate)
    {
        _stackedPane.addPane(selectorId, c.getName(), c, rate);
    }

    public void expandSelector(ActionId selectorId)
    {
        _stackedPane.expandPane(selectorId);
    }

    /**
     * The event's component is cast to SComponent, so every page opened here must be one. The
     * divider location is read before the right component is swapped and set again afterwards, so
     * the new page cannot move the divider. fireActionChanged then lets listeners rebuild actions
     * for the new page.
     */
    protected void setCurrentPage(OpenEvent e)
    {
        _currentOpenEvent = e;
        SComponent c = (SComponent) e.getComponent();
        int loc = _splitPane.getDividerLocation();
        _splitPane.setRightTitle(c.getTitle());
        _splitPane.setRightComponent(c);
        _splitPane.setDividerLocation(loc);
        fireActionChanged();
    }

    /**
     * Appends to the caller's list: the split pane's actions first, then fresh back and forward
     * nodes. These nodes are added only while the history allows that move.
     */
    public void getDynamicActions(List nodes)
    {
        _splitPane.getDynamicActions(nodes);

        if (_history.isBackOk())
        {
            ActionNode node = new ActionNode(ActionId.VIEW_BACK);
            node.setEnabled(true);
            node.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _history.goBack();
                }
            });
            nodes.add(node);
        }

        if (_history.isForwardOk())
        {
            ActionNode node = new ActionNode(ActionId.VIEW_FORWARD);
            node.setEnabled(true);
            node.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    _history.goForward();
                }
            });
            nodes.add(node);
        }
    }

    /**
     * Listens to the split pane. Open events with id 1 navigate inside this viewer, and all others
     * bubble up to this viewer's listeners.
     */
    private class SplitPaneController extends Controller
    {
        public void onActionChanged(JComponent c)
        {
            fireActionChanged();
        }

        public void onOpen(JComponent c, OpenEvent e)
        {
            if (e.getId() == 1)
            {
                // The order matters. The event is recorded first, and the state is saved onto
                // _currentOpenEvent while it still refers to the page being left. Only then is the
                // page switched. On the very first open _currentOpenEvent is null, so nothing is
                // saved.
                _history.addEvent(e);
                saveStateToEvent(_currentOpenEvent, e);
                setCurrentPage(e);
            }
            else
            {
                fireOpen(e);
            }
        }
    }

    /**
     * Builds a flat list [manager0, state0, manager1, state1, ...] over the panes in stack order
     * and stores it on the event. Panes that are not StateManagers are skipped.
     */
    protected void saveStateToEvent(OpenEvent event, OpenEvent nextEvent)
    {
        if (event == null)
        {
            return;
        }

        // Stored as pairs: state manager followed by its state.
        ArrayList states = new ArrayList();
        int c = _stackedPane.getPaneCount();
        for (int i = 0; i < c; i++)
        {
            JComponent comp = _stackedPane.getPane(i);
            if (comp instanceof StateManager)
            {
                states.add(comp);
                StateManager manager = (StateManager) comp;
                // When the selector itself triggered the navigation, its selection has already
                // changed to the clicked node. Its previous state is therefore stored, which is
                // the selection that matched the page being left.
                if (nextEvent != null && nextEvent.getSource() == comp)
                {
                    states.add(manager.getPreviousState());
                }
                else
                {
                    states.add(manager.getCurrentState());
                }
            }
        }
        event.putProperty(SAVED_STATE_PROPERTY, states);
    }

    /**
     * Walks the saved list two entries at a time, handing each manager the state stored right
     * after it.
     */
    protected void restoreFromHistory(OpenEvent state)
    {
        ArrayList states = (ArrayList) state.getProperty(SAVED_STATE_PROPERTY);
        for (int i = 0, c = states.size(); i < c; i += 2)
        {
            StateManager manager = (StateManager) states.get(i);
            manager.restoreState(states.get(i + 1));
        }
    }

    /**
     * Keeps the opened events in order, with a cursor on the shown one. The cursor is -1 while the
     * list is empty.
     */
    private class History
    {
        private ArrayList _eventList;
        private int _currentEventIndex;
        private int MAX_HISTORY = 15;

        public History()
        {
            _eventList = new ArrayList();
            _currentEventIndex = -1;
        }

        public void addEvent(OpenEvent event)
        {
            boolean back = isBackOk();
            boolean forward = isForwardOk();

            // Remove everything after the current event.
            for (int i = _eventList.size() - 1; i > _currentEventIndex; i--)
            {
                _eventList.remove(i);
            }

            _currentEventIndex = _eventList.size();
            _eventList.add(event);

            // Fires only when back or forward availability actually changed, so the action menus
            // are rebuilt only when needed.
            if (back != isBackOk() || forward != isForwardOk())
            {
                fireActionChanged();
            }
        }

        // Back button is enabled unless there is no current event or
        // we are already at the earliest position in the history.
        public boolean isBackOk()
        {
            if (_currentEventIndex > 0)
            {
                return true;
            }
            return false;
        }

        // Forward is enabled unless we are already at the latest position in the history.
        public boolean isForwardOk()
        {
            if (_currentEventIndex < _eventList.size() - 1)
            {
                return true;
            }
            return false;
        }

        public void goBack()
        {
            browseTo(_currentEventIndex - 1);
        }

        public void goForward()
        {
            browseTo(_currentEventIndex + 1);
        }

        /**
         * The index is taken as in range. Back and forward are offered only when isBackOk or
         * isForwardOk holds. The page being left gets its current selector states saved first (no
         * next event), then the target's saved states are restored and its page is shown.
         */
        public void browseTo(int index)
        {
            _currentEventIndex = index;
            OpenEvent event = (OpenEvent) _eventList.get(index);
            saveStateToEvent(_currentOpenEvent, null);
            restoreFromHistory(event);
            setCurrentPage(event);
        }
    }
}
