/*
 * Writes CSV text into a temporary file obtained from Utility.createTempFile, then replaces the
 * target file with it on close or deletes it on cancel.
 */
package netapp.sumo.client.perf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CsvOut {
    final  String TEMP_FILE = "netapp-perfview-csvfile";
    private String _filename;

    private File _tmpFile;
    private File _targetFile;
    private RandomAccessFile _rafile;
    private int noOfCommas = 1;
    private String commaString = ",";
    
    public CsvOut(File newFile) throws IOException {
	_targetFile = newFile;
        _tmpFile = Utility.createTempFile(_targetFile);
        _rafile = new RandomAccessFile(_tmpFile, "rw");
    }
    
    public void addTitle(String title) throws IOException {
	_rafile.writeBytes(title);
	addNewLine();
    }

    /**
     * Writes name, the current separator and point with no line end; after one endLine call,
     * addNewRow("a","5") writes a,,5.
     */
    public void addNewRow(String name,String point)throws IOException{
	name+=commaString;
	
	name = name + point;
	_rafile.writeBytes(name);
	
    }
    public void endLine()throws IOException{
	noOfCommas++;
	commaString = commaString + ",";
    }
    
    public void close() throws IOException {
	_rafile.close();

	_targetFile.delete();
	// The old target is deleted first so the rename can take its name; a failed rename reports
	// both paths.
	if (!_tmpFile.renameTo(_targetFile)) {
	    throw new IOException("Could not rename " + _tmpFile + " to " + _targetFile);
	}
    }

    public void cancel() throws IOException {
	_rafile.close();

	_tmpFile.delete();
    }

    public void addNewLine() throws IOException {
	_rafile.writeBytes("\n");
    }
}
