package netapp.sumo.toolkit.gui.renderer;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Tiles view cell: a large folder or document icon left of the node's name in bold and, for an
 * action node, its description. Every cell has the same size, and an empty cell (null) shows
 * nothing.
 */
public class ExplorerTileRenderer extends ExplorerIconRenderer
{
    public ExplorerTileRenderer()
    {
        _label.setHorizontalAlignment(SwingConstants.LEADING);
        _label.setHorizontalTextPosition(SwingConstants.TRAILING);
        _label.setVerticalTextPosition(SwingConstants.CENTER);
        _label.setVerticalAlignment(SwingConstants.TOP);
        _label.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        _label.setPreferredSize(new Dimension(250, 76));
    }

    protected String getText(PresentationNode node)
    {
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
        return text.toString();
    }
}
