package netapp.sumo.client.aggregate;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.toolkit.gui.SBrowser;

public class AggregatesBrowser 
	extends SBrowser 
{

    /**
     * Constructing the browser opens its window; pack runs before show so the window opens at its
     * preferred size.
     */
    public AggregatesBrowser() {
        super(new ClientActionModel());
        addComponent(new AggregatesViewer());
        pack();
        show();
    }

    protected String getFrameTitle() {
        return "Aggregates";
    }

    public static void main(String[] args) {
        new AggregatesBrowser();
    }

}
