package netapp.sumo.toolkit.gui.node;

/**
 * A node whose children are fetched on demand, typically from a server and on a worker thread.
 * Each node fetches at most once: after onSelect or onExpand, or once it has children, it counts
 * as fetched.
 */
public abstract class LazyNode extends PresentationNode
{
    private volatile boolean _isFetched = false;

    /**
     * Adds the whole subtree below this node.
     */
    public abstract void fetchAllDescendants();

    /**
     * Adds only the children of this node.
     */
    public abstract void fetchImmediateChildren();

    /**
     * Synchronized, so a select and an expand on two worker threads fetch only once. The node is
     * marked fetched even when the fetch throws, so callers that reopen the node until it is
     * fetched stop.
     */
    public synchronized void onSelect()
    {
        if (isFetchedAllDescendants())
        {
            return;
        }
        try
        {
            fetchAllDescendants();
        }
        finally
        {
            _isFetched = true;
        }
    }

    public synchronized void onExpand()
    {
        if (isFetchedAllDescendants())
        {
            return;
        }
        try
        {
            fetchImmediateChildren();
        }
        finally
        {
            _isFetched = true;
        }
    }

    /**
     * Not synchronized, so the Swing thread can ask while a worker thread is fetching.
     */
    public boolean isFetchedAllDescendants()
    {
        return _isFetched || getChildCount() > 0;
    }
}
