package netapp.sumo.toolkit.common;

import java.util.Comparator;

/**
 * An object known by a name. Implementations sort by that name (NameSorter) and serve as the
 * comparator of the TreeSets they are kept in.
 */
public interface NameComparator extends Comparator
{
    public String getName();
}
