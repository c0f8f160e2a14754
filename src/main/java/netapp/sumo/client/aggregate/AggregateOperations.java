/*
 * Implements the aggregate operations as SumoTreeOperation subclasses bound to a tree component.
 * Each passes its title and question text to the superclass and supplies execute and isEnabled.
 * Online, offline and restrict gather the current selection into a set, call the matching batch
 * method on Aggregate, show the returned errors and then reload the aggregates with loadInfo.
 * Destroy works on a single selection and hands its errors to removeOnSuccess, while properties
 * refreshes one aggregate before displaying its dialog. Two private helpers turn tree selections
 * into Aggregate objects.
 */
package netapp.sumo.client.aggregate;

import java.util.Set;
import java.util.TreeSet;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

public class AggregateOperations
{
    private static String AGGREGATE_ONLINE_TITLE =
                              "Aggregate Online";
    private static String AGGREGATE_ONLINE_QUESTION =
                              "Do you want to online the selected aggregate(s)?";

    private static String AGGREGATE_OFFLINE_TITLE =
                              "Aggregate Offline";
    private static String AGGREGATE_OFFLINE_QUESTION =
                              "Do you want to offline the selected aggregate(s)?";

    private static String AGGREGATE_RESTRICT_TITLE =
                              "Aggregate Restrict";
    private static String AGGREGATE_RESTRICT_QUESTION =
                              "Do you want to restrict the selected aggregate(s)?";

    private static String AGGREGATE_DESTROY_TITLE =
                              "Aggregate Destroy";
    /**
     * The wording is singular, matching DestroyAggregate's single-selection rule.
     */
    private static String AGGREGATE_DESTROY_QUESTION =
                              "Do you want to destroy the selected aggregate?";

    private AggregateOperations() {}

    public static class OnlineAggregate extends SumoTreeOperation
    {
        public OnlineAggregate(STreeComponent stree)
        {
            super(stree, AGGREGATE_ONLINE_TITLE, AGGREGATE_ONLINE_QUESTION);
        }

        public void execute()
        {
            Set aggregates = getSelectedAggregates(stree);
            ResultSet errors = Aggregate.online(aggregates);

            showResult(errors);
            // The reload runs after the errors are shown, with loadInfo as the refresh step for
            // each aggregate.
            reload(aggregates, a -> ((Aggregate)a).loadInfo());
        }

        public boolean isEnabled()
        {
            // Enablement looks at focused selection nodes, while execute itself collects from
            // getSelectionNodes.
            return (stree.getFocusedSelectionNodes().length > 0);
        }
    }

    public static class OfflineAggregate extends SumoTreeOperation
    {
        public OfflineAggregate(STreeComponent stree)
        {
            super(stree, AGGREGATE_OFFLINE_TITLE, AGGREGATE_OFFLINE_QUESTION);
        }

        public void execute()
        {
            Set aggregates = getSelectedAggregates(stree);
            ResultSet errors = Aggregate.offline(aggregates);

            showResult(errors);
            reload(aggregates, a -> ((Aggregate)a).loadInfo());
        }

        public boolean isEnabled()
        {
            return (stree.getFocusedSelectionNodes().length > 0);
        }
    }

    public static class RestrictAggregate extends SumoTreeOperation
    {
        public RestrictAggregate(STreeComponent stree)
        {
            super(stree, AGGREGATE_RESTRICT_TITLE, AGGREGATE_RESTRICT_QUESTION);
        }

        public void execute()
        {
            Set aggregates = getSelectedAggregates(stree);
            ResultSet errors = Aggregate.restrict(aggregates);

            showResult(errors);
            reload(aggregates, a -> ((Aggregate)a).loadInfo());
        }

        public boolean isEnabled()
        {
            return (stree.getFocusedSelectionNodes().length > 0);
        }
    }

    public static class DestroyAggregate extends SumoTreeOperation
    {
        public DestroyAggregate(STreeComponent stree)
        {
            super(stree, AGGREGATE_DESTROY_TITLE, AGGREGATE_DESTROY_QUESTION);
        }

        public void execute()
        {
            // Works on the single aggregate from getSelectionNode. Its parent server must be a
            // Filer, or the cast throws ClassCastException.
            Aggregate aggregate = getSelectedAggregate(stree);
            ResultSet errors =
                Aggregate.destroy((Filer)aggregate.getParentServer(),
                                  aggregate.getName());

            showResult(errors);
            // Unlike the batch operations there is no reload here; the errors are handed to
            // removeOnSuccess instead.
            removeOnSuccess(errors);
        }

        public boolean isEnabled()
        {
            return (stree.getFocusedSelectionNodes().length == 1);
        }
    }

    public static class DisplayAggregateProperties extends SumoTreeOperation
    {
        public DisplayAggregateProperties(STreeComponent stree)
        {
            // Passes no title or question text, unlike the other four operations.
            super(stree, null, null);
        }

        public void execute()
        {
            Aggregate aggregate = getSelectedAggregate(stree);
            AggregateProperties aggregateProperties =
                new AggregateProperties(aggregate, null);
            // Info and options are refreshed after the dialog object exists but before display is
            // called.
            aggregate.loadInfo();
            aggregate.loadOptions();
            aggregateProperties.display();
        }

        public boolean isEnabled()
        {
            return (stree.getSelectionNodes().length == 1);
        }
    }

    /**
     * Casts the single selection node, so a selection that is not an aggregate throws
     * ClassCastException.
     */
    private static Aggregate getSelectedAggregate(STreeComponent stree)
    {
        AggregateNode anode = (AggregateNode)stree.getSelectionNode();
        return anode.getAggregate();
    }

    private static Set getSelectedAggregates(STreeComponent stree)
    {
        PresentationNode[] selectionList = stree.getSelectionNodes();
        // A new Aggregate acts as the TreeSet's Comparator. The set is therefore ordered by it,
        // and aggregates it compares as equal collapse into one entry. For example, selecting
        // three nodes, two of which compare equal, yields a set of two.
        Set set = new TreeSet(new Aggregate());

		for (int i = 0; i < selectionList.length; i++)
		{
            // Every selected node must be an AggregateNode; a node of any other type aborts the
            // whole call with ClassCastException.
            AggregateNode anode = (AggregateNode)selectionList[i];
            Aggregate aggregate = anode.getAggregate();

            set.add(aggregate);
		}

		return set;
    }
}
