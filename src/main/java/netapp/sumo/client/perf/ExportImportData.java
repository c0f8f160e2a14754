/*
 * Stores a list of chart datasets in one binary file and loads them back. The file holds a
 * three-long header, one record per row (a shared x and then one y per dataset), and a UTF string
 * of XML after that. write() runs initializeDataSet, writeHeader, writeXYData and writeXMLData in
 * that order. Each step uses recordOffset, which the step before it set. read() loads the whole
 * file, but readOpen, readDataTile and readClose keep inFile open so that chosen row ranges can be
 * read one at a time.
 */
package netapp.sumo.client.perf;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

import netapp.sumo.toolkit.event.SumoLog;

// this class takes a vector of IlvDataSet and manages the io for it.
// the data is stored as double.
// 8 bytes for "key" - 8 bytes for # rows - 8 bytes for # cols
// data is in xy pairs - 8 bytes for "x" - 8 bytes for each "y"

class ExportImportData
{
    /**
     * write sets key from Constants.KEY, and read takes it from the file as it stands, with no
     * check against that constant.
     */
    private long key;
    /**
     * rows is the number of xy records; cols counts the x column plus one y column per dataset, so
     * two datasets give cols 3.
     */
    private long rows;
    private long cols;
    /**
     * Filled by read() with one IlvDefaultDataSet per y column; null until a read succeeds.
     */
    private Vector datasets;
    private String xmldata;
    /**
     * Rebuilt on each readDataTile call that passes its range checks, so it holds only that call's
     * rows.
     */
    private Vector datasetsTile;  //vector for a subset of datasets from the binary file
    /**
     * Opened by readOpen and kept for readDataTile until readClose; read() uses its own local
     * handle instead.
     */
    private RandomAccessFile inFile;
    
    /**
     * Byte position shared by the helpers: writeHeader and writeXYData advance it so each write
     * step starts where the last ended, while the read helpers recompute it from the header.
     */
    long recordOffset;
    /**
     * Array copy of the datasets given to write, filled by initializeDataSet and read by
     * writeXYData.
     */
    IlvDataSet []dsa=null;

    public ExportImportData()
    {
        // -1 means no header has been set or read yet.
        rows = -1;
        cols = -1;
        datasets = null;
        datasetsTile = null;
        inFile = null;
    }
    
    public Vector getData()
    {
        return datasets;
    }
    
    public Vector getDataTile()
    {
        return datasetsTile;
    }
    
    public String getXML()
    {
        return xmldata;
    }
    
    public long getDataRows()
    {
        return rows;
    }
    
    public long getDataCols()
    {
        return cols;
    }
    
    /**
     * Returns false for an empty vector, so write then creates no file. An element that is not an
     * IlvDataSet throws ClassCastException, which write does not catch.
     */
    private boolean initializeDataSet(Vector dss)
    {
        if(dss.size() <= 0)
        {
            return false;
        }
        
        dsa = new IlvDataSet[dss.size()];

        for(int i=0; i < dss.size(); i++)
        {
            dsa[i] = (IlvDataSet) dss.elementAt(i);
            SumoLog.logDebug("length:"+Double.toString(dsa[i].getDataCount()));
        }
        
        // One extra column holds the shared x values: three datasets give cols 4.
        long ncols = dss.size() + 1;
        // Only the first dataset sets the row count; writeXYData then reads that many points from
        // every dataset.
        long nrows = dsa[0].getDataCount();
         
        initializeHeader(Constants.KEY, nrows, ncols);
        return true;
    }
    
    private void initializeHeader(long k, long r, long c)
    {
        key = k;
        rows = r;
        cols = c;
        SumoLog.logDebug("key:"+Long.toString(key));
        SumoLog.logDebug("rows:"+Long.toString(rows));
        SumoLog.logDebug("cols:"+Long.toString(cols));
    }
    /**
     * Three longs, 24 bytes at the 8-byte size the class comment gives; the xy block starts there.
     */
    private long getHeaderLength()
    {
        return (Constants.LONG_LEN_BYTES * 3);
    }
    
    private boolean writeHeader(RandomAccessFile outFile)
    {
        try
        {
            // In write, recordOffset is 0 at this point, so the header lands at the start of the
            // file.
            outFile.seek(recordOffset);
            outFile.writeLong(key);
            outFile.writeLong(rows);
            outFile.writeLong(cols);
            
            // Moves past the header so writeXYData continues right after it.
            recordOffset += getHeaderLength();
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }
    
    private boolean readHeader(RandomAccessFile inFile)
    {
        try
        {
            // The header always sits at byte 0, whatever recordOffset held before.
            recordOffset = 0;
            inFile.seek(recordOffset);
            key = inFile.readLong();
            rows = inFile.readLong();
            cols = inFile.readLong();
            SumoLog.logDebug("key:"+Long.toString(key));
            SumoLog.logDebug("rows:"+Long.toString(rows));
            SumoLog.logDebug("cols:"+Long.toString(cols));
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * Each record is the x of dataset 0 followed by each dataset's y at the same index; the other
     * datasets' x values are not stored.
     */
    private boolean writeXYData(RandomAccessFile outFile)
    {
        try
        {
            outFile.seek(recordOffset);
            for(int i = 0; i < rows; i++)
            {
                double x = dsa[0].getXData(i);
                outFile.writeDouble(x);
                SumoLog.logDebug("x:"+Double.toString(x));
                for(int j = 0; j < (cols - 1); j++)
                {
                    double y = dsa[j].getYData(i);
                    outFile.writeDouble(y);
                    SumoLog.logDebug("y:"+Double.toString(y));
                }
            }
            
            // Example: two datasets of 3 points give cols 3, rows 3 and 3*3*8 = 72 bytes, moving
            // recordOffset from 24 to 96, where the XML goes.
            recordOffset += (cols * rows * Constants.DOUBLE_LEN_BYTES); 
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        return true;
    }

    /**
     * Needs rows and cols from readHeader first; it makes one new dataset per y column and pairs
     * each record's x with every y in that record.
     */
    private boolean readXYData(RandomAccessFile inFile)
    {
        int numRows = 0;
        datasets = new Vector();
        try
        {
            // Seeks from the header length rather than trusting recordOffset, so it does not
            // depend on what ran before.
            recordOffset = getHeaderLength();
            inFile.seek(recordOffset);
                
            for(int j = 0; j < (cols - 1); j++)
            {
                IlvDefaultDataSet ds = new IlvDefaultDataSet("");//create a dataSet entry for each col
                datasets.add(ds);
            }
            
            for(int i = 0; i < rows; i++)
            {
                double x = inFile.readDouble();
                
                for(int j = 0; j < (cols - 1); j++)
                {
                    double y = inFile.readDouble();

                    IlvDefaultDataSet ds = (IlvDefaultDataSet)datasets.elementAt(j);
                    ds.addData(x,y); //add to each set
                }
            }
            
            SumoLog.logDebug("dsa size:"+Integer.toString(datasets.size()));
            
            // Logs every loaded point again at debug level; this affects only the log output.
            for(int i=0; i<datasets.size(); i++)
            {
                IlvDefaultDataSet id = (IlvDefaultDataSet)datasets.elementAt(i);
                SumoLog.logDebug("ds size:"+Integer.toString(id.getDataCount()));
                for(int j=0; j<id.getDataCount(); j++)
                {
                    SumoLog.logDebug("x:"+Double.toString(id.getXData(j)));
                    SumoLog.logDebug("y:"+Double.toString(id.getYData(j)));
                }
            }
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        return true;
    }
    
    /**
     * writeUTF stores a 2-byte length and then modified UTF-8, so the XML is limited to 65535
     * encoded bytes; a longer string raises an IOException that is caught here, and write returns
     * false.
     */
    private boolean writeXMLData(RandomAccessFile outFile, String xmlData)
    {
        try
        {
            outFile.seek(recordOffset);
            outFile.writeUTF(xmlData);
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }
    
    private boolean readXMLData(RandomAccessFile inFile)
    {
        try
        {
            // The XML starts right after the xy block: 24 + 72 = 96 in the two-dataset, three-row
            // example.
            recordOffset = getHeaderLength() + (cols * rows * Constants.DOUBLE_LEN_BYTES);
            inFile.seek(recordOffset);
            xmldata = inFile.readUTF();
            SumoLog.logDebug("xmldata:"+xmldata);
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns false on a null argument, an empty dataset vector or any IO failure, and closes the
     * file when one of the three write steps fails.
     */
    public boolean write(String fileName, Vector dss, String xmlData)
    {
        int numRows = 0;
        RandomAccessFile outFile = null;

        if((fileName == null) || (dss == null))
        {
            return false;
        }
        
        try
        {
            SumoLog.logDebug("writing data");
            if(!initializeDataSet(dss))
            {
                return false;
            }
            
            outFile = new RandomAccessFile(fileName, "rw");
            // Reset because an earlier read or write may have moved this shared field.
            recordOffset = 0;
            SumoLog.logDebug("rec offset:"+Long.toString(recordOffset));
            //Write the header data
            if(!writeHeader(outFile))
            {
                outFile.close();
                return false;
            }
            SumoLog.logDebug("rec offset:"+Long.toString(recordOffset));
            
            //write the xy data
            if(!writeXYData(outFile))
            {
                outFile.close();
                return false;
            }
            SumoLog.logDebug("rec offset:"+Long.toString(recordOffset));
            
            //write the xml data
            if(!writeXMLData(outFile, xmlData))
            {
                outFile.close();
                return false;
            }
            
            outFile.close();
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }
    
    /**
     * Loads only the header; on success inFile stays open for readDataTile calls until readClose.
     */
    public boolean readOpen(String fileName)
    {
        try
        {
            inFile = new RandomAccessFile(fileName, "rw");
            recordOffset = 0;
            SumoLog.logDebug("rec offset:"+Long.toString(recordOffset));
            //read the header data
            if(!readHeader(inFile))
            {
                return false;
            }
        }
        catch(FileNotFoundException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }

    /**
     * Reads tileSize records starting at record tileBaseIndex into datasetsTile; a successful
     * readOpen must come first so rows, cols and inFile are set.
     */
    public boolean readDataTile(long tileBaseIndex, long tileSize)
    {
        int numRows = 0;

        // Example with rows 10: base 8 with size 3 is refused because 8+3 > 10, while base 7 with
        // size 3 reads records 7 to 9.
        if(tileBaseIndex >= rows || tileBaseIndex < 0)
        {
           return false; 
        }
        
        if(tileSize > rows || tileSize <= 0)
        {
           return false; 
        }

        if((tileBaseIndex + tileSize) > rows)
        {
           return false; 
        }
        
        /* read the specified number of rows beginning at the specified tile index */
        datasetsTile = new Vector(); /* vector to hold datasets from tile */

        try
        {
            // Each record is cols doubles, so with cols 3, record 2 starts at 24 + 3*2*8 = 72.
            recordOffset = getHeaderLength() + 
                           (cols * tileBaseIndex * Constants.DOUBLE_LEN_BYTES);
            inFile.seek(recordOffset);
            
            SumoLog.logDebug("cols:"+Long.toString(cols));
            /* create a dataSet entry for each col */
            for(int j = 0; j < (cols - 1); j++)
            {
                IlvDefaultDataSet ds = new IlvDefaultDataSet("");
                datasetsTile.add(ds);
            }
            
            /* now read data and process */
            for(int i = 0; i < tileSize; i++)
            {
                double x = inFile.readDouble(); //read x value
                SumoLog.logDebug("x:"+Double.toString(x));
                for(int j = 0; j < (cols - 1); j++)
                {
                    double y = inFile.readDouble();
                    SumoLog.logDebug("y:"+Double.toString(y));
                    IlvDefaultDataSet ds = (IlvDefaultDataSet)datasetsTile.elementAt(j);
                    SumoLog.logDebug("i,x,y:"+Integer.toString(i)+","+Double.toString(x)+","+Double.toString(y));
                    ds.addData(x,y); //add to each set
                }
            }
            
            SumoLog.logDebug("dsa size:"+Integer.toString(datasetsTile.size()));
            
            for(int i=0; i<datasetsTile.size(); i++)
            {
                IlvDefaultDataSet id = (IlvDefaultDataSet)datasetsTile.elementAt(i);
                SumoLog.logDebug("ds size:"+Integer.toString(id.getDataCount()));
                for(int j=0; j<id.getDataCount(); j++)
                {
                    SumoLog.logDebug("x:"+Double.toString(id.getXData(j)));
                    SumoLog.logDebug("y:"+Double.toString(id.getYData(j)));
                }
            }
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }

    /**
     * Needs a prior successful readOpen; otherwise inFile is null.
     */
    public boolean readClose()
    {
        try
        {
            inFile.close();
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        
        return true;
    }

    /**
     * Opens read-only, fills rows and cols, then datasets, then xmldata, and closes the file
     * before each return that follows a successful open.
     */
    public boolean read(String fileName)
    {
        int numRows = 0;
        RandomAccessFile inFile = null;
        String key = null;
        
        try
        {
            SumoLog.logInfo("reading data");
            inFile = new RandomAccessFile(fileName, "r");
            recordOffset = 0;
            SumoLog.logDebug("rec offset:"+Long.toString(recordOffset));
            //read the header data
            if(!readHeader(inFile))
            {
                inFile.close();
                return false;
            }
            SumoLog.logDebug("rec offset:"+Long.toString(recordOffset));
            
            //read the xy data
            if(!readXYData(inFile))
            {
                inFile.close();
                return false;
            }
            
            SumoLog.logDebug("rec offset:"+Long.toString(recordOffset));
            //read the xml data
            if(!readXMLData(inFile))
            {
                inFile.close();
                return false;
            }
            
            inFile.close();
        }
        catch(FileNotFoundException e)
        {
            SumoLog.logException(e);
            return false;
        }
        catch(IOException e)
        {
            SumoLog.logException(e);
            return false;
        }
        return true;
    }
}
