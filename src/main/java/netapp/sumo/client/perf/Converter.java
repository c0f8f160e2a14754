/*
 * Turns a performance-view XML document into a PerfViewFile, acting as a SAX handler whose
 * startElement, characters and endElement calls share the flag, counter and text-buffer fields
 * below. Header elements fill the counts, time bounds and sample settings. The name, type and
 * color elements build a View of Charts of Lines. Each data element's points are written under the
 * current chart and line index. The output file is created at the first data element from the
 * header values seen so far, so headers must come earlier; it gets the view and is closed when the
 * root element ends.
 */
package netapp.sumo.client.perf;

import ilog.views.chart.IlvDoublePoint;
import ilog.views.chart.IlvDoublePoints;

import java.io.File;
import java.io.IOException;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class Converter extends XmlIn {
    /**
     * Set once the root element is seen; callers read it through isNPVFormat to tell whether the
     * input was in this format.
     */
    private boolean _npvFormat = false;
        
    private File _newFile;
    /**
     * Null until the first data element opens, then created once and reused for every later data
     * element.
     */
    private PerfViewFile _dataFile;

    /**
     * Text of the current element, gathered over several characters calls and cleared at each
     * element start and end, so a parent never sees its children's text.
     */
    private StringBuffer _value = new StringBuffer();

    private IlvDoublePoints _points;

    private View _view;
    private int _numCharts;
    private int _numLines;
    private double _minTimeStamp;
    private double _maxTimeStamp;
    private long _sampleRate;
    private long _sampleBuffer;

    private Chart _chart;
    private Line _line;
    private IlvDoublePoint _point;

    /**
     * Both start at -1 so the first chart or line becomes index 0. The line counter is never reset
     * per chart, so it numbers lines across the whole document: if the first chart has one line,
     * the second chart's first line gets index 1.
     */
    private int _chartNum = -1;
    private int _lineNum = -1;
    
    private boolean _inView = false;
    private boolean _inName = false;
    private boolean _inNumCharts = false;
    private boolean _inNumLines = false;
    private boolean _inMinTimeStamp = false;
    private boolean _inMaxTimeStamp = false;
    private boolean _inSampleRate = false;
    private boolean _inSampleBuffer = false;
    private boolean _inChart = false;
    private boolean _inType = false;
    private boolean _inLine = false;
    private boolean _inColor = false;
    private boolean _inData = false;
    private boolean _inValue = false;
    private boolean _inX = false;
    private boolean _inY = false;

    public Converter(File inputFile, File outputFile) throws IOException {
	super(inputFile);
	_newFile = outputFile;
    }

    public boolean isNPVFormat() {
	return _npvFormat;
    }

    public void startElement(String uri, String localName, String qName,
		             Attributes attributes) throws SAXException {
	_value.delete(0, _value.length());

	if (qName.compareTo("netapp-perf-view") == 0) {
	    _inView = true;
            _npvFormat = true;
	} else if (qName.compareTo("name") == 0) {
	    _inName = true;
        } else if (qName.compareTo("numCharts") == 0) {
            _inNumCharts = true;
        } else if (qName.compareTo("numLines") == 0) {
            _inNumLines = true;
        } else if (qName.compareTo("minTimeStamp") == 0) {
            _inMinTimeStamp = true;
        } else if (qName.compareTo("maxTimeStamp") == 0) {
            _inMaxTimeStamp = true;
        } else if (qName.compareTo("sampleRate") == 0) {
            _inSampleRate = true;
        } else if (qName.compareTo("sampleBuffer") == 0) {
            _inSampleBuffer = true;
	} else if (qName.compareTo("chart") == 0) {
	    _inChart = true;
	    _chartNum++;
	} else if (qName.compareTo("type") == 0) {
	    _inType = true;
        } else if (qName.compareTo("line") == 0) {
            _inLine = true;
	    _lineNum++;
        } else if (qName.compareTo("color") == 0) {
            _inColor = true;
	} else if (qName.compareTo("data") == 0) {
	    _inData = true;
	    _points = new IlvDoublePoints();

	    // Header fields not yet parsed are passed here at their default of 0.
	    if (_dataFile == null) {
	        try {
		    _dataFile = new PerfViewFile(_newFile, _numCharts, _numLines,
			Constants.TILE_CAPACITY, _minTimeStamp, _maxTimeStamp,
			_sampleRate, _sampleBuffer);
	        } catch (Exception e) {
		    SumoLog.logException(e);
		    // Logs the cause and rethrows as a SAXException, which ends the parse.
		    throw new SAXException("failed to create PerfViewFile");
	        }
	    }
        } else if (qName.compareTo("point") == 0) {
	    _point = new IlvDoublePoint();
            _inValue = true;
        } else if (qName.compareTo("time") == 0) {
            _inX = true;
        } else if (qName.compareTo("value") == 0) {
            _inY = true;
	}
    }

    public void characters(char ch[], int start, int length)
	    throws SAXException {

	// SAX may deliver one text node in several calls, so the pieces are appended.
	String str = new String(ch, start, length);
	_value.append(str);
    }
    
    public void endElement(String uri, String localName, String qName)
		           throws SAXException {

        String value = _value.toString();

	if (qName.compareTo("netapp-perf-view") == 0) {
	    _inView = false;
	    try {
		// The view is handed over before close so it is stored with the data; a failure in either
		// step is logged and rethrown.
		_dataFile.setView(_view);
                _dataFile.close();
            } catch (Exception e) {
                SumoLog.logException(e);
                throw new SAXException("PerfViewFile.close() failed");
	    }
	} else if (qName.compareTo("name") == 0) {
	    _inName = false;

	    // The innermost open element decides the owner: line is checked before chart, and chart
	    // before the root, so a name inside a line inside a chart creates a Line.
	    if (_inLine)
                _line = new Line(value);
	    else if (_inChart)
                _chart = new Chart(value);
	    else if (_inView)
                _view = new View(value);
	} else if (qName.compareTo("numCharts") == 0) {
            _inNumCharts = false;
            // Integer.parseInt and Long.parseLong do not trim, so whitespace around these numbers
            // throws NumberFormatException rather than a SAXException.
            _numCharts = Integer.parseInt(value);
        } else if (qName.compareTo("numLines") == 0) {
            _inNumLines = false;
            _numLines = Integer.parseInt(value);
        } else if (qName.compareTo("minTimeStamp") == 0) {
            _inMinTimeStamp = false;
            _minTimeStamp = Double.parseDouble(value);
        } else if (qName.compareTo("maxTimeStamp") == 0) {
            _inMaxTimeStamp = false;
            _maxTimeStamp = Double.parseDouble(value);
        } else if (qName.compareTo("sampleRate") == 0) {
            _inSampleRate = false;
            _sampleRate = Long.parseLong(value);
        } else if (qName.compareTo("sampleBuffer") == 0) {
            _inSampleBuffer = false;
            _sampleBuffer = Long.parseLong(value);
	} else if (qName.compareTo("chart") == 0) {
	    _inChart = false;
	    // A chart joins the view only when it closes, after its type and lines were set on the
	    // same Chart object.
	    _view.addChart(_chart);
	} else if (qName.compareTo("type") == 0) {
	    _inType = false;
	    _chart.setType(value);
	} else if (qName.compareTo("line") == 0) {
	    _inLine = false;
	    _chart.addLine(_line);
	} else if (qName.compareTo("color") == 0) {
	    _inColor = false;
	    _line.setColor(value);
	} else if (qName.compareTo("data") == 0) {
	    _inData = false;
	    try {
		// Points are stored under the most recently opened chart and line.
		_dataFile.setPoints(_chartNum, _lineNum, _points);
	    } catch (Exception e) {
		SumoLog.logException(e);
		throw new SAXException("PerfViewFile.setPoints() failed");
	    }
	} else if (qName.compareTo("point") == 0) {
	    // Coordinates come from the time and value children: time 100 and value 2.5 add the point
	    // (100.0, 2.5).
	    _points.add(_point.x, _point.y);
	    _inValue = false;
        } else if (qName.compareTo("time") == 0) {
	    double x = Double.parseDouble(_value.toString());
	    _point.x = x;
            _inX = false;
        } else if (qName.compareTo("value") == 0) {
	    double y = Double.parseDouble(_value.toString());
	    _point.y = y;
            _inY = false;
	}    

	_value.delete(0, _value.length());  // erase last xml value
    }
}
