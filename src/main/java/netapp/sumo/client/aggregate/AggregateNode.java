/*
 * Tree node that wraps one Aggregate and takes its display name from it at construction.
 */
package netapp.sumo.client.aggregate;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

public class AggregateNode extends PresentationNode
{
    private Aggregate _aggregate;

	/**
	 * Casts its argument, so anything other than an AggregateNode throws ClassCastException.
	 */
	public static Aggregate getAggregate(Object obj)
	{
		return ((AggregateNode)obj).getAggregate();
	}

    public AggregateNode(Aggregate aggregate)
    {
        _aggregate = aggregate;

        setName(_aggregate.getName());
    }

    public Aggregate getAggregate()
    {
        return _aggregate;
    }

    /**
     * Replaces the aggregate but keeps the name that was set from the first one.
     */
    public void setAggregate(Aggregate aggregate)
    {
        _aggregate = aggregate;
    }
}
