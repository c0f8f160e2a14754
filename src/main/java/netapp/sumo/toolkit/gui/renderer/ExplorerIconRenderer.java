/*
 * Renders a table cell as one shared label: a large document icon for a leaf node or a folder icon
 * otherwise, with text under it, greyed when the node is disabled; subclasses move the text and
 * override getText.
 */
package netapp.sumo.toolkit.gui.renderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Icons view cell: a large folder or document icon above the node's name. Every cell has the same
 * size, and an empty cell (null) shows nothing.
 */
public class ExplorerIconRenderer implements TableCellRenderer
{
    /**
     * Shared by every cell and reconfigured by subclass constructors, so each render call must
     * reset the properties it relies on.
     */
    protected JLabel _label = new JLabel();

    public ExplorerIconRenderer()
    {
        _label.setHorizontalAlignment(SwingConstants.CENTER);
        _label.setHorizontalTextPosition(SwingConstants.CENTER);
        _label.setVerticalTextPosition(SwingConstants.BOTTOM);
        _label.setPreferredSize(new Dimension(100, 60));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
        // Only a selected, non-empty cell paints the selection background; an empty cell stays
        // transparent even when selected.
        _label.setOpaque(isSelected && value != null);
        _label.setBackground(table.getSelectionBackground());
        _label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        if (value == null)
        {
            _label.setIcon(null);
            _label.setText(null);
            return _label;
        }
        // Any non-null value must be a PresentationNode, or this cast throws ClassCastException.
        PresentationNode node = (PresentationNode) value;
        _label.setIcon(IconFactory.getIcon(node.isLeaf() ? IconFactory.DOCUMENT_ICON_LARGE
                                                         : IconFactory.FOLDER_ICON_LARGE));
        _label.setText(getText(node));
        _label.setEnabled(node.isEnabled());
        return _label;
    }

    /**
     * The text under the icon: the node's name.
     */
    protected String getText(PresentationNode node)
    {
        return node.getName();
    }
}
