package netapp.sumo.toolkit.gui;

/**
 * Frame with the brand setup applied and an empty title.
 */
public class SDummyFrame extends SFrame {

    public SDummyFrame() {
        SumoBrand.setupFrame(this);
    }

    /**
     * Returns an empty frame title.
     */
    protected String getFrameTitle() {
        return "";
    }
}
