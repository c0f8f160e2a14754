/*
 * Renders tree nodes with the default look, greying out a presentation node that is disabled or
 * sits in a disabled tree.
 */
package netapp.sumo.toolkit.gui.renderer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Shows a presentation node by its name, greyed out when the node is disabled.
 */
public class SumoTreeCellRenderer extends DefaultTreeCellRenderer
{
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                  boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus)
    {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Other values keep the enabled state the default renderer set from the tree, which
        // matters because this one component is reused for every row.
        if (value instanceof PresentationNode)
        {
            setEnabled(tree.isEnabled() && ((PresentationNode) value).isEnabled());
        }
        return this;
    }
}
