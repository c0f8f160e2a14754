package netapp.sumo.sample.kclient;

import javax.swing.JFrame;

/**
 * The <code>SumoFrame</code> is the base of the frames of this sample: a
 * <code>JFrame</code> titled with <code>getFrameTitle()</code>.
 */
public abstract class SumoFrame extends JFrame {

    public SumoFrame() {
        setTitle(getFrameTitle());
    }

    /**
     * The <code>getFrameTitle()</code> method gets the frame title.
     * @return the frame title.
     */
    abstract String getFrameTitle();
}
