package netapp.sumo.toolkit.gui.form;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class is used to place some buttons on the bottom of a panel.
 * Each panel has to have the same color.  You can call
 * addButton()/addPadding().  Finally you must call finish()
 * after the adding is complete, which lays out the components.
 */
public abstract class ButtonPanel extends LayoutPanel 
{
    /**
     * Buttons and padding are laid out left to right in the order they were added.
     */
    protected final void addButton(JButton button) 
    {
        addComponent(button);
    }
    
    /**
     * The padding has zero height and the panel's background colour, so only its width affects the
     * row.
     */
    protected final void addPadding(int width) 
    {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(width, 0));
        panel.setBackground(getBackground());
        addComponent(panel);
    }
    
    /**
     * Height in pixels of the empty strips above and below the button row.
     */
    static final int TOP_BOTTOM_PADDING = 6;
    /**
     * Builds three grid rows: the top padding spans the full width, then the filler and the
     * components, then the bottom padding.
     */
    protected final void layoutComponents() 
    {
        GridBagLayout gbl = new GridBagLayout();
        setLayout(gbl);
        
        // put padding in at the top
        JPanel padding = new JPanel();
        padding.setPreferredSize(new Dimension(0, TOP_BOTTOM_PADDING));
        padding.setBackground(getBackground());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // make sure that this component does not consume any extra
        // space.
        gbc.weighty = 0;
        // have it cling to the top
        gbc.anchor = GridBagConstraints.NORTH;
        gbl.setConstraints(padding, gbc);
        this.add(padding);
        
        // fill filler panel
        JPanel filler = new JPanel();
        // The filler gets weightx 1 so it takes all the spare width and pushes the buttons to the
        // right edge.
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbl.setConstraints(filler, gbc);
        filler.setBackground(getBackground());
        add(filler);

        // put in the buttons
        Iterator it = _components.iterator();
        while (it.hasNext()) 
        {
            JComponent jc = (JComponent)it.next();
            // Only the last component ends the row. The other components keep the layout's default
            // constraints.
            if (!it.hasNext()) 
            {
                // last column
                gbc = new GridBagConstraints();
                gbc.gridwidth = GridBagConstraints.REMAINDER;
            	gbc.weightx = 0.0;
            	gbc.weighty = 0.0;
                gbl.setConstraints(jc, gbc);
            }
            add(jc);
        }

        // Bottom padding below the button row, with the same height as the top padding.
        padding = new JPanel();
        padding.setPreferredSize(new Dimension(0, TOP_BOTTOM_PADDING));
        padding.setBackground(getBackground());
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        // have it cling to the bottom
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.weighty = 0.0;
        gbc.weightx = 1.0;
        gbl.setConstraints(padding, gbc);
        this.add(padding);
    }
}
