package netapp.sumo.toolkit.gui.node;

/**
 * A node whose children are fetched on demand, typically from a server and on a worker thread.
 * Each node fetches at most once: after onSelect, or once it has children not added by onExpand,
 * it counts as fetched. After onExpand only its children are in place; a later onSelect fetches
 * theirs.
 */
public abstract class LazyNode extends PresentationNode
{
    private volatile boolean _isFetched = false;
    private volatile boolean _isExpanded = false;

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
            // Once expanded, the children are in place: selecting them fetches the rest without
            // adding the children a second time.
            if (_isExpanded)
            {
                for (int i = 0; i < getChildCount(); i++)
                    if (getChildAt(i) instanceof LazyNode)
                        ((LazyNode) getChildAt(i)).onSelect();
            }
            else
            {
                fetchAllDescendants();
            }
        }
        finally
        {
            _isFetched = true;
        }
    }

    public synchronized void onExpand()
    {
        if (_isExpanded || isFetchedAllDescendants())
        {
            return;
        }
        try
        {
            fetchImmediateChildren();
        }
        finally
        {
            _isExpanded = true;
        }
    }

    /**
     * Not synchronized, so the Swing thread can ask while a worker thread is fetching.
     */
    public boolean isFetchedAllDescendants()
    {
        return _isFetched || (!_isExpanded && getChildCount() > 0);
    }
}
