package netapp.sumo.client.perf;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDoublePoints;
import ilog.views.chart.data.lod.DataTileEvent;
import ilog.views.chart.data.lod.DataTileListener;
import ilog.views.chart.data.lod.IlvDataTile;
import ilog.views.chart.data.lod.IlvDataTileLoader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSet;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;

/**
 * Supplies chart tiles for one line. load() queues them and a background thread fills them from
 * the file's cached points, fetching from the server when m_getFromServer is set.
 */
public class DataTileLoader
	implements IlvDataTileLoader, DataTileListener {

	// Instance variables
	//
	private PerfViewFile m_dataFile;
	private double m_desiredXMax;
	private LinkedList m_tileQueue = new LinkedList();
	private LoadThread m_loadThread;
	IlvChart m_chart;
	private Line m_line;
	/**
	* Chart num is the number of chart that this line is plotted on
	* Line num is the number of this line within the chart.
	*/
	private int m_chartNum, m_lineNum;
	private IlvDoublePoints m_lastDataPoints;
	private boolean m_stopThread = false;
	private IlvDataTile m_tile;
	private boolean m_tileReleased = false;

	private Hashtable m_tiles = new Hashtable();

	private boolean m_getFromServer = true;

	public DataTileLoader(PerfViewFile dataFile, IlvChart chart,
			      /** keeps track of which chart instance this loader is attached to */
			      int chartNum, 
			      Line line, 
			      /** this is the line number inside the chart */
			      int lineNum,
			      boolean getFromServer) {
		m_dataFile = dataFile;
		m_chart = chart;
		m_line = line;
		m_lineNum = lineNum;
		m_chartNum = chartNum;

		m_getFromServer = getFromServer;
		m_desiredXMax = dataFile.getXRange().max;

		//create background thread
		m_loadThread = new LoadThread(this);
		m_loadThread.start();
	}

	public void close() {
		m_stopThread = true;
		// The null entry wakes a thread blocked in popTile so it sees m_stopThread; run() skips
		// null tiles.
		pushTile(null);
	}

	/**
	 * Tiles wholly outside the file's X range are completed at once with no data, so the server is
	 * never asked for them.
	 */
	public void load(IlvDataTile dataTile) throws Exception {
		// This loader may have been made while the file was still a placeholder with an empty
		// range. The chart asks for tiles only once the file is set up, so the range is read here.
		m_desiredXMax = Math.max(m_desiredXMax, m_dataFile.getXRange().max);
		//if in case data has already been loaded for this range, try to avoid
		//going to server again
		if (m_dataFile.getXRange().intersects(dataTile.getRange()))
			pushTile(dataTile);
		else
			dataTile.loadComplete();
	}

	/**
	* Try to avoid calling this method too often, since that could trigger a lot of loading
	*/
	public void loadMoreData(long newXMax) {
		m_desiredXMax = newXMax;
		synchronized (m_tiles) {
			for (Enumeration e = m_tiles.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				IlvDataTile tile = (IlvDataTile) m_tiles.get(key);
				// Only tiles whose range holds the new max are requeued, so the thread fetches
				// points beyond the last cached one.
				if (tile.getRange().isInside(m_desiredXMax))
					pushTile(tile);
			}
		}
	}

	public void dataTileChanged(DataTileEvent evt) {
		IlvDataTile tile = evt.getTile();
		int type = evt.getType();
		// event type 4 registers the tile, type 1 drops it
		if (type == 4) {
			synchronized (m_tiles) {
				// Keyed by the range min as text; a later tile with the same min replaces the
				// earlier entry.
				String key = new Double(tile.getRange().min).toString();
				m_tiles.put(key, tile);
			}
		} else if (type == 1) {
			synchronized (m_tiles) {
				String key = new Double(tile.getRange().min).toString();
				m_tiles.remove(key);
			}
		}
	}

	public synchronized void release(IlvDataTile tile) {
		// m_tile is the tile the load thread is filling; that load is interrupted, while a tile
		// still waiting is just taken off the queue.
		if (m_tile == tile) {
			//Still loading
			m_tileReleased = true;
			m_loadThread.cancelLoading();
		} else {
			//Still in the queue
			m_tileQueue.remove(tile);
		}
		tile.setData(null);
	}

	public IlvDataInterval getXRange() {
		return new IlvDataInterval(m_dataFile.getXRange());
	}

	public IlvDataInterval getYRange() {
		return new IlvDataInterval(m_dataFile.getYRange(m_chartNum));

	}

	private synchronized IlvDataTile popTile() {
		try {
			// An interrupt makes this return null, which run() treats like the close marker and
			// skips.
			while (m_tileQueue.size() == 0)
				wait();
		} catch (InterruptedException intr) {
			return null;
		}

		m_tile = (IlvDataTile) m_tileQueue.removeFirst();
		m_tileReleased = false;
		return m_tile;
	}
	private synchronized void pushTile(IlvDataTile tile) {
		m_tileQueue.addLast(tile);
		// A consumer can only be waiting while the queue is empty, so notify is needed only on the
		// empty-to-one change.
		if (m_tileQueue.size() == 1) {
			notify();
		}
	}
	static class LoadThread extends Thread {

		final DataTileLoader tileLoader;

		LoadThread(DataTileLoader tileLoader) {
			super("TileLoadingThread");
			this.tileLoader = tileLoader;
		}

		/**
		* Loads data from server only if the file does not have it
		*/
		public void run() {
			while (!tileLoader.m_stopThread) {
				tileLoader.m_tile = tileLoader.popTile();
				if (tileLoader.m_tile == null)
					continue;
				try {
					IlvDataInterval range = tileLoader.m_tile.getRange();

					//Get the file points for this range
					IlvDoublePoints points =
					    tileLoader.m_dataFile.getPointsForTile(tileLoader.m_lineNum, 
					    /** get the data from this line inside the chart */
					    range.min);

					//load more data
					if (tileLoader.m_getFromServer) {
						if (points == null) {
							//if the points are null, then we are looking at
							//a section of the graph that we haven't looked at
							//before
							points = getDataFromServer(range.min, range.max - 1);
							if (points != null)
								//update the data map
								tileLoader.m_dataFile.setPoints(tileLoader.m_lineNum, points);

						} else {

							//if  the graph frame is of current time, then
							//the file points might not be upto date.
							if (range.isInside(tileLoader.m_desiredXMax)) {
								//that means that the file points need to be updated,
								//the file points end before the desired time
								double[] xValues = points.getXValues();
								// With no cached points the fetch starts at range.min + 1. With a
								// last point at 1500 and a desired max of 1800, it requests 1501
								// to 1800.
								double lastPointX = range.min;
								int size = points.size();
								if (size > 0) {
									lastPointX = xValues[size - 1];
								}
								if (lastPointX < tileLoader.m_desiredXMax) {
									//we need to get more points
									IlvDoublePoints morePoints = getDataFromServer(lastPointX + 1,
									    tileLoader.m_desiredXMax);

									if (morePoints != null) {
										//first update the file points;
										tileLoader.m_dataFile.setPoints(tileLoader.m_lineNum, morePoints);
										points.add(morePoints);
									}
								}
							}
						}
					}

					if (points != null) {
						//update the desired x max
						tileLoader.m_desiredXMax = Math.max(tileLoader.m_dataFile.getXRange().max, tileLoader.m_desiredXMax);

						//Set IlvDoublePoints data on the data tile
						synchronized (tileLoader) {
							if (!tileLoader.m_tileReleased)
								tileLoader.m_tile.setData(points);
						}
						//
						// This must be called to free the allocated data
						points.dispose();

						//update the range if so desired
						updateYScale(tileLoader.m_dataFile.getYRange(tileLoader.m_chartNum));

					}
				} catch (NaException nae) {
					// Connection failures are logged and the loop goes on, so later tiles try
					// again.
					String message = nae.getMessage();
					if (message.indexOf("Connection refused") != -1) {
						DFM.logNaException(nae);
					} else if (message.indexOf("Connection timed out") != -1) {
						DFM.logNaException(nae);
					} else if (message.indexOf("Address already in use") != -1) {
						DFM.logNaException(nae);
					} else {
						// any other server error halts the view
						SumoLog.log(new ViewHaltedEvent(nae, tileLoader.m_line));
						tileLoader.m_stopThread = true;
					}
				} catch (IOException e) {
					SumoLog.logException(e);
				}
				// Runs after errors too, so the chart is not left waiting on this tile.
				synchronized (tileLoader) {
					if (!tileLoader.m_tileReleased)
						tileLoader.m_tile.loadComplete();
					tileLoader.m_tile = null;
				}
			}
		}

		void cancelLoading() {
			interrupt();
		}

		private IlvDoublePoints getDataFromServer(double intervalMin, double intervalMax) throws NaException {
			DataSet dataset = null;

			dataset = tileLoader.m_line.getData(
					Sumo.getCurrentDFM(),
		      (long) intervalMin, (long) intervalMax);
			int size = dataset.getSize();
			// An empty dataset yields null, which callers read as no new data.
			if (size > 0) {
				double[] xData = dataset.getTimestamp();
				double[] yData = dataset.getData();

				IlvDoublePoints points = new IlvDoublePoints();
				points.add(xData, yData, size);
				return points;
			}
			return null;
		}

		private void updateYScale(IlvDataInterval aYRange) {
			(new YScaleUpdater(this, null, aYRange)).start();
		}

	}
	/**
	 * Output comes only for chart 0 and reports the first Y value above 100.
	 */
	private void checkDataPoints(String prefix, IlvDoublePoints points) {
		if (m_chartNum != 0)
			return;
		System.out.println("checkDataPoints: " + prefix);
		if (points == null) {
			System.out.println("size = null");
			return;
		}
		int size = points.size();

		System.out.println("size =" + size);
		double yVal[] = points.getYValues();
		outer:
		{
			for (int i = 0; i < size; i++) {
				if (yVal[i] > 100) {
					System.out.println("file yRange over 100 = " + yVal[i] + ", " + i);
					System.out.println(m_line.toString());
					break outer;
				}
			}
		}
	}
}
