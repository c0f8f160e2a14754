/*
 * Modal dialog that asks for a view name. The constructor builds the form, shows it and returns
 * only after the user accepts a non-empty name or cancels, so callers read succeeded() and
 * getInput() straight after construction. The OK button and Enter share one listener; Cancel and
 * Escape share another.
 */
package netapp.sumo.client.perf;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import info.clearthought.layout.TableLayout;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.SumoLog;

public class InputDialog extends JDialog 
{
    /**
     * Set true only by an OK or Enter with non-empty text; Cancel, Escape or closing the window
     * leave it false.
     */
    private boolean m_succeeded=false;;
    private JTextField m_inputBox;
    /**
     * Holds the text from the last OK attempt, even an empty one, so check succeeded() before
     * using it.
     */
    private String m_input;
    
    /** 
     * Creates a new instance of InputDialog 
     */
    public InputDialog(Frame parent) 
    {
        super( parent,
               Sumo.getProductName() + " - input",
               true );

        int tableWidth = 75;
        int tableHeight = 25;
        double interCellGap = 15;
        double edgeGap = 15;
        double interTextGap = 15;
        double interLineGap = 15;
        // TableLayout takes -2 as preferred size and -1 as fill.
        double LS = -2;         // Left side
        double fieldWidth = -1; // fill the rest of the extra space
        double hintGap = 15;
        // Columns: gap, label, gap, field or button, filling field, gap; rows: gap, input row,
        // gap, button row, gap.
        double formSize[][] = 
        {
            { edgeGap, LS, interCellGap, LS, fieldWidth , edgeGap },
            { edgeGap, LS, interLineGap, LS , edgeGap}
        };
        JPanel formPanel = new JPanel();
        formPanel.setLayout (new TableLayout (formSize));
        Dimension tableSize = new Dimension (tableWidth, tableHeight);

        // Cell 1,1 is the label column on the input row.
        formPanel.add ( new JLabel( "View Name:" ),
                        "1, 1"  );

        m_inputBox = new JTextField(16);

        // Spans columns 3 and 4 so the field lines up with the Cancel button and takes the extra
        // width.
        formPanel.add ( m_inputBox,
                        "3, 1, 4, 1" );        
        
        ActionListener idle = new ActionListener() 
        {
            public void actionPerformed(ActionEvent ae) 
            {
                m_input=m_inputBox.getText();
                // Only the exact empty string is refused; a name made only of spaces passes.
                if( m_input.equals("") )
                {
                    JOptionPane.showMessageDialog(
                                    InputDialog.this, 
                                    "Invalid input",
                                    "Input Error", 
                                    JOptionPane.ERROR_MESSAGE);
                }                
                else
                {
                    m_succeeded=true;
                    // dispose ends the modal show() below, which lets the constructor return.
                    dispose();
                }
            }
        };

        JButton buttonOK = new JButton("Ok");
        buttonOK.addActionListener (idle);
        // Enter is wired both as the default button and as a keyboard action, and both lead to the
        // same listener.
        getRootPane().setDefaultButton(buttonOK);
        getRootPane().registerKeyboardAction 
        (
             idle, 
             KeyStroke.getKeyStroke (KeyEvent.VK_ENTER, 0),
             JComponent.WHEN_IN_FOCUSED_WINDOW          
        );

        formPanel.add (buttonOK, "1,3 " );
        
        JButton buttonCancel = new JButton("Cancel");
        // The variable is reused for the cancel listener; the OK button already holds the first
        // one.
        idle = new ActionListener() 
        {
            public void actionPerformed(ActionEvent ae) 
            {
                dispose();
            }  
        };
        buttonCancel.addActionListener(idle);
        // Escape closes the dialog like Cancel, leaving m_succeeded false.
        getRootPane().registerKeyboardAction 
        (
              idle, 
              KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
              JComponent.WHEN_IN_FOCUSED_WINDOW
        );
        formPanel.add ( buttonCancel,
                        "3, 3, 3, 3"  );  
        
        
        getContentPane().add (formPanel, BorderLayout.CENTER);
        pack();
        setResizable( false );
        // A null argument centres the dialog on the screen rather than over the parent.
        setLocationRelativeTo( null ); // Center on screen
        // For a modal dialog show() blocks until dispose, so code after the constructor sees the
        // final result.
        show();
    }
    
    /**
     * Method by which dialog consumers can determine whether the user
     * has succesfully entered a sequence of value strings that can be
     * inserted into the database, or whether the user has cancelled.
     *
     * @return true if the user has succesfully entered a value string;
     *         false if the user has cancelled.
     */
    public boolean succeeded()
    {
        return m_succeeded;
    }
    
    /**
     * Returns the string entered by the user.
     *
     * @return The string entered by the user.
     */
    public String getInput()
    {
        return m_input;
    }
    
    //TEST
    public static void main( String args[] )
    {
        // A null parent is enough for this standalone test; exit code 1 means cancelled and 0
        // means a name was given.
        InputDialog id=new InputDialog(null);
        if( id.succeeded() == false )
        {
            SumoLog.logInfo("User cancelled.");
            System.exit(1);
        }
        SumoLog.logNotice("Input "+id.getInput());
        System.exit(0);
    }  
}
