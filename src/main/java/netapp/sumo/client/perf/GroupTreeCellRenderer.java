/*
 * Draws group tree rows so that appliance nodes show their performance-capable state. An appliance
 * that is not capable is drawn in the inactive text colour, and every appliance row gets a tooltip
 * with its PerfCapable reason text. HostStatusThread sets that state and repaints the tree.
 */
package netapp.sumo.client.perf;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import netapp.sumo.toolkit.zephyr.appliance.Appliance;

class GroupTreeCellRenderer extends DefaultTreeCellRenderer
{
    /*
     * getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
     */
    public Component getTreeCellRendererComponent (JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) 
    {
        // The default renderer reuses one component for every row, so the tooltip is cleared
        // first; otherwise an appliance's reason text would carry over to non-appliance rows.
        Component comp = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        ((JLabel) comp).setToolTipText (null);
        if (value instanceof MainApplianceNode) 
        {
            // Expects every MainApplianceNode to wrap an Appliance; any other object here throws
            // ClassCastException.
            Appliance appliance = (Appliance) ((MainApplianceNode) value).getNodeObject();
            JLabel lbl = (JLabel) comp;
            if (!appliance.isPerfCapable())
            {
                lbl.setForeground (SystemColor.textInactiveText);
            }
            lbl.setToolTipText (appliance.getPerfCapable().getReasonText());
        }
        return comp;
    }
}
