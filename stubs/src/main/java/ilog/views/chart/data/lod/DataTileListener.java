/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

import java.util.EventListener;

/**
 * Told when a tile of a controller is loaded or released.
 */
public interface DataTileListener extends EventListener {

    void dataTileChanged(DataTileEvent event);
}
