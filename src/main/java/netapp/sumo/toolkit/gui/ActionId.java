/*
 * Names GUI actions with shared constant objects, each holding a string that toString returns.
 */
package netapp.sumo.toolkit.gui;

public class ActionId
{
	public static final ActionId SEPARATOR = new ActionId("SEPARATOR");
	
	// Standard edit menu items
	public static final ActionId EDIT_CUT = new ActionId("editCut");
	public static final ActionId EDIT_COPY = new ActionId("editCopy");
	public static final ActionId EDIT_PASTE = new ActionId("editPaste");
	public static final ActionId EDIT_SELECT_ALL = new ActionId("editSelectAll");

	// Standard view menu items
	public static final ActionId VIEW_GROUPS = new ActionId( "viewGroups" );
	public static final ActionId VIEW_REPORTS = new ActionId( "viewReports" );
	public static final ActionId VIEW_TASKS = new ActionId( "viewTasks" );
	public static final ActionId VIEW_ICONS = new ActionId( "viewIcons" );
	public static final ActionId VIEW_TILES = new ActionId( "viewTiles" );
	public static final ActionId VIEW_DETAILS = new ActionId( "viewDetails" );
	public static final ActionId VIEW_FORWARD = new ActionId( "viewForward" );
	public static final ActionId VIEW_BACK = new ActionId( "viewBack" );
	public static final ActionId VIEW_UP_ONE_LEVEL = new ActionId( "viewUpOneLevel" );

	/**
	 * Used only by toString; it plays no part in equality.
	 */
	private final String _name;

	/**
	 * Equality is by identity, since equals and hashCode come from Object. An ActionId built here
	 * with an existing name never matches the constant, neither in == checks nor as a HashMap key.
	 */
	public ActionId(String name) 
	{
		_name = name;
	}
	
	public String toString() 
	{
		return _name;
	}

}
