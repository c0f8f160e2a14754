/*
 * Non-modal window that follows the client log file. startWork opens the log and starts a reader
 * thread running doWork. That thread first shows the last configured number of lines, found by
 * scanning backwards from the end of the file. It then polls once a second for appended lines and
 * hands each update to the Swing thread. stopWork, which closing the window also calls, clears
 * _readerThread so the loop ends, and the reader thread then closes the file.
 */
package netapp.sumo.client.perf;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Settings;

/* Used to watch the log file within dfm-client GUI */
public class LogReader extends JDialog
{
    /**
     * doWork loops only while this field still refers to its own thread, so clearing it stops the
     * loop.
     */
    private Thread  _readerThread = null;
    /**
     * Its file pointer carries over from the initial read into the polling loop, so polling
     * resumes where the initial read stopped.
     */
    private RandomAccessFile _raf;
    private JTextArea _textArea;
    private JScrollPane _scrollPane;
    private String _logFile;
    /**
     * The number of lines shown at start, and also the limit beyond which polling replaces the
     * text instead of appending.
     */
    private int _logFileViewerLines;
    /**
     * Passed from the reader thread to the Swing thread; invokeAndWait keeps the reader waiting
     * until the Swing side has used it.
     */
    private StringBuffer _txtBuffer;

    private final String DEFAULT_TITLE = "dfm client log file";
    private final String DEFAULT_LOG_FILE = "dfm-client.log";
    private final int DEFAULT_LOG_FILE_LINES = 20;

    public LogReader (Frame owner, String title )
    {
        super 
        (
             owner,
             title, 
             false
        );

        this.initialize(owner);
        this.addWindowListener 
        (
            new WindowAdapter() 
            {
                public void windowClosing(WindowEvent evt) 
                {
                    // Only stops the loop; the reader thread closes the file itself.
                    LogReader.this.stopWork(); /* stop the update thread */
                }
            }
        );
    }

    /*
     * readAndWriteInitial: Read number of lines from end of log file specified 
     * by property and display them. 
     */
    private void readAndWriteInitial()
    {
        try
        { 
            _txtBuffer = new StringBuffer();
            // seek last line first
            long offset = _raf.length() - 1;
            // Scans backwards one byte at a time from the last byte, counting newlines; read()
            // moves the pointer forward, so each step seeks back explicitly.
            _raf.seek(offset);
            int nlines = 0;
            // Stops once the configured count of newlines is reached or the scan gets close to the
            // start of the file.
            while( nlines < _logFileViewerLines && offset > 1 ) 
            {
                if ( _raf.read() == '\n' ) 
                {
                    nlines++;
                }
                _raf.seek(--offset); /* step back one byte */
            }

            /* Read rest of the lines till end of file: from just past the last newline counted,
               or from the start when the file has fewer lines */
            _raf.seek(nlines < _logFileViewerLines ? 0 : offset + 2);
            /* display the last lines in the text window */
            _txtBuffer = new StringBuffer( (int) (_raf.length() - offset) );
            // Example with a limit of 2 and the file "a\nb\nc\n": the trailing newline counts
            // first, the count ends at the newline after b, reading starts at c, and the second
            // readLine returns null, so one line is shown.
            for( int i = 0; i < nlines; i++ ) 
            {
                String line = _raf.readLine();
                if ( line == null ) 
                {
                    break;
                }
                _txtBuffer.append( line + "\n" );
            }
        }
        catch(IOException ioe )
        {
            SumoLog.logError( ioe.getMessage() );
            _txtBuffer.append("");
        }

        // Swing text is changed only on the event thread; moving the bar to its maximum brings the
        // newest line into view.
        Runnable r = new Runnable() 
        {
            public void run() 
            {
                LogReader.this._textArea.setText( LogReader.this._txtBuffer.toString() );
                JScrollBar jspb = LogReader.this._scrollPane.getVerticalScrollBar();
                jspb.setValue( jspb.getMaximum() );
            }
        };

        try      
        {
            // Waits for the update so the polling loop cannot replace _txtBuffer before it is
            // shown.
            SwingUtilities.invokeAndWait( r );
        }
        catch(Exception e)
        {//ignore
        }
    }

    /**
     * Runs on the reader thread and returns when stopWork clears _readerThread.
     */
    private void doWork()
    {      
        // display the last N lines read until the start of log file
        readAndWriteInitial();
        Thread thisThread = Thread.currentThread();
        // keep reading the lines and display them
        while ( _readerThread == thisThread ) 
        {
            _txtBuffer = new StringBuffer();
            try
            {
                // At end of file readLine returns null and the pointer stays put, so a line
                // appended later is picked up on a later poll.
                String line =_raf.readLine();
                if ( line != null)
                {
                    _txtBuffer.append(line + "\n");
                }
            }
            catch(IOException ioe)
            {
                SumoLog.logError( ioe.getMessage() );
                _txtBuffer.append("");
            }

            Runnable r = new Runnable() 
            {
                public void run() 
                {
                    if(LogReader.this._txtBuffer!=null)
                    {
                        // Once the area holds more than the limit plus one line, the text is
                        // replaced by this poll's buffer alone, which holds one line or nothing.
                        if( LogReader.this._textArea.getLineCount() > LogReader.this._logFileViewerLines + 1 )
                        {
                            LogReader.this._textArea.setText( LogReader.this._txtBuffer.toString() );
                        }
                        else
                        {
                            LogReader.this._textArea.append( LogReader.this._txtBuffer.toString() );
                        }
                    }
                }
            };

            try      
            {  
                // Each pass reads at most one line and then sleeps a second, so a burst of new
                // lines appears at one per second.
                SwingUtilities.invokeAndWait(r);
                // sleep 1 sec
                Thread.currentThread().sleep( 1000 );
            }
            catch(Exception e)
            {//ignore
            }
        }
    }

    /* start executing the doWork method on a separate thread */
    public void startWork()
    {
        try
        {
            _textArea.setText("");

            // The line count comes from Settings, with 20 as the default.
            _logFileViewerLines = Settings.getDefault().getLogViewerLines (DEFAULT_LOG_FILE_LINES);

            // Falls back to a file name relative to the working directory when SumoLog reports no
            // path.
            String filePath = SumoLog.getLogFilePath();
            if( filePath == null )
            {
                _logFile = DEFAULT_LOG_FILE;
            }
            else
            {
                _logFile = filePath;
            }

            // open the log file
            _raf = new RandomAccessFile( _logFile, "r" );      
        }
        catch(IOException ioe)
        {
            // If the file cannot be opened, no thread starts and the text area stays empty.
            SumoLog.logError( ioe.getMessage() );
            return;
        }
        // Captured in a final local so the worker closes the handle this call opened, even if a
        // later startWork replaces _raf.
        final RandomAccessFile raf = _raf;

        try
        {
            Runnable worker = new Runnable() 
            {
                public void run() 
                {
                    try
                    {
                        LogReader.this.doWork();
                    }
                    catch( Exception e )
                    {
                        SumoLog.logError( e.getMessage() );
                    }
                    finally
                    {
                        try
                        {
                            // Closed on the reader thread after doWork returns or throws.
                            raf.close();
                        }
                        catch( IOException ioe )
                        {
                            SumoLog.logError( ioe.getMessage() );
                        }
                    }
                }
            };

            _readerThread = new Thread(worker);
            _readerThread.start();
        }
        catch( Exception e )
        {
            SumoLog.logError( e.getMessage() );    
        }
    }
 
    public void stopWork()
    {
        // The loop sees this at its next check, after the current sleep, so one more line may
        // still appear.
        _readerThread = null; 
    }
 
    /* initialize the GUI components */
    private void initialize (Frame owner)
    {
        _textArea = new JTextArea();
        _textArea.setEditable (false);

        _scrollPane = new JScrollPane(_textArea);
        _scrollPane.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        _scrollPane.setHorizontalScrollBarPolicy (JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        /* Set size of the scroll pane */
        Dimension dims = getToolkit().getScreenSize();
        // Example: a 1920x1080 screen gives a 1440x540 pane.
        int width = (dims.width/4)*3;
        int height = dims.height/2;

        _scrollPane.setPreferredSize( new Dimension (width, height));

        // The title and 5-pixel padding sit outside the scroll pane's own border.
        _scrollPane.setBorder( BorderFactory.createCompoundBorder
        (
            BorderFactory.createCompoundBorder
            (
                BorderFactory.createTitledBorder (DEFAULT_TITLE),
                BorderFactory.createEmptyBorder
                (
                    5, 5, 5, 5
                )
            ),
            _scrollPane.getBorder() 
        ));

        getContentPane().add (_scrollPane);
        pack();
        setResizable( true );
        setLocationRelativeTo( owner );
    }
}
