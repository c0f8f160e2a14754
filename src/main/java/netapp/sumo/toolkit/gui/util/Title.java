package netapp.sumo.toolkit.gui.util;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Headers shown in the title bar above a page.
 */
public class Title
{
    private Title()
    {
    }

    /**
     * The report's name followed by the group's, e.g. "Volume Capacity - Global". The group is
     * left out when it is the report itself or has no name; either node may be null.
     */
    public static JComponent createReportTitle(PresentationNode group, PresentationNode report)
    {
        StringBuffer text = new StringBuffer();
        if (report != null && report.getName() != null)
        {
            text.append(report.getName());
        }
        if (group != null && group != report && group.getName() != null)
        {
            if (text.length() > 0)
            {
                text.append(" - ");
            }
            text.append(group.getName());
        }

        JLabel label = new JLabel(text.toString());
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        label.setForeground(Color.white);
        label.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        return label;
    }
}
