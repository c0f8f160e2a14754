package netapp.sumo.toolkit.gui;

import java.util.Comparator;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.renderer.SumoTableCellRenderer;

/**
 * You must implement: getValue(Object)
 */
abstract public class SumoTableColumn extends TableColumn implements Comparator
{

    // SORT constants
    public static final int SORT_NONE       = 0;
    /**
     * getDefaultSortMethod returns one of these; SORT_NONE is 0.
     */
    public static final int SORT_ASCENDING  = 1;
    public static final int SORT_DESCENDING = 2;
    
    // ALIGNMENT
    public static final int ALIGN_LEFT   = SwingConstants.LEFT;
    public static final int ALIGN_CENTER = SwingConstants.CENTER;
    public static final int ALIGN_RIGHT  = SwingConstants.RIGHT;
    
    
    /**
     * The constructor calls getHorizontalAlignment, so an override runs before the subclass's own
     * fields are initialised and should return a constant.
     */
    public SumoTableColumn() 
    {
        // set the default renderer with this column's alignment
        SumoTableCellRenderer renderer = new SumoTableCellRenderer();
        renderer.setHorizontalAlignment(getHorizontalAlignment());
        setCellRenderer(renderer);
    }

    /**
     * Returns the default sort method. If not 
     * overridden, sort ascending.<br>
     * <br>
     * The table will use this method in determining 
     * the sort method for this column the first time 
     * clicked, after which it is controlled by the 
     * table.
     */
    public int getDefaultSortMethod() 
    {
        // Used only for the first click on the column; after that the table decides the sort.
        return SORT_ASCENDING;
    }

    /**
     * @return the default alignment of this column
     */
    public int getHorizontalAlignment() 
    {
        return ALIGN_LEFT;
    }
    
    
    
    /** 
     * This method is left to the developer to describe how the comparision is handled.<br>
     * To change the sort type, the returned values must be:
     * <ul>
     * <li> <b>Negative number</b> - means "left" is lower than "right"</li>
     * <li> <b>Postive number</b> - means "right" is lower than "left"</li>
     * <li> <b>Zero</b> - means they are the same</li>
     * </ul>
     *
     * @param left the left object
     * @param right the right object
     * @return the relative sorting method (as documented above)
     * @see Comparator
     */
    public int compare(Object left, Object right)
    {
    	// getValue must not return null for either row, because toString is called on both values.
    	// The values are compared as text ignoring case, so "10" sorts before "9".
    	Object leftValue  = getValue(left);
    	Object rightValue = getValue(right);

    	// by default, I don't know what I am comparing
    	return leftValue.toString().compareToIgnoreCase(rightValue.toString());
    }

    /**
     * Retrieve the intended SUMOTableColumn value from
     * object o. This value is used in sorting and rendering.
     * 
     * @param o The Object that represents the row
     * @return Object The Object that represents the column of the row.
     */
    abstract public Object getValue(Object o);


    /**
     * Shown in place of null values and of values whose toString is empty.
     */
    private static final String EMPTY_VALUE = "-";
    /**
     * Get the display value for the given value.
     * @param o the value to display.
     * @return o, or "-" if o is null or empty
     */
    protected Object getDisplayValue(Object o) 
    {
        return (o == null || o.toString().length() == 0)
                ? (Object)EMPTY_VALUE
                : o;
    }

}
