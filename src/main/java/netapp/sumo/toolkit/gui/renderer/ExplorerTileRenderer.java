package netapp.sumo.toolkit.gui.renderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Tiles view cell: a large folder or document icon left of the node's name in bold and, for an
 * action node, its description. Every cell has the same size, and an empty cell (null) shows
 * nothing.
 */
public class ExplorerTileRenderer implements TableCellRenderer
{
    private JLabel _label = new JLabel();

    public ExplorerTileRenderer()
    {
        _label.setVerticalAlignment(SwingConstants.TOP);
        _label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        _label.setPreferredSize(new Dimension(250, 76));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column)
    {
        _label.setOpaque(isSelected && value != null);
        _label.setBackground(table.getSelectionBackground());
        _label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        if (value == null)
        {
            _label.setIcon(null);
            _label.setText(null);
            return _label;
        }
        PresentationNode node = (PresentationNode) value;
        // Html text wraps to the width the label leaves beside the icon.
        StringBuffer text = new StringBuffer("<html><b>");
        text.append(node.getName());
        text.append("</b>");
        if (node instanceof ActionNode && ((ActionNode) node).getHtmlDescription() != null)
        {
            text.append("<br>");
            text.append(((ActionNode) node).getHtmlDescription());
        }
        text.append("</html>");
        _label.setIcon(IconFactory.getIcon(node.isLeaf() ? IconFactory.DOCUMENT_ICON_LARGE
                                                         : IconFactory.FOLDER_ICON_LARGE));
        _label.setText(text.toString());
        _label.setEnabled(node.isEnabled());
        return _label;
    }
}
