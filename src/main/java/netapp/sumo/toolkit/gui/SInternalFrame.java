package netapp.sumo.toolkit.gui;

import javax.swing.JInternalFrame;

/**
 *
 * Base class for Sumo's internal frames (always iconifiable,
 * resizable, closable, and maximizable).
 *
 *
 */

public abstract class SInternalFrame extends JInternalFrame
{
    /**
     * Constructor.
     */

    protected SInternalFrame(String title)
    {
        // JInternalFrame flags, in order: resizable, closable, maximizable, iconifiable.
        super(title, true, true, true, true);
        SumoBrand.setupFrame(this);
    }

    /**
     * Must provide a frame title.
     * @return The title to use in this window's title bar
     */

    protected abstract String getFrameTitle();
}
