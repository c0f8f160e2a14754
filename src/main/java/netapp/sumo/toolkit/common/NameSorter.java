package netapp.sumo.toolkit.common;

/**
 *  abstraction for sorting and comparing managed objects by name
 *
 *  This class implements several of the static methods
 *  used to compare and sort managed objects within sets.
 *  The static methods expect arguments implementing the
 *  NameComparator interface.
 *
 *  @see  NameComparator
 */
public class NameSorter
{
    // static utility class; prohibit instantiation
    private NameSorter()
    {
    }

    /**
     *  compare managed objects by name, breaking ties by hash code
     *
     *  This method first compares the two objects as compare() does;
     *  objects with identical names are then ordered by their hash codes,
     *  so that distinct objects sharing a name can coexist in a set.
     *
     *  @param manageObject1  first manage object
     *  @param manageObject2  second manage object
     *
     *  @return a negative value if the first object is lesser, 0 if they are
     *          equal, or a positive value if the second object is lesser
     */

    public static int compareUnique(Object manageObject1,
           Object manageObject2)
    {
        // A nonzero name ordering is final. Hash codes only decide between names that are
        // identical, case included.
        int returnCode = compare(manageObject1, manageObject2);

        if (returnCode != 0)
        {
            return returnCode;
        }

        // Equal hash codes still give 0, so such objects count as one element in a set.
        return manageObject1.hashCode() - manageObject2.hashCode();
    } // compareUnique()

    /**
     *  perform simple one-level, case-insensitive comparison on managed objects
     *
     *  This method compares the two objects by name, which can be any
     *  printable string.  Comparisons are case-insensitive, to avoid
     *  uppercase objects collecting at one end of the set; names that
     *  differ only in case are then ordered case-sensitively.
     *
     *  @param manageObject1  first manage object
     *  @param manageObject2  second manage object
     *
     *  @return a negative value if the first name is lesser, 0 if they are
     *          equal, or a positive value if the second name is lesser
     */

    public static int compare(Object manageObject1,
           Object manageObject2)
    {
        // cast the arguments
        NameComparator nameObj1 = (NameComparator) manageObject1;
        // An argument that does not implement NameComparator throws ClassCastException here.
        NameComparator nameObj2 = (NameComparator) manageObject2;

        // A null name on either side throws NullPointerException.
        int returnCode = nameObj1.getName().compareToIgnoreCase(
                         nameObj2.getName());

        if (returnCode != 0)
        {
            return returnCode;
        }

        // Names equal ignoring case fall back to a case-sensitive order. For example, "abc"
        // against "ABC" gives 'a' (97) minus 'A' (65) = 32, so "ABC" sorts first.
        return nameObj1.getName().compareTo(nameObj2.getName());
    }
}
