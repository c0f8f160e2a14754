/*
 * Writes an XML document into a temporary file and tracks nesting depth to pass an indent to each
 * XmlElement. On close it replaces the target file with the temporary one; on cancel it discards
 * it. The version declaration is written at construction, and startElement raises the depth until
 * the matching endElement lowers it.
 */
package netapp.sumo.client.perf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class XmlOut {
    final String XML_VERSION = "<?xml version='1.0'?>";
    final String TEMP_FILE = "netapp-perfview-xmlfile";
    private String _filename;
    private File _tmpFile;
    private File _targetFile;
    private RandomAccessFile _rafile;
    /**
     * Starts at -1 so the first element is written at depth 0: startElement("a"),
     * writeElement("b","1"), endElement gives "<a>", " <b>1</b>", "</a>" on separate lines.
     */
    private int indent = -1;
    
    public XmlOut(File targetFile) throws IOException {
        _targetFile = targetFile;
        
		_tmpFile = Utility.createTempFile(_targetFile);
		_rafile = new RandomAccessFile(_tmpFile, "rw");
        writeVersion();
    }
    
    void writeVersion() throws IOException {
        _rafile.writeBytes(XML_VERSION);
    }
    
    public void writeElement(String name, String value) throws IOException {
        indent++;
        XmlElement elem = new XmlElement(_rafile, indent);
        elem.writeElement(name, value);
        indent--;
        
    }
    public XmlElement startElement(String name) throws IOException {
        indent++;
        XmlElement elem = new XmlElement(_rafile, indent);
        elem.startElement(name);
        return elem;
    }
    
    public void endElement(XmlElement elem) throws IOException {
        elem.endElement();
        indent--;
    }
    
    /**
     * The target is deleted first because renameTo can fail when the destination exists; if the
     * rename still fails, the temp file remains and an IOException is raised.
     */
    public void close() throws IOException {
		_rafile.close();
		_targetFile.delete();
		if (!_tmpFile.renameTo(_targetFile)) {
			throw new IOException("Could not rename " + _tmpFile + " to " + _targetFile);
		}
    }
    
    public void cancel() throws IOException {
		_rafile.close();
		_tmpFile.delete();

    }
}
