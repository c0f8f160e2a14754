/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

/**
 * Fills data tiles. load may complete the tile at once or later from another thread, by calling
 * IlvDataTile.setData and then IlvDataTile.loadComplete.
 */
public interface IlvDataTileLoader {

    void load(IlvDataTile tile) throws Exception;

    void release(IlvDataTile tile);
}
