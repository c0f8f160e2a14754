/*
 * Collects FormRows, then lays them all out at once in a TableLayout with three columns and one
 * preferred-height row per FormRow. Each row gets a label panel with the title and a read-only
 * description, an input panel with one 20-column text field, and a button showing an image from
 * the Sumo image directory. All rows must be added before finished runs, because add only records
 * them and finished sizes the table from the list's size at that moment.
 */
package netapp.sumo.sample.form;

import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import info.clearthought.layout.TableLayout;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.gui.form.FormRow;

/**
 * A SFormRowPanel2 lays out a bunch of FormRows.
 */
@SuppressWarnings("serial")
public class SFormRowPanel2 extends Panel {
    /**
     * Holds the FormRows in order; a row's index becomes its table row.
     */
    Vector     _rows = new Vector();
    
    SFormRowPanel2() {
        setBackground(new Color(250, 250, 255));
    }

    void add(FormRow row) {
        _rows.addElement(row);
    }

    /** 
     * call this after the last add
     */
    void finished() {
        new TableLayout();
        double prefersX = 20;
        // Columns: the label takes the remaining width, the input its preferred width, the button
        // cell a fixed 20. One preferred-height row is declared for each added FormRow.
        double[] rowSizes = new double[_rows.size()];
        Arrays.fill(rowSizes, TableLayout.PREFERRED);
        double[][] double2DArray  = {{TableLayout.FILL, TableLayout.PREFERRED, prefersX}, rowSizes};        
        setLayout(new TableLayout(double2DArray));
        // Cells are addressed as "column,row" strings, so the row at index 1 fills "0,1", "1,1"
        // and "2,1". With no rows, the table has no rows and nothing is added.
        for (int ii = 0; ii< _rows.size(); ii++) {
            FormRow row = (FormRow) _rows.elementAt(ii);
            add(getLabelPanel(row), "0," + Integer.toString(ii));
            add(getInputPanel(row), "1," + Integer.toString(ii));
            // The icon image is created again for each row, from the same path.
            Image image = Toolkit.getDefaultToolkit().createImage(Sumo.getImageDir() 
                    + Sumo.getSeparator() + "netapp-logo-18x18.gif");
            ImageIcon icon = new ImageIcon(image);
            JButton moreInfo = new JButton(icon);
            // JPanel's default flow layout keeps the button at its preferred size rather than
            // stretching it across the cell.
            JPanel jp = new JPanel();
            jp.setBackground(new Color(240, 255, 240));
            jp.add(moreInfo);
            add(jp, "2," + Integer.toString(ii));        
        }
    }

    
    private Panel getLabelPanel(FormRow row) {
        SVerticalLayoutPanel panel = new SVerticalLayoutPanel(true);
        JLabel label = new JLabel(row.getTitle());
        label.setBackground(Color.white);        
        panel.addC(label, false);
        JTextArea description = new JTextArea(row.getDescription());
        description.setEditable(false);
        panel.addC(description, true);
        return panel;
    }

    private Panel getInputPanel(FormRow row) {
        SVerticalLayoutPanel panel = new SVerticalLayoutPanel(true);
        JTextField title = new JTextField();
        title.setColumns(20);
        panel.addC(title, false);
        return panel;
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(600, 300);

        SFormRowPanel2 panel = new SFormRowPanel2();
        
        FormRow row = new FormRow();
        row.setTitle("Howdy");
        panel.add(row);
        
        row = new FormRow();
        row.setTitle("Doody");
        panel.add(row);

        panel.finished();
        
        frame.getContentPane().add(panel);
        frame.show();
    }
}
