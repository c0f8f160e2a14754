/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

/**
 * How many tiles outside the visible range a controller keeps before releasing the farthest.
 */
public class IlvDefaultDataTileCache {

    private static final int OFF_SCREEN_TILES = 8;

    public IlvDefaultDataTileCache() {
    }

    int getOffScreenTiles() {
        return OFF_SCREEN_TILES;
    }
}
