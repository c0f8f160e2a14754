/*
 * Stores chart sample points for a View in a random-access binary file split into tiles. Each tile
 * covers a fixed x span and reserves a slot of pointsPerTile (x, y) doubles for every line.
 * setPoints sends points through getTile, which snaps x to a tile start and then finds, recycles
 * or appends a tile; getPoints reads them back and drops points older than the sample buffer. The
 * file begins with three longs (id, version, end of tile data). close writes these plus a trailer
 * after the tile data holding the view layout, ranges and tile table, and the File constructor
 * reads them back.
 */
package netapp.sumo.client.perf;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDoublePoints;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

public class PerfViewFile {
    /**
     * Written as the first two longs of the header; readHeader reads both back but does not check
     * them.
     */
    private final long FILE_ID      = 6126165;
    private final long FILE_VERSION = 2;

    private File _file;
    private View _view;
    private int  _pointsPerTile;
    private IlvDataInterval _xRange;

    private long _sampleRate;
    private long _sampleBuffer;
    private int  _numLines;
    private int  _pointByteSize;
    private int  _lineByteSize;
    private int  _tileByteSize;
    /**
     * x span of one tile, sampleRate * pointsPerTile; for example 5 * 100 = 500.
     */
    private long _tileRange;
    /**
     * Offset where the next new tile slot goes and where the trailer is written; starts at 24,
     * just past the three header longs.
     */
    private long _eofPos;

    /**
     * Tiles are kept in descending xMin order, newest first; getTile relies on this order to find
     * and insert tiles.
     */
    private Vector _tiles;
    /**
     * Maps a global line number, counted across all charts in view order, to its chart; only the
     * View-based initialize fills it.
     */
    private int[] _lineNumToChartNum;

    /**
     * Returned by the range getters before any initialize has run.
     */
    private IlvDataInterval   _emptyRange = new IlvDataInterval();
    /**
     * Per-chart y bounds; they start at [0, 0], so they always include zero.
     */
    private IlvDataInterval[] _yRanges;

    private RandomAccessFile _raFile;

    private boolean _deleteOnClose;

    /**
     * Parses ascFile into binFile through Converter and returns the result of its isNPVFormat
     * check.
     */
    public static boolean convertToBinary(File ascFile, File binFile)
	throws Exception, IOException, NaException {
	Converter converter = new Converter(ascFile, binFile);
	converter.parse();
	return converter.isNPVFormat();
    }

    public PerfViewFile() {
    }

    public PerfViewFile(File file, View view,
			int pointsPerTile, double xMin, double xMax, long sampleRate,
			long sampleBuffer) throws IOException {
	initialize(file, view, pointsPerTile, xMin, xMax, sampleRate, sampleBuffer);
    }

    public PerfViewFile(File file, int numCharts, int numLines,
			int pointsPerTile, double xMin, double xMax, long sampleRate,
			long sampleBuffer) throws IOException {
	initialize(file, numCharts, numLines, pointsPerTile, xMin, xMax,
		   sampleRate, sampleBuffer);
    }

    /**
     * Reopens a file written by close, restoring the view, ranges and tile table from its trailer.
     */
    public PerfViewFile(File file) throws IOException {
	readHeader(file);
    }

    public void setView(View view) {
	_view = view;
    }

    public View getView() {
	return _view;
    }

    public long getSampleRate() {
	return _sampleRate;
    }

    public void setSampleRate(long sRate) {
	_sampleRate = sRate;
    }

    public long getSampleBuffer() {
	return _sampleBuffer;
    }

    public void setSampleBuffer(long sBuf) {
	_sampleBuffer = sBuf;
    }

    public void initialize(File file, View view, int pointsPerTile,
			   double xMin, double xMax, long sampleRate,
			   long sampleBuffer) throws IOException {
	initialize(file, view.getNumCharts(), view.getNumLines(), pointsPerTile,
		   xMin, xMax, sampleRate, sampleBuffer);
	_view = view;

	// Build an array to do the line num -> chart num conversion

	_lineNumToChartNum = new int[_numLines];
	// Counters start at -1 so the first increment gives index 0; for charts of 2 and 3 lines the
	// array becomes [0, 0, 1, 1, 1].
	int chartNum = -1;
	int lineNum = -1;
	for (Iterator j = _view.getCharts().iterator(); j.hasNext(); ) {
	    Chart chart = (Chart)j.next();
	    chartNum++;

	    for (Enumeration k = chart.getLines().elements(); k.hasMoreElements(); ) {
		k.nextElement();
		lineNum++;
		_lineNumToChartNum[lineNum] = chartNum;
	    }
	}
    }

    public void initialize(File file, int numCharts, int numLines, int pointsPerTile,
			   double xMin, double xMax, long sampleRate,
			   long sampleBuffer) throws IOException {
	_file = file;
	_pointsPerTile = pointsPerTile;
	_xRange = new IlvDataInterval(xMin, xMax);
	_sampleRate = sampleRate;
	_sampleBuffer = sampleBuffer;
	_numLines = numLines;
	// 16 bytes per point: two 8-byte doubles.
	_pointByteSize = 2*Double.SIZE / Byte.SIZE;   // x, y pairs (Doubles)
	_lineByteSize = _pointsPerTile * _pointByteSize;
	// Every tile reserves room for all lines, even for lines that hold fewer points.
	_tileByteSize = _lineByteSize * _numLines;
	_tileRange = _sampleRate * _pointsPerTile;
	_tiles = new Vector();
	// Opened read-write without truncation, so a reopened file keeps its existing tiles.
	_raFile = new RandomAccessFile(file, "rw");
	_eofPos = 3 * (Long.SIZE/8);   // Position right after file header

	_yRanges = new IlvDataInterval[numCharts];
	for (int i = 0; i < numCharts; i++) {
	    _yRanges[i] = new IlvDataInterval();
	    _yRanges[i].min = 0;
	    _yRanges[i].max = 0;
	}

	// Covers setDeleteOnClose having been called before a file was set.
	if (_deleteOnClose) {
	    _file.deleteOnExit();
	}
    }

    public void close() throws IOException {
	try {
	    // Writes the header and trailer so readHeader can reopen the file; the finally still
	    // closes the handle if writing fails.
	    writeHeader();
	} finally {
	    _raFile.close();
	}
	if (_deleteOnClose) {
	    _file.delete();
	}
    }

    public void setDeleteOnClose(boolean flag) {
	_deleteOnClose = flag;
	if (flag && _file != null) {
	    _file.deleteOnExit();
	}
    }

    /**
     * Returns the live interval, which setPoints keeps widening, not a copy.
     */
    public synchronized IlvDataInterval getXRange() {
	if (_xRange == null) {
	    return _emptyRange;
	}
	return _xRange;
    }

    public synchronized IlvDataInterval getYRange(int chartNum) {
	if (_yRanges == null) {
	    return _emptyRange;
	}
	return _yRanges[chartNum];
    }

    public void setPoints(int lineNum, IlvDoublePoints points)
	throws IOException {
	// Only usable after the View-based initialize, which builds the line-to-chart table.
	setPoints(_lineNumToChartNum[lineNum], lineNum, points);
    }

    public synchronized void setPoints(int chartNum, int lineNum, IlvDoublePoints points)
	throws IOException {
	int numPoints = points.size();
	if (numPoints == 0) {
	    return;
	}

	int pointsStart = 0;
	// Each pass writes a run of points into one tile and resumes at the index where that tile
	// stopped; points below the x range get a null tile and are skipped one at a time.
	do {
	    Tile tile = getTile(points.getX(pointsStart), true);
	    if (tile == null) {
		pointsStart++;
		continue;
	    }
	    pointsStart = tile.setPoints(chartNum, lineNum, points, pointsStart);
	} while (pointsStart < numPoints);
    }

    public synchronized IlvDoublePoints getPointsForTile(int lineNum, double xVal)
	throws IOException {
	Tile tile = getTile(xVal, false);
	if (tile == null) {
	    return null;
	}
	return tile.getPoints(lineNum);
    }

    public synchronized IlvDoublePoints getPoints(int lineNum) throws IOException {
	IlvDoublePoints points = new IlvDoublePoints();
	// Walks from the oldest tile at the end to the newest at the front, so points come out in
	// ascending x order.
	for (int i = _tiles.size(); i > 0; i--) {
	    Tile tile = (Tile)_tiles.elementAt(i - 1);
	    points.add(tile.getPoints(lineNum));
	}
	return points;
    }

    /**
     * The x offset from xRange.min is truncated to long and rounded down to a multiple of
     * tileRange. With min 0 and tileRange 500, xVal 1234 maps to start 1000, and the tile spans
     * 1000 to 1499. Returns null for x below the range, or when no tile matches and create is
     * false.
     */
    private Tile getTile(double xVal, boolean create) {
	if (xVal < _xRange.min) {
	    SumoLog.logError(
	        "Tile.getTile():"
	        + " Request for tile is less than minimum range: "
	        + _xRange.min + ", requested = " + xVal);
	    return null;
	}

	// Integer division snaps the value to the start of its tile
	double xValMin = ((long)xVal - (long)_xRange.min) / _tileRange * _tileRange
	    + _xRange.min;

	int i;
	int tileSize = _tiles.size();

	// Stops at the first older tile, so i is also the insert position that keeps the descending
	// order.
	for (i = 0; i < tileSize; i++) {
	    Tile tile = (Tile)_tiles.elementAt(i);
	    if (xValMin == tile.getXMin()) {
		return tile;
	    }
	    if (xValMin > tile.getXMin()) {
		break;
	    }
	}

	if (create) {
	    long newFilePos = 0;
	    // Tiles ending before this limit hold only points that getPoints would discard.
	    double limit = _xRange.max - _sampleBuffer;

	    // See if there is a tile that we can re-use
	    int j;
	    // Searches from the oldest end. The recycled slot's new tile starts with zero points per
	    // line, so the old bytes there are never read back.
	    for (j = _tiles.size(); j > 0; j--) {
		Tile tile = (Tile)_tiles.elementAt(j - 1);
		if (tile.getXMax() < limit) {
		    newFilePos = tile.getFilePos();
		    _tiles.remove(j - 1);
		    break;
		}
	    }


	    // Nope, start a new tile at the end of the file
	    if (j == 0) {
		newFilePos = _eofPos;
		_eofPos += _tileByteSize;
	    }

	    Tile newTile = new Tile(xValMin, xValMin + _tileRange - 1, newFilePos);
	    _tiles.insertElementAt(newTile, i);
	    return newTile;
	}

	return null;
    }

    public void writeHeader() throws IOException {
	_raFile.seek(0);
	_raFile.writeLong(FILE_ID);
	_raFile.writeLong(FILE_VERSION);
	_raFile.writeLong(_eofPos);

	// Seek to the end of the file so we can write the header
	_raFile.seek(_eofPos);
	writeView();

	// Write rest of header out
	_raFile.writeInt(_pointsPerTile);
	_raFile.writeDouble(_xRange.min);
	_raFile.writeDouble(_xRange.max);
	_raFile.writeLong(_sampleRate);
	_raFile.writeLong(_sampleBuffer);
	_raFile.writeInt(_yRanges.length);
	for (int i = 0; i < _yRanges.length; i++) {
	    _raFile.writeDouble(_yRanges[i].min);
	    _raFile.writeDouble(_yRanges[i].max);
	}

	// Tiles are written in list order, so readHeader rebuilds the same newest-first order.
	_raFile.writeInt(_tiles.size());
	for (int i = 0; i < _tiles.size(); i++) {
	    Tile tile = (Tile)_tiles.elementAt(i);
	    tile.write();
	}
    }

    public void readHeader(File file) throws IOException {
	RandomAccessFile raFile = new RandomAccessFile(file, "rw");
	try {
	raFile.seek(0);
	
	// Read the FILE_ID
	long ID = raFile.readLong();
	// Read the FILE_VERSION
	ID = raFile.readLong();

	// Seek to end of file to read the header
	long eofPos = raFile.readLong();
	raFile.seek(eofPos);
	// Java evaluates arguments left to right, so these reads follow the order in which writeHeader
	// wrote the view and fields.
	initialize(file, readView(raFile), raFile.readInt(),
		   raFile.readDouble(), raFile.readDouble(), raFile.readLong(),
		   raFile.readLong());
	// initialize reset _eofPos to 24; restoring the stored value places new tiles after the
	// existing ones.
	_eofPos = eofPos;

	int numYRange = raFile.readInt();
	for (int i = 0; i < numYRange; i++) {
	    // _yRanges was sized from the read view's chart count; the stored count is expected to
	    // match it.
	    _yRanges[i].min = raFile.readDouble();
	    _yRanges[i].max = raFile.readDouble();
	}

	int numTiles = raFile.readInt();
	for (int i = 0; i < numTiles; i++) {
	    // Per-line last-x values are not stored, so they start at 0 for reloaded tiles.
	    Tile tile = new Tile(raFile);
	    _tiles.addElement(tile);
	}
	} finally {
	    raFile.close();
	}
    }

    // View writer / reader

    private void writeView() throws IOException {
	// Field order here must match readView.
	_raFile.writeUTF(_view.getName());
	TreeSet charts = _view.getCharts();

	_raFile.writeInt(charts.size());
	for (Iterator j = charts.iterator(); j.hasNext(); ) {
	    Chart chart = (Chart)j.next();
	    Vector lines = chart.getLines();

	    _raFile.writeUTF(chart.getName());
	    _raFile.writeUTF(chart.getType());
	    _raFile.writeInt(lines.size());

	    for (int i = 0; i < lines.size(); i++) {
		Line line = (Line)lines.elementAt(i);
		_raFile.writeUTF(line.getFullName());
		_raFile.writeUTF(line.getColor());
	    }
	}
    }

    private View readView(RandomAccessFile raFile) throws IOException {
	View view = new View(raFile.readUTF());

	int nCharts = raFile.readInt();
	for (int i = 0; i < nCharts; i++) {
	    Chart chart = new Chart(raFile.readUTF());
	    chart.setType(raFile.readUTF());

	    int nLines = raFile.readInt();
	    for (int j = 0; j < nLines; j++) {
		Line line = new Line(raFile.readUTF());
		line.setColor(raFile.readUTF());
		chart.addLine(line);
	    }

	    view.addChart(chart);
	}

	return view;
    }

    /**
     * In-memory record of one tile slot: its x span, byte offset, and per-line point count and
     * last x; the point data itself stays in the file.
     */
    class Tile {

	// Tile data is written to the file as a set of x,y coordinates
	// with the points for each line sequential. For example,
	// 1000 points for line 0, 1000 for line 1, etc.
	//
	// Within a line, the points are stored in non-decreasing x-value
	// order.

	private double _xMin;
	/**
	 * Set to xMin + tileRange - 1; used to decide recycling and whether getPoints reads the tile.
	 */
	private double _xMax;
	private long   _filePos;
	/**
	 * Points written so far per line, at most pointsPerTile.
	 */
	private int[]  _numPoints;
	/**
	 * Largest x written per line; incoming points below it are skipped.
	 */
	private double[] _xMaxValues;

	public Tile(double xMin, double xMax, long filePos) {
	    _xMin = xMin;
	    _xMax = xMax;
	    _filePos = filePos;
	    _numPoints = new int[_numLines];
	    _xMaxValues = new double[_numLines];
	}

	public Tile(RandomAccessFile raFile) throws IOException{
	    _xMin = raFile.readDouble();
	    _xMax = raFile.readDouble();
	    _filePos = raFile.readLong();
	    _numPoints = new int[raFile.readInt()];
	    _xMaxValues = new double[_numPoints.length];
	    for (int i = 0; i < _numPoints.length; i++) {
		_numPoints[i] = raFile.readInt();
	    }
	}

	public double getXMin() {
	    return _xMin;
	}

	public double getXMax() {
	    return _xMax;
	}

	public long getFilePos() {
	    return _filePos;
	}

	// Write as many points as possible. Return the points[] index where writing
	// stopped. Caller must call again to write remaining points.

	public int setPoints(int chartNum, int lineNum, IlvDoublePoints points, int index)
	    throws IOException {
	    IlvDataInterval yRange = _yRanges[chartNum];
	    double xMax = _xMaxValues[lineNum];
	    int numPrevPoints = _numPoints[lineNum];
	    int numAddPoints = points.size();
	    long filePos = _filePos + lineNum * _lineByteSize + numPrevPoints * _pointByteSize;
	    _raFile.seek(filePos);

	    int i;
	    for (i = index; i < numAddPoints; i++) {

		double x = points.getX(i);
		double y = points.getY(i);

		// The point belongs to a later tile; returning here lets the caller fetch that tile.
		if (x >= _xMin + _tileRange) {
		    break;
		}

		// Keeps each line non-decreasing in x; a point with an equal x is still written.
		if (x < xMax) continue; // skip these points

		// A full line drops further points for this tile instead of spilling into the next line's
		// slot.
		if (numPrevPoints >= _pointsPerTile) {
		    SumoLog.logInfo(
		            "Tile.setPoints():"
		            + " Line " + lineNum
		            + " exceeded points per tile: " + _pointsPerTile);
		    continue;
		}

		_raFile.writeDouble(x);
		_raFile.writeDouble(y);
		// Raising _xRange.max also moves the roll limit used by getTile and getPoints.
		_xRange.max = Math.max(_xRange.max, x);
		xMax = Math.max(xMax, x);
		yRange.min = Math.min(yRange.min, y);
		yRange.max = Math.max(yRange.max, y);
		numPrevPoints++;
	    }

	    _numPoints[lineNum] = numPrevPoints;
	    _xMaxValues[lineNum] = xMax;
	    return i;
	}

	public IlvDoublePoints getPoints(int lineNum) throws IOException {
	    int numPoints = _numPoints[lineNum];
	    IlvDoublePoints points = new IlvDoublePoints();
	    long filePos = _filePos + lineNum * _lineByteSize;

	    // Roll limit: points more than sampleBuffer behind the newest x are dropped; for example,
	    // max 10000 and buffer 3000 give 7000.
	    double limit = _xRange.max - _sampleBuffer;

	    // We don't need to read in the points if _xMax of the tile is
	    // less than the roll limit since they will all be thrown away
	    // anyway.
	    if (_xMax >= limit) {
		_raFile.seek(filePos);
		for (int i = 0; i < numPoints; i++) {
		    double x = _raFile.readDouble();
		    double y = _raFile.readDouble();
	
		    // Only keep the points at or past the roll limit
		    if (!(x < limit)) {
			points.add(x, y);
		    }
		}
	    }

	    return points;
	}

	public void write() throws IOException {
	    // Field order must match the Tile(RandomAccessFile) constructor.
	    _raFile.writeDouble(_xMin);
	    _raFile.writeDouble(_xMax);
	    _raFile.writeLong(_filePos);
	    _raFile.writeInt(_numPoints.length);
	    for (int i = 0; i < _numPoints.length; i++) {
		_raFile.writeInt(_numPoints[i]);
	    }
	}


    }

}
