/*
 * Creates the ActionNodes for the five aggregate operations. Each factory tags a new node with its
 * id and hides it. Only when given a tree component does it wrap that tree in the matching
 * AggregateOperations class, make the node visible, copy the operation's current isEnabled result
 * into the node and register the operation as its listener. getDynamicActions runs all five
 * factories against one tree, so the nodes it returns reflect that tree's selection at the moment
 * of the call.
 */
package netapp.sumo.client.aggregate;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

public class AggregateActions
{
    /**
     * Each factory tags its node with one of these ids, whether or not a tree was given.
     */
    public static final ActionId AGGREGATE_ONLINE = new ActionId("aggregateOnline");
    public static final ActionId AGGREGATE_OFFLINE = new ActionId("aggregateOffline");
    public static final ActionId AGGREGATE_RESTRICT = new ActionId("aggregateRestrict");
    public static final ActionId AGGREGATE_DESTROY = new ActionId("aggregateDestroy");
    public static final ActionId AGGREGATE_PROPERTIES = new ActionId("aggregateProperties");

    private static final String AGGREGATE_ONLINE_LABEL = "Online aggregate";
    private static final String AGGREGATE_OFFLINE_LABEL = "Offline aggregate";
    private static final String AGGREGATE_RESTRICT_LABEL = "Restrict aggregate";
    private static final String AGGREGATE_DESTROY_LABEL = "Destroy aggregate";
    private static final String AGGREGATE_PROPERTIES_LABEL = "Properties";

    private AggregateActions() {}

    /**
     * With a null stree, the node stays hidden, its enabled flag is left as ActionNode sets it,
     * and no listener is attached. This null form is the one AggregateActionModel builds.
     */
    public static ActionNode createOnlineAction(STreeComponent stree)
    {
        ActionNode onlineAction = new ActionNode(AGGREGATE_ONLINE_LABEL);
        onlineAction.setId(AGGREGATE_ONLINE);
        onlineAction.setVisible(false);

        if (stree != null)
        {
            AsyncOperation onlineOperation =
                    new AggregateOperations.OnlineAggregate(stree);

            onlineAction.setVisible(true);
            // The enabled state is sampled once, here. With two focused nodes selected it is true,
            // and with none it is false; nothing in this method updates it afterwards.
            onlineAction.setEnabled(onlineOperation.isEnabled());
            // Registering the operation as the listener ties the node to the tree passed in here.
            onlineAction.addActionListener(onlineOperation);
        }

        return onlineAction;
    }

    public static ActionNode createOfflineAction(STreeComponent stree)
    {
        ActionNode offlineAction = new ActionNode(AGGREGATE_OFFLINE_LABEL);
        offlineAction.setId(AGGREGATE_OFFLINE);
        offlineAction.setVisible(false);

        if (stree != null)
        {
            AsyncOperation offlineOperation =
                    new AggregateOperations.OfflineAggregate(stree);

            offlineAction.setVisible(true);
            offlineAction.setEnabled(offlineOperation.isEnabled());
            offlineAction.addActionListener(offlineOperation);
        }

        return offlineAction;
    }

    public static ActionNode createRestrictAction(STreeComponent stree)
    {
        ActionNode restrictAction = new ActionNode(AGGREGATE_RESTRICT_LABEL);
        restrictAction.setId(AGGREGATE_RESTRICT);
        restrictAction.setVisible(false);

        if (stree != null)
        {
            AsyncOperation restrictOperation =
                    new AggregateOperations.RestrictAggregate(stree);

            restrictAction.setVisible(true);
            restrictAction.setEnabled(restrictOperation.isEnabled());
            restrictAction.addActionListener(restrictOperation);
        }

        return restrictAction;
    }

    public static ActionNode createDestroyAction(STreeComponent stree)
    {
        ActionNode destroyAction = new ActionNode(AGGREGATE_DESTROY_LABEL);
        destroyAction.setId(AGGREGATE_DESTROY);
        destroyAction.setVisible(false);

        if (stree != null)
        {
            AsyncOperation destroyOperation =
                    new AggregateOperations.DestroyAggregate(stree);

            destroyAction.setVisible(true);
            // Destroy is enabled only with exactly one focused selection node, so a
            // multi-selection gives a disabled node.
            destroyAction.setEnabled(destroyOperation.isEnabled());
            destroyAction.addActionListener(destroyOperation);
        }

        return destroyAction;
    }

    public static ActionNode createPropertiesAction(STreeComponent stree)
    {
        ActionNode propertiesAction = new ActionNode(AGGREGATE_PROPERTIES_LABEL);
        propertiesAction.setId(AGGREGATE_PROPERTIES);
        propertiesAction.setVisible(false);

        if (stree != null)
        {
            AsyncOperation propertiesOperation =
                    new AggregateOperations.DisplayAggregateProperties(stree);

            propertiesAction.setVisible(true);
            // Properties counts all selected nodes, not only focused ones, when deciding whether
            // it is enabled.
            propertiesAction.setEnabled(propertiesOperation.isEnabled());
            propertiesAction.addActionListener(propertiesOperation);
        }

        return propertiesAction;
    }

    /**
     * The list runs online, offline, restrict, destroy, properties. Passing null yields five
     * hidden placeholders.
     */
    public static List getDynamicActions(STreeComponent stree)
    {
        List actions = new ArrayList();

        actions.add(createOnlineAction(stree));
        actions.add(createOfflineAction(stree));
        actions.add(createRestrictAction(stree));
        actions.add(createDestroyAction(stree));
        actions.add(createPropertiesAction(stree));

        return actions;
    }
}
