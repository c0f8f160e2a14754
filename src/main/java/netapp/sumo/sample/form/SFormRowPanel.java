/*
 * Lays FormRows out in a GridBagLayout, one line per row. Each line holds a label panel with the
 * title and a read-only description, an input panel with two 20-column text fields, and a "?"
 * button that ends the line. Every component is placed with one shared constraints object, which
 * add mutates and startLine resets, so startLine must run before each new line. finished appends a
 * filler panel after the last row to take the leftover vertical space.
 */
package netapp.sumo.sample.form;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;

/**
 * A SFormRowPanel lays out a bunch of FormRows.
 */
@SuppressWarnings("serial")
public class SFormRowPanel extends Panel {
    Vector         _rows;
    GridBagLayout      _gbl = new GridBagLayout();
    /**
     * Reused for every component; GridBagLayout.setConstraints stores a copy, so later changes
     * here don't alter components already added.
     */
    GridBagConstraints _gbc = new GridBagConstraints();
    
    SFormRowPanel() {
        setBackground(new Color(220, 220, 255));
        setLayout(_gbl);
        startLine();
    }

    /**
     * Set the GBC's to the starting position.
     */
    void startLine() {
        _gbc.weightx = 1.0;
        _gbc.weighty  = 0.0;
        _gbc.anchor      = GridBagConstraints.NORTH;
        _gbc.fill           = GridBagConstraints.HORIZONTAL;
        // Gives the label and input panels a width of 3 cells; the button's REMAINDER then closes
        // the line.
        _gbc.gridwidth = 3;
    }
    
    void add(FormRow row) {
        Panel tmp;
        
        // add the label
        tmp = getLabelPanel(row);
        _gbl.setConstraints(tmp, _gbc);
        // Passing a Component resolves to Container.add, not to this FormRow overload.
        add(tmp);

        // add the input section
        tmp = getInputPanel(row);
        // The input panel gets no extra width, so spare horizontal space goes to the label panel,
        // which keeps weightx 1.
        _gbc.weightx = 0;
        _gbl.setConstraints(tmp, _gbc);
        add(tmp);

        // add the "more info" button
        JButton button = new JButton("?");
        _gbc.gridwidth = GridBagConstraints.REMAINDER;
        _gbc.fill = GridBagConstraints.NONE;
        _gbc.weightx = 0;
        _gbl.setConstraints(button, _gbc);
        add(button);        
        
        // start a new line
        startLine();
    }

    /** 
     * call this after the last add
     */
    void finished() {
        Panel glue  = new Panel();
        // This is the only component with vertical weight, so it absorbs the extra height and
        // keeps the rows packed at the top.
        _gbc.weighty    = 1;
        _gbc.fill       = GridBagConstraints.BOTH;
        _gbl.setConstraints(glue,_gbc);
        glue.setBackground(new Color(255, 220, 220));
        glue.setSize(100, 100);
        add(glue);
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
        JTextField description = new JTextField();
        description.setColumns(20);
        panel.addC(description, false);
        return panel;
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(600, 300);

        SFormRowPanel panel = new SFormRowPanel();
        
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
