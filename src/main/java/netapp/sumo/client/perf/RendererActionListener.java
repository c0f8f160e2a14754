package netapp.sumo.client.perf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One listener per renderer menu choice, bound to a single renderer type.
 */
class RendererActionListener
    implements ActionListener
{
    private ChartPopupListener _listener;
    private String _type;
    
    public RendererActionListener(ChartPopupListener listener, 
                                  String drawableID)
    {
        _listener = listener;
        // The drawable ID is the renderer type later passed to setChartRenderer.
        _type = drawableID;
    }
    
    /**
    * Switches the chart to the renderer type this listener was created with.
    * @param e unused paramater
    */
    public void actionPerformed(ActionEvent e)
    { 
        _listener.setChartRenderer(_type);
    }
}
