package netapp.sumo.toolkit.gui.form;

import java.util.ListIterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import info.clearthought.layout.TableLayout;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SLabel;

/**
 * This class is used to place some data in the form of FormRows on a panel.
 * Each panel has to have the same color.  You can call
 * addFormRow().  Finally you must call finish()
 * after the adding is complete, which lays out the rows.
 */
public class FormRowPanel extends LayoutPanel 
{
    public FormRowPanel() 
    {
        // Every row panel is non-opaque, so this background shows through all of them.
        this.setBackground(LookAndFeel.getPropertyBackgroundColor());
    }

    public void addFormRow(FormRow formRow) 
    {
        addComponent(formRow);
    }

    /**
     * The outer table has three columns and two rows for each FormRow. Each FormRow is placed in
     * column 1.
     */
    protected final void layoutComponents() 
    {
        int s = _components.size();
        if (s == 0) 
        {
            // With no rows, no layout is set at all.
            return;
        }

        // Figure out how many cells we need
        int cells = s * 2;
        // At least three entries are needed for the three columns, even with one FormRow. For
        // example, s = 1 gives cells = 2 and arrays of length 3, and the third row size stays 0.
        double[][] splitInfo = new double[2][Math.max(cells, 3)];

        splitInfo[0][0] = TableLayout.PREFERRED;
        splitInfo[0][1] = TableLayout.FILL;
        splitInfo[0][2] = TableLayout.PREFERRED;

        // definite sizes for each row
        int idx = 0;
        while(idx < cells) 
        {
            splitInfo[1][idx] = TableLayout.PREFERRED;
            ++idx;
        }
        
        TableLayout tl = new TableLayout(splitInfo);
        this.setLayout(tl);

        for (int i = 0; i < s; ++i) 
        {
            // FormRow i goes into row 2*i, and the odd rows stay empty.
            layoutFormRow((FormRow)_components.elementAt(i), i*2);
        }
    }

    private void layoutFormRow(FormRow formRow, int i) 
    {
        JPanel jp = new JPanel();
        jp.setOpaque(false);
        String title = formRow.getTitle();
        if (title != null ) 
        {
            CompoundBorder border =
                new CompoundBorder(
                    new EmptyBorder(0, 0, 5, 0),
                    new LineBorder(LookAndFeel.getPropertyLineColor(), 1)
                    );
            // The title is padded with a space on each side so the border line does not touch the
            // text.
            TitledBorder tb = new TitledBorder(border,
                new StringBuffer().append(" ").append(title).append(" ").toString());
            // set the title colors _after_ creating the TitledBorder,
            // so that the TitledBorder doesn't override our colors.
            tb.setTitleColor(LookAndFeel.getPropertyTitleColor());
            jp.setBorder(tb);
        }

        // Inner table: icon column, content column and a 10-pixel right margin; a content row
        // followed by a 2-pixel gap.
        double[][] splitInfo = new double[][] 
        {
            { TableLayout.PREFERRED, TableLayout.FILL, 10 },
            { TableLayout.PREFERRED, 2 },
        };
        
        TableLayout tl = new TableLayout(splitInfo);
        jp.setLayout(tl);

        // The first column is the icon
        VerticalInputPanel vip = new VerticalInputPanel();
        vip.setOpaque(false);
        ImageIcon icon = formRow.getIcon();
        if (icon != null) 
        {
            // With an icon, leave 10 pixels on each side of it; without one, only an 8-pixel left
            // indent.
            Border b = new EmptyBorder(5, 10, 0, 10);
            vip.setBorder(b);
            // add the icon 
            JLabel iconLabel = new JLabel(icon);
            vip.addComponent(iconLabel);
        }
        else 
        {
            Border b = new EmptyBorder(0, 8, 0, 0);
            vip.setBorder(b);
        }

        vip.finish();
        jp.add(vip, "0,0");

        // The second column is the description and the fields.
        vip = new VerticalInputPanel();
        vip.setOpaque(false);
        // add a border around the content
        vip.setBorder(new EmptyBorder(0, 0, 5, 0));
        if (formRow.getDescription() != null) 
        {
            // add the description
            SLabel description = new SLabel(formRow.getDescription());
            description.setBorder(new EmptyBorder(0, 0, 7, 0));
            vip.addComponent(description);
        }
        ListIterator li = formRow.getComponents().listIterator();
        while (li.hasNext()) 
        {
            JComponent component = (JComponent) li.next();
            vip.addComponent(component);
        }
        vip.finish();
        jp.add(vip, "1,0");

        // now add the row to the layout
        add(jp, "1," + i);
    }

    /**
     * Demo frame with two untitled rows. addComponent has the same effect as addFormRow.
     */
    public static void main(String[] args) 
    {
        JFrame frame = new JFrame();

        frame.setSize(600,200);
        FormRowPanel frp = new FormRowPanel();
        FormRow fr = new FormRow();
        JButton b0 = new JButton("Zero");
        fr.addComponent(b0);
        FormRow frLr = new FormRow();
        JButton b1 = new JButton("One");
        frLr.addComponent(b1);
        JButton b2 = new JButton("Two");
        frLr.addComponent(b2);
        frp.addComponent(fr);
        frp.addComponent(frLr);
        frp.finish();
        frame.getContentPane().add(frp);
        frame.show();
    }
}
