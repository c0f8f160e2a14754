/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

import java.util.EventObject;

/**
 * A tile was loaded (type 4) or released (type 1). The source is the tile controller.
 */
public class DataTileEvent extends EventObject {

    static final int RELEASED = 1;

    static final int LOADED = 4;

    private final IlvDataTile tile;

    private final int type;

    DataTileEvent(IlvDataTileController source, IlvDataTile tile, int type) {
        super(source);
        this.tile = tile;
        this.type = type;
    }

    public IlvDataTile getTile() {
        return tile;
    }

    /** 4 when the tile was loaded, 1 when it was released. */
    public int getType() {
        return type;
    }
}
