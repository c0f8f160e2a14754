package netapp.sumo.sample.kclient;

import java.awt.Font;

import javax.swing.JTextArea;

import netapp.sumo.Sumo;

/**
 * The <code>AboutFrame</code> extends the <code>SumoFrame</code>.
 * <p>This class displays in a text area the about blurb for information about
 * your DFM.</p>
 */

public class AboutFrame extends SumoFrame {

    Sumo _sumo;


    /**
     * The <code>AboutFrame()</code> constructor creates a new instance
     * of <code>SumoFrame</code>.
     * @param sumo is a reference to toolkit interface.
     */
    public AboutFrame(Sumo sumo)  {
        super();
        _sumo = sumo;
        // The size is set and the text added before show(), so the frame first appears at its
        // final size with its content in place.
        setSize(500,300);
        addAbout();
        show();
    }

    /**
     * The <code>getFrameTitle()</code> method gets the current frame title.
     * @return the frame title.
     */
    String getFrameTitle() { return("About"); }

    /**
     * The <code>addAbout()</code> method adds text to the frame.
     */
    void addAbout() {
        JTextArea ta = new JTextArea();
        ta.setFont( new Font("courier", Font.PLAIN, 12) );
        ta.setEditable(false);
        // The text comes from the static Sumo.getAbout(); the _sumo reference passed in is not
        // read here.
        ta.append(Sumo.getAbout().toString());
        getContentPane().add(ta);
    }
}
