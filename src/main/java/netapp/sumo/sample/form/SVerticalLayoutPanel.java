/*
 * Stacks components top to bottom in a GridBagLayout, each on its own line and anchored top-left,
 * optionally stretched to the panel's width.
 */
package netapp.sumo.sample.form;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A SVerticalLayoutPanel adds controls top->down.  It has the option of causing 
 * controls (such as JLabels) to take all the horizontal space.
 */
@SuppressWarnings("serial")
public class SVerticalLayoutPanel extends Panel {
    GridBagLayout     _gbl = new GridBagLayout();
    GridBagConstraints _gbc = new GridBagConstraints();
    
    SVerticalLayoutPanel(boolean horizontalFill) {
        setBackground(new Color(200, 255, 200));
        setLayout(_gbl);
        _gbc.weightx = 1.0;
        _gbc.weighty  = 0.0;
        _gbc.anchor      = GridBagConstraints.NORTHWEST;
        // REMAINDER ends the line after every component, which is what makes the layout vertical.
        _gbc.gridwidth = GridBagConstraints.REMAINDER;
        if (horizontalFill) {
            _gbc.fill  = GridBagConstraints.HORIZONTAL;
        }
    }
    
    void addC(JComponent component, boolean stretchVertical ) {
        if (stretchVertical) {
            // weighty is never reset, so every component added after the first stretching one also
            // gets vertical weight. Components added earlier keep weight 0, because setConstraints
            // stored copies of the constraints.
            _gbc.weighty = 1;
        }
        _gbl.setConstraints(component, _gbc);
        add(component);         
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(600, 300);

        SVerticalLayoutPanel panel = new SVerticalLayoutPanel(false);
        panel.addC(new JLabel("hi there"), false);        
        panel.addC(new JLabel("hi there"), false);
        panel.addC(new JLabel("hi there"), true);
        
        frame.getContentPane().add(panel);
        frame.show();
    }
}
