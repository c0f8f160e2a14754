/*
 * Supplies the Aggregate menu, popup and task entries that ClientActionModel merges into its own
 * lists. Every node here is built with a null tree component, so each factory returns a hidden
 * placeholder with no listener. Working versions need a tree component, as
 * AggregateActions.getDynamicActions provides.
 */
package netapp.sumo.client.aggregate;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class AggregateActionModel extends ActionModel
{
    private static final String AGGREGATE_MENU_LABEL = "Aggregate";

    public AggregateActionModel()
    {
        setMenuBarActions(createMenuBarActions());
        setToolBarActions(createToolBarActions());
        setPopupActions(createPopupActions());
        setTaskActions(createTaskActions());
    }

    /**
     * Returns one menu node labelled Aggregate that holds five placeholder items.
     */
    private List createMenuBarActions()
    {
        List actions = new ArrayList();

        ActionNode aggregateMenu = new ActionNode(AGGREGATE_MENU_LABEL);

        aggregateMenu.add(AggregateActions.createOnlineAction(null));
        aggregateMenu.add(AggregateActions.createOfflineAction(null));
        aggregateMenu.add(AggregateActions.createRestrictAction(null));
        aggregateMenu.add(AggregateActions.createDestroyAction(null));
        aggregateMenu.add(AggregateActions.createPropertiesAction(null));

        actions.add(aggregateMenu);

        return actions;
    }

    /**
     * Aggregates add no tool bar entries. The value handed to setToolBarActions is null rather
     * than an empty list.
     */
    private List createToolBarActions()
    {
        return null;
    }

    private List createPopupActions()
    {
        List actions = new ArrayList();

        actions.add(AggregateActions.createOnlineAction(null));
        actions.add(AggregateActions.createOfflineAction(null));
        actions.add(AggregateActions.createRestrictAction(null));
        actions.add(AggregateActions.createDestroyAction(null));
        actions.add(AggregateActions.createPropertiesAction(null));

        return actions;
    }

    /**
     * These are the same operations as the popup list, minus Properties.
     */
    private List createTaskActions()
    {
        List actions = new ArrayList();

        actions.add(AggregateActions.createOnlineAction(null));
        actions.add(AggregateActions.createOfflineAction(null));
        actions.add(AggregateActions.createRestrictAction(null));
        actions.add(AggregateActions.createDestroyAction(null));

        return actions;
    }
}
