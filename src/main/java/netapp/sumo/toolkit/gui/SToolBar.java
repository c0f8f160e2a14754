package netapp.sumo.toolkit.gui;

import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * Tool bar component.
 *
 * This tool bar component shows the tool bar actions and the dynamic
 * actions of an action model and rebuilds itself when the model changes.
 *
 */
public class SToolBar extends JToolBar {
    private ActionModel _actionModel;
    private DynamicActionModel _dynamicActionModel = new DynamicActionModel();

    /**
     * Create a tool bar for a given action model.
     * 
     * @param actionModel the action model to use for the tool bar.
     */
    public SToolBar(ActionModel actionModel)
    {
        _actionModel = actionModel;
        // Rebuilds the bar whenever the action model changes.
        _actionModel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                updateToolBar();
            }
        });
        updateToolBar();
    }        

    private void updateToolBar()
    {
        _dynamicActionModel.setDefaultActions(_actionModel.getToolBarActions());
        _dynamicActionModel.setDynamicActions(_actionModel.getDynamicActions());
        List actions = _dynamicActionModel.getVisibleActions();
        // Old buttons are dropped before the visible actions are added again.
        removeAll();

        for(Iterator i = actions.iterator(); i.hasNext();) {
            ActionNode action = (ActionNode)i.next();
            JButton b = new JButton(action.getName(), action.getSmallIcon());
            // The enabled state is copied when the bar is built; a later change shows only after
            // the next rebuild.
            b.setEnabled(action.isEnabled());
            // The action node itself handles the button's clicks.
            b.addActionListener(action);
            add(b);
        }
        // A bar already on screen lays out and paints its new buttons at once.
        revalidate();
        repaint();
    }
}
