/*
 * Fills the selector tree from an action model. The model's task actions and dynamic actions are
 * passed through a DynamicActionModel, and the actions it reports as visible become the children
 * of a new root node. The tree is built once in the constructor and rebuilt each time the action
 * model signals a change.
 */
package netapp.sumo.toolkit.gui;

import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * Simple task selector class.
 *
 * This class contains a simple tree-based task selector that responds
 * to changes in a given task model.
 *
 */
public class STaskSelector extends SSelectorTree {
    private ActionModel _actionModel;
    private DynamicActionModel _dynamicActionModel = new DynamicActionModel();

    public STaskSelector(ActionModel actionModel)
    {
        _actionModel = actionModel;
        _actionModel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                updateTasks();
            }
        });
        updateTasks();
    }

    private void updateTasks()
    {
        _dynamicActionModel.setDefaultActions(_actionModel.getTaskActions());
        _dynamicActionModel.setDynamicActions(_actionModel.getDynamicActions());
        List actions = _dynamicActionModel.getVisibleActions();
        // The root is built with no arguments and only holds the visible actions as its children,
        // in their list order. A fresh root on each rebuild means no nodes from the previous list
        // remain under it.
        ActionNode parent = new ActionNode();

        for(Iterator i = actions.iterator(); i.hasNext();) {
            ActionNode action = (ActionNode)i.next();
            parent.add(action);
        }
        setRootNode(parent);
    }
}
