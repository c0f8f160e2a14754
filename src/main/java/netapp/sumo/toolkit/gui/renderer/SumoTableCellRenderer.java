package netapp.sumo.toolkit.gui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of a SumoTableColumn's cells, which takes its alignment from the column. The table
 * selects whole rows, so no cell draws a focus border.
 */
public class SumoTableCellRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
        return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
    }
}
