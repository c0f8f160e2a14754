package netapp.sumo.toolkit.event;

import javax.swing.ImageIcon;

/**
 * Simple class to hold both an icon and a string.
 * 
 */
class IconData
{
	/**
	 * LogWindowCellRenderer reads these fields directly to set the cell's icon and text.
	 */
	public ImageIcon icon;
	public String text;
	public IconData(ImageIcon aIcon, String aText)
	{
		icon = aIcon;
		text = aText;
	}
}
