/*
 * Lazily loads and caches icons by integer id. The static block hands out consecutive ids from 0
 * and records each one's path relative to the image directory. getIcon builds the ImageIcon on its
 * first request and returns the cached one afterwards.
 */
package netapp.sumo.toolkit.gui;

import javax.swing.ImageIcon;

import netapp.sumo.Sumo;

public class IconFactory
{
	public static int FOLDER_ICON_LARGE;
	public static int FOLDER_ICON_SMALL;
	public static int DOCUMENT_ICON_LARGE;
	public static int DOCUMENT_ICON_SMALL;
	public static int NAV_FORWARD_SMALL;
	public static int NAV_BACK_SMALL;
	public static int NAV_UP_SMALL;
	public static int SORT_ASCENDING;
	public static int SORT_DESCENDING;
	
	private static int MAX_ICONS;
	private static ImageIcon[] _icons;
	private static String[] _iconPaths;
	
	static 
	{
		// Adding an icon needs a new increment before MAX_ICONS is taken, plus a path at its
		// index; for example, NAV_BACK_SMALL gets 5 and MAX_ICONS ends at 9.
		int numIcons = 0;
		
		FOLDER_ICON_LARGE = numIcons++;
		FOLDER_ICON_SMALL = numIcons++;
		DOCUMENT_ICON_LARGE = numIcons++;
		DOCUMENT_ICON_SMALL = numIcons++;
		
		NAV_FORWARD_SMALL = numIcons++;
		NAV_BACK_SMALL = numIcons++;
		NAV_UP_SMALL = numIcons++;

		SORT_ASCENDING = numIcons++;
		SORT_DESCENDING = numIcons++;
			
		MAX_ICONS = numIcons;
		_icons = new ImageIcon[MAX_ICONS];
		_iconPaths = new String[MAX_ICONS];
		_iconPaths[FOLDER_ICON_LARGE] = "temporary/folder32.gif";
		_iconPaths[FOLDER_ICON_SMALL] = "temporary/folder16.gif";
		_iconPaths[DOCUMENT_ICON_LARGE] = "temporary/document32.gif";
		_iconPaths[DOCUMENT_ICON_SMALL] = "temporary/document16.gif";
		
		_iconPaths[NAV_FORWARD_SMALL] = "navigation/forward16.gif";
		_iconPaths[NAV_BACK_SMALL] = "navigation/back16.gif";
		_iconPaths[NAV_UP_SMALL] = "navigation/up16.gif";

		_iconPaths[SORT_ASCENDING] = "table/sortUp.gif";
		_iconPaths[SORT_DESCENDING] = "table/sortDown.gif";
	}
	
	private IconFactory() 
	{
	}
	
	public static ImageIcon getIcon(int iconId) 
	{		
		// An id outside 0 to MAX_ICONS - 1 throws ArrayIndexOutOfBoundsException.
		ImageIcon retIcon = _icons[iconId];

		if (retIcon == null) 
		{
			retIcon = new ImageIcon(Sumo.getImageDir() + Sumo.getSeparator() 
				+ _iconPaths[iconId]);
			_icons[iconId] = retIcon;
		}		

		return retIcon;
	}
}
