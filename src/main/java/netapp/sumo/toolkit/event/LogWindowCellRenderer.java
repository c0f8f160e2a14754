/*
 * Lets table cells holding IconData show an icon beside its text; any other value renders as
 * default text.
 */
package netapp.sumo.toolkit.event;

import javax.swing.table.DefaultTableCellRenderer;

/** Custom table cell renderer */
class LogWindowCellRenderer extends DefaultTableCellRenderer
{
	protected void setValue(Object value)
	{
		if (value instanceof IconData)
		{
			IconData idata = (IconData) value;
			setIcon(idata.icon);
			setText(idata.text);
		}
		else
			super.setValue(value);
	}
}
