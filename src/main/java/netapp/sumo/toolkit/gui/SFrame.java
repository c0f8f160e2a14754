package netapp.sumo.toolkit.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import netapp.sumo.Sumo;

/**
 *
 * Base class for Sumo's frames.
 *
 */

public abstract class SFrame extends JFrame implements WindowListener
{
    /**
     * Shared by all SFrame instances. It goes up on windowOpened and down on windowClosing, and
     * the application exits when it reaches zero.
     */
    private static int _numWindows = 0;

    /**
     * Constructor.
     */

    public SFrame()
    {
        SumoBrand.setupFrame(this);
        addWindowListener(this);
    }

    /**
     * Override! Presents a frame in the screen, making it the
     * active frame.
     */

    public void show()
    {
        // Called before this frame's windowOpened, so the cascade offset counts only the frames
        // already open.
        setLocation(getOpenLocation(getPreferredSize()));
        super.show();
    }

    /**
     *
     * Compute the location to show this frame. Frames are cascaded
     * according to the number of frames currently open.
     *
     * @param size The size of this frame
     * @return The upper left corner of this frame in the screen
     */

    private Point getOpenLocation(Dimension size)
    {
        Dimension screenSize = getToolkit().getScreenSize();

        // The base position is a quarter of the free space. For example, a 1280-wide screen and an
        // 800-wide frame give (1280-800)*.25 = 120. If the frame is larger than the screen, this
        // goes negative.
        int mainLeft = (int)((screenSize.width - size.width) * .25);
        int mainTop = (int)((screenSize.height - size.height) * .25);

        // Each open frame shifts the next one by 30 pixels. The offset wraps after 10 frames, so
        // with 3 open the left edge is 120+90 = 210.
        int left = mainLeft + (30 * (_numWindows % 10));
        int top = mainTop +  (30 * (_numWindows % 10));

        return new Point(left, top);
    }
    
    /**
     * Must provide a frame title.
     * @return The title to use in this window's title bar
     */

    protected abstract String getFrameTitle();

    /**
     * Override. Does nothing.
     */
    
    public void windowActivated(WindowEvent e)
    {
    }
    
    /**
     * Override. Does nothing.
     */

    public void windowClosed(WindowEvent e)
    {
    }
    
    /**
     * Override. Kills Sumo if this is the last frame displayed.
     */
    
    public void windowClosing(WindowEvent e)
    {
        // Only a close through the window's closing event is counted here.
        --_numWindows;
        if (_numWindows == 0) {
            Sumo.gracefullyExit();
        }
    }
    
    /**
     * Override. Does nothing.
     */

    public void windowDeactivated(WindowEvent e)
    {
    }
    
    /**
     * Override. Does nothing.
     */

    public void windowDeiconified(WindowEvent e)
    {
    }
    
    /**
     * Override. Does nothing.
     */

    public void windowIconified(WindowEvent e)
    {
    }
    
    /**
     * Override. Updates number of frames.
     */
    
    public void windowOpened(WindowEvent e)
    {
        ++_numWindows;
    }
}
