/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

import ilog.views.chart.IlvDataInterval;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Cuts the x axis into tiles, tile k covering [origin + k * length, origin + (k + 1) * length],
 * asks the loader for the tiles the visible range covers and releases tiles that went out of view
 * beyond what the cache keeps. Events are delivered on the event thread. The loader is never
 * called while the controller's lock is held.
 */
public class IlvDataTileController {

    /** At most this many tiles are asked for at once. */
    private static final int MAX_VISIBLE_TILES = 1000;

    private final IlvDataTileLoader loader;

    private final IlvDefaultDataTileCache cache;

    private final double origin;

    private final double tileLength;

    private final int capacity;

    private final Object lock = new Object();

    /** Tiles asked for and not released, by number; guarded by lock. */
    private final TreeMap<Long, IlvDataTile> tiles = new TreeMap<>();

    private final List<DataTileListener> listeners = new CopyOnWriteArrayList<>();

    public IlvDataTileController(IlvDataTileLoader loader, IlvDefaultDataTileCache cache,
                                 double origin, double tileLength, int capacity) {
        this.loader = loader;
        this.cache = (cache != null) ? cache : new IlvDefaultDataTileCache();
        this.origin = origin;
        this.tileLength = tileLength;
        this.capacity = capacity;
    }

    public IlvDataTileLoader getLoader() {
        return loader;
    }

    public void addDataTileListener(DataTileListener listener) {
        listeners.add(listener);
    }

    /**
     * Called by the stand-in chart when its visible x range changes: loads the tiles of the range
     * not yet loaded or queued, and releases the farthest tiles out of view.
     */
    public void setVisibleRange(double min, double max) {
        if (!(tileLength > 0) || Double.isNaN(min) || Double.isNaN(max)
            || Double.isInfinite(min) || Double.isInfinite(max)) {
            return;
        }
        long first = (long) Math.floor((min - origin) / tileLength);
        long last = (long) Math.floor((Math.max(min, max) - origin) / tileLength);
        last = Math.min(last, first + MAX_VISIBLE_TILES - 1);
        List<IlvDataTile> toLoad = new ArrayList<>();
        List<IlvDataTile> toRelease = new ArrayList<>();
        synchronized (lock) {
            for (long k = first; k <= last; k++) {
                if (!tiles.containsKey(k)) {
                    IlvDataTile tile = new IlvDataTile(this, k, origin + k * tileLength,
                                                       origin + (k + 1) * tileLength);
                    tiles.put(k, tile);
                    toLoad.add(tile);
                }
            }
            List<IlvDataTile> outside = new ArrayList<>();
            for (IlvDataTile tile : tiles.values()) {
                if (tile.index < first || tile.index > last) {
                    outside.add(tile);
                }
            }
            final long f = first;
            final long l = last;
            outside.sort((a, b) -> Long.compare(distance(b.index, f, l), distance(a.index, f, l)));
            int excess = outside.size() - cache.getOffScreenTiles();
            for (int i = 0; i < excess; i++) {
                IlvDataTile tile = outside.get(i);
                tile.released = true;
                tiles.remove(tile.index);
                toRelease.add(tile);
            }
        }
        for (IlvDataTile tile : toRelease) {
            loader.release(tile);
            fire(tile, DataTileEvent.RELEASED);
        }
        for (IlvDataTile tile : toLoad) {
            try {
                loader.load(tile);
            } catch (Exception e) {
                // Forgotten, so the next range change asks for it again.
                synchronized (lock) {
                    if (tiles.get(tile.index) == tile) {
                        tiles.remove(tile.index);
                    }
                }
                System.err.println("Loading " + tile + " failed: " + e);
            }
        }
    }

    /** The x ranges of the tiles asked for and not loaded yet (for the loading indicator). */
    public List<IlvDataInterval> getLoadingRanges() {
        List<IlvDataInterval> ranges = new ArrayList<>();
        synchronized (lock) {
            for (IlvDataTile tile : tiles.values()) {
                if (!tile.loaded) {
                    ranges.add(tile.getRange());
                }
            }
        }
        return ranges;
    }

    /** The loaded tiles, in x order. */
    List<IlvDataTile> getLoadedTiles() {
        List<IlvDataTile> loaded = new ArrayList<>();
        synchronized (lock) {
            for (Map.Entry<Long, IlvDataTile> e : tiles.entrySet()) {
                if (e.getValue().loaded) {
                    loaded.add(e.getValue());
                }
            }
        }
        return loaded;
    }

    void tileLoaded(IlvDataTile tile) {
        synchronized (lock) {
            if (tile.released || tiles.get(tile.index) != tile) {
                return;
            }
            tile.loaded = true;
        }
        fire(tile, DataTileEvent.LOADED);
    }

    private static long distance(long k, long first, long last) {
        return (k < first) ? first - k : k - last;
    }

    private void fire(IlvDataTile tile, int type) {
        Runnable r = () -> {
            if (type == DataTileEvent.LOADED && tile.released) {
                return;
            }
            DataTileEvent event = new DataTileEvent(this, tile, type);
            for (DataTileListener l : listeners) {
                l.dataTileChanged(event);
            }
        };
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            EventQueue.invokeLater(r);
        }
    }
}
