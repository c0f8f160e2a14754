package netapp.sumo.client.perf;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDoublePoints;
import ilog.views.chart.IlvScalableFontManager;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.IlvTimeUnit;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.data.lod.IlvDataTileController;
import ilog.views.chart.data.lod.IlvDefaultDataTileCache;
import ilog.views.chart.data.lod.IlvLODDataSet;
import ilog.views.chart.print.IlvChartFlowObject;
import ilog.views.util.java2d.IlvPattern;
import ilog.views.util.print.IlvFlow;
import ilog.views.util.print.IlvPrintableDocument;
import ilog.views.util.print.IlvPrintingController;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.ProgressMonitor;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import info.clearthought.layout.TableLayout;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.border.BoxBorder;
import netapp.sumo.client.perf.border.CustomBorder;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSet;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;
import netapp.sumo.toolkit.zephyr.dfm.perf.ViewQuery;

/**
 * Main interface for the visual representation of the performance view data.
 */
public class VisualizationPanel extends JPanel {
  /** 
   * The prefix for temporary realtime views.
   */
  public static final String REALTIME_VIEW_PREFIX = "_tmpRTV_";
  /**
   * View type which indicates that the view is being run in real-time mode.
   */
  static final int VIEW_SOURCE_REAL_TIME = 0;
  /**
   * View type which indicates that the view is being run in historical mode.
   */
  private final int VIEW_SOURCE_HISTORICAL = 1;
  /**
   * View type which indicates that the view is being run from a binary file.
   */
  private final int VIEW_SOURCE_BINARY_FILE = 2;
  /**
   * The default amount of spacing between various panels.
   */
  private final int DEFAULT_SPACING = 4;
  /**
   * The prefix used for temporary binary files.
   */
  private final String TMP_BINARY_FILE = "netappPerfView";
  /**
   * Model that keeps track of many of the user interface elements,
   * and keeps them in synchronization.
   */
  DataModel m_dataModel;
  /**
   * The controller for this visualization panel, which handles
   * menu commands.
   */
  private VisualMenuCommands m_menuCommands;
  /**
   * The popup mouse listener that is attached to many of the user interface 
   * elements.
   */
  private PopupMouseAdapter m_mouseListener;
  /**
   * One of the VIEW_SOURCE_ constants (0 real-time, 1 historical, 2 binary file). The values also
   * serve as data-source combo box indices.
   */
  private int m_viewSource;
  View m_view;
  CounterGroup m_counterGroup;
  /**
   * Changed only by togglePause. While true, the refresh timer is stopped.
   */
  private boolean m_isPaused = false;
  /**
   * True while this panel drives the menu state.
   */
  private boolean m_isFocused = false;
  /**
   * Timer used to trigger regular data refreshes from the server.
   */
  private Timer m_timer;
  /**
   * The binary file associated with this view, if it has one.
   */
  PerfViewFile m_dataFile;
  /**
   * Last export target, offered again as the chooser's default.
   */
  private File m_lastSelectedExportedFile;
  /**
   * Last binary save target. Save reuses it without a dialog.
   */
  private File m_lastSelectedBinaryFile;
  /**
   * The main chart which is used in the synchronization
   * of the timelines of the other charts.
   */
  private IlvChart m_mainChart;
  /**
   * Charts in view order. Index 0 is the master chart for timeline synchronization.
   */
  Vector m_charts = new Vector();
  private ControlPanel m_controlPanel;
  CursorMode m_cursorMode;
  /**
   * The panel currently being displayed: either this panel or one of the
   * historical or real-time child panels held by the parent panel.
   */
  VisualizationPanel m_currentPanel = this;
  
  /**
   * Parent panel that holds the different historical and real-time panels.
   */
  VisualizationPanel m_parentPanel;
  
  /** Historical version of this panel. */
  VisualizationPanel m_historicalPanel;
  
  /** Real-time version of this panel. */
  VisualizationPanel m_realTimePanel;

  /**
   * Created in initializePrint once the charts exist.
   */
  private IlvPrintingController m_printController;

  private static final String EXPORT_TITLE = "Export";
  /**
   * {0} is replaced by the file name with the export extension added.
   */
  private static final String EXPORT_SAVE_WARNING = "The file {0} already exists. Do you want to replace the existing file?";

  /**
   * Constructor for data from unknown source.  One that might be used,
   * for example, to display an "empty" view or a view in which some
   * error occurred.  This is a short-lived state, and will quickly
   * transform into one of the other types of perf views.
   * @param view The view description for this panel.
   * @param mode The mouse cursor that this panel should use.
   */
  public VisualizationPanel(View view, CursorMode mode) {
    // Passing this panel as its own parent makes it the container that switches between historical
    // and real-time children rather than showing data itself.
    initialize(this, view, mode, VIEW_SOURCE_HISTORICAL);
    createDummyPanel();
    if (view == null) {
      return;
    }
    // Starts with the historical child. closePrevious is true, but nothing is closed, because
    // m_currentPanel is still this container.
    switchView(m_viewSource, true);
  }

  /**
   * Constructor for historical or real-time views.
   * @param parentPanel The parent panel that this panel should report to.
   * @param view The view description for this panel.
   * @param mode The mouse cursor that this panel should use.
   * @param viewSource The type of view (real-time or historical).
   */
  public VisualizationPanel(VisualizationPanel parentPanel, View view, CursorMode mode, int viewSource) {
    
    initialize(parentPanel, view.copy(), mode, viewSource);
    // Must run before createComponents, since the sample rate and time window set here feed the
    // chart tiles and timer.
    initializeFromServer();
    replaceCurrentComponents(createComponents());
    // Created with a zero delay; startTimer sets both delays from the sample rate before starting.
    m_timer = new Timer(0, getNewDataFromServer);
    startTimer();
  }

  /**
   * Constructor for binary file views.
   * @param dataFile The file that should be used for data.
   * @param mode The mouse cursor that this panel should use.
   */
  public VisualizationPanel(File dataFile, CursorMode mode) {
    initialize(null, null, mode, VIEW_SOURCE_BINARY_FILE);
    createDummyPanel();
    new SwingWorker(m_cursorMode) {
      Exception ex = null;

      public Object construct() {
        try {
          String path = dataFile.getPath();
          PerfViewFile d;
          // The extension test is case-insensitive. Only .xml and .npv are accepted; anything else
          // fails with IllegalArgumentException, which is shown from finished().
          if (path.toLowerCase().endsWith(".xml")) {
            // If it is an XML file, then convert it to binary
            // before using it.
            File tmpBinFile = File.createTempFile(TMP_BINARY_FILE, ".npv");
            if (PerfViewFile.convertToBinary(dataFile, tmpBinFile)) {
              d = new PerfViewFile(tmpBinFile);
              // The converted copy is a temporary file, marked delete-on-close.
              d.setDeleteOnClose(true);
            } else {
              throw new IllegalArgumentException("Unknown file format for file \"" + dataFile.getName() + "\"");
            }
          } else if (path.toLowerCase().endsWith(".npv")) {
            // If it is a binary file, then open it up directly.
            d = new PerfViewFile(dataFile);
          } else {
            throw new IllegalArgumentException("Unknown file format for file \"" + dataFile.getName() + "\"");
          }
          initializeFromBinaryFile(d);
          return createComponents();
        } catch (Exception e) {
          // Any failure, including conversion and component building, is held here and reported
          // from finished() rather than thrown from the worker.
          ex = e;
          return null;
        }
      }

      public void finished() {
        if (ex != null) {
          Utility.showExceptionDialog(getTopLevelAncestor(), ex);
        } else {
          replaceCurrentComponents((JPanel)get());
        }
      }
    }.start();
  }

  public void setFocus(boolean focus) {
    // A container forwards to whichever child is displayed. Only the displayed panel tracks focus
    // and drives the menus.
    if (m_currentPanel != this) {
      m_currentPanel.setFocus(focus);
      return;
    }

    if (focus) {
      m_isFocused = true;
      m_menuCommands.displayCurrentState();
      
      if (m_controlPanel != null) {
        m_controlPanel.resetViewSourceSilently();
      }
    } else {
      // Only a panel that actually had focus switches the menus to the disabled state, so
      // unfocusing an unfocused panel leaves another panel's menu state alone.
      if (m_isFocused) {
        m_menuCommands.displayDisabledState();
      }
      m_isFocused = false;
    }
  }
  
  /**
   * 
   * @return View Returns the View object that was used.
   */
  public View getView() {
    return m_view;
  }
  
  /**
   * Closes all resources associated with this visualization panel. This
   * includes releasing any Sumo resources and closing any open files.
   */
  public void close() {
    // The parent panel delegates this call to the child panels
    // that have been created.
    if (m_parentPanel == this) {
      
      if (m_historicalPanel != null) {
        m_historicalPanel.close();
      }
      
      if (m_realTimePanel != null) {
        m_realTimePanel.close();
      }
      
      // The container holds no server or file resources of its own, so it stops after closing its
      // children.
      return;
    }
    
    try {
      
      setFocus(false);
      
      // Only real-time panels created a counter group on the server (see createNewPanel), so only
      // they destroy one. They also created a view named as the counter group, destroyed in a try
      // of its own, so its failure stops none of the rest of the close.
      if (m_counterGroup != null && m_viewSource == VIEW_SOURCE_REAL_TIME) {
        try {
          View tmpView = m_view.copy();
          tmpView.setName(m_counterGroup.getName());
          tmpView.destroy(Sumo.getCurrentDFM());
        } catch (NaException e) {
          DFM.logNaException(e);
        }
        try {
          m_counterGroup.destroy(Sumo.getCurrentDFM());
        } catch (Exception e) {
          SumoLog.logException(e);
        }
      }
      stopTimer();
      for (int i = 0; i < m_charts.size(); i++) {
        IlvChart chart = (IlvChart) m_charts.elementAt(i);
        IlvDataSource ds = chart.getDataSource();
        if (ds != null) {
          // Cleanup the loader
          for (int j = 0; j < ds.getDataSetCount(); j++) {
            IlvDataSet dataSet = ds.getDataSet(j);
            // Every data set is expected to be an LOD set whose controller holds a DataTileLoader,
            // as createChartsFromView builds them. Any other kind fails this cast.
            IlvLODDataSet lodDataSet = (IlvLODDataSet) dataSet;
            IlvDataTileController controller = lodDataSet.getController();
            DataTileLoader loader = (DataTileLoader) controller.getLoader();
            loader.close();
          }
        }
        IlvScalableFontManager manager = IlvScalableFontManager.getFontManager(chart);
        manager.dispose();
      }
      if (m_dataFile != null) {
        m_dataFile.close();
      }
    } catch (Exception e) {
      // An exception ends the cleanup where it occurred and is only logged, so close() never
      // throws.
      SumoLog.logException(e);
    }
  }

  /**
   * Creates a temporary blank panel that lets the user interact with the
   * program while new viewer panels are created that display the real data.
   */
  private void createDummyPanel() {
    // m_view is nulled only for this call, so createChartsPanel builds an empty scroll pane with
    // no charts. The view is restored afterwards for the switch that follows.
    View tmpView = m_view;
    m_view = null;
    add(createComponents());
    Utility.disableContainer(this);
    m_view = tmpView;
  }

  /**
   * Initializes member variables with values to be used.  Should only be 
   * called once per constructor.
   * @param parentPanel
   * @param view
   * @param mode
   * @param viewSource
   */
  private void initialize(VisualizationPanel parentPanel, View view, CursorMode mode, int viewSource) {
    m_parentPanel     = parentPanel;
    m_view            = view;
    m_cursorMode      = mode;
    m_menuCommands    = new VisualMenuCommands();
    m_viewSource      = viewSource;
    m_dataModel       = new DataModel(viewSource);
    m_mouseListener   = new PopupMouseAdapter() {
      public void mouseClickedPopup(MouseEvent me) {
        // The array size must equal the number of entries added below.
        int[] menuItems = new int[9];
        int i = 0;
        menuItems[i++] = MenuCommands.FILE_CLOSE_PERF_VIEW;
        menuItems[i++] = MenuCommands.FILE_SAVE;
        menuItems[i++] = MenuCommands.FILE_SAVE_AS;
        menuItems[i++] = MenuCommands.FILE_PROPERTIES;
        menuItems[i++] = MenuCommands.FILE_PRINT_PREVIEW;
        menuItems[i++] = MenuCommands.FILE_PRINT;
        menuItems[i++] = MenuCommands.FILE_EXPORT;
        menuItems[i++] = MenuCommands.EDIT_CUT;
        menuItems[i++] = MenuCommands.EDIT_COPY;
        JPopupMenu popup = MainWin.createPopupMenu(menuItems);
        popup.show(me.getComponent(), me.getX(), me.getY());
      }

      public void mouseClickedNormal(MouseEvent me) {
        // Do nothing for now.
      }
    };
    setLayout(new GridLayout(1, 1));
  }

  /**
   * Timed action that triggers data refreshes from the server.  In the event
   * that this action is used, this method also checks to see if the view
   * description being used has changed on the server, and resets the
   * panel if it has.
   */
  ActionListener getNewDataFromServer = new ActionListener() {
    public void actionPerformed(ActionEvent ae) {
      // Reload the view from the toolkit to see if anything has
      // changed
      if (m_view.hasDynamicDataSources()) {
        ViewQuery query = new ViewQuery(m_view);
        DFM dfm = Sumo.getCurrentDFM();
        View serverView = null;
        try {
          // If the query fails, serverView stays null and the tick goes on loading data with the
          // current lines.
          serverView = (View)View.getViews(dfm, query).first();
          serverView.addDataSources(dfm);
        } catch (NaException e) {
          SumoLog.logError(e);
        }
        if (serverView != null && !m_view.hasSameLines(serverView)) {
          // If nothing has changed, you can continue;
          // Otherwise, you need to start over.
          m_parentPanel.resetView(m_viewSource);
          return;
        }
      }

      // The model's maximum time is advanced first, since every loader below is told to load up to
      // it.
      m_dataModel.increaseDataModel();
      // Load the new data into each data set up to the new maximum time.
      for (int i = 0; i < m_charts.size(); i++) {
        IlvDataSource ds = ((IlvChart)m_charts.elementAt(i)).getDataSource();
        for (int j = 0; j < ds.getDataSetCount(); j++) {
          IlvDataSet dataSet = ds.getDataSet(j);
          IlvLODDataSet lodDataSet = (IlvLODDataSet)dataSet;
          IlvDataTileController controller = lodDataSet.getController();
          DataTileLoader loader = (DataTileLoader)controller.getLoader();
          loader.loadMoreData(m_dataModel.getMaxX());
        }
      }
    }
  };

  /**
   * Information only needed for real-time or historical charts, which must
   * query the server for their information.
   */
  private void initializeFromServer() {
    try {
      // Get the correct counter group to use
      m_counterGroup = getCounterGroup(m_view.isAllowed(View.OP_REALTIME));
      // Update the various window elements.
      m_dataModel.setSampleRate(m_counterGroup.getSampleRate());
      m_dataModel.setSampleBuffer(m_counterGroup.getSampleBuffer());
      long max = Math.max(m_dataModel.getMaxX(), m_counterGroup.getEndTime());
      m_dataModel.setMaxX(max);
      // The window ends at the later of the model's current maximum and the counter group's end
      // time, and reaches back one sample buffer. An end of 100000 with a 21600-second buffer
      // gives 78400 to 100000.
      m_dataModel.setMinX(max - m_counterGroup.getSampleBuffer());
    } catch (AuthenticationException e) {
      SumoLog.logException(e);
    } catch (NaException e) {
      DFM.logNaException(e);
    }
  }

  /**
   * Information only needed for binary file charts, which must look into 
   * their provided files to get their information.
   * @param dataFile The file to extract information from.
   */
  final void initializeFromBinaryFile(PerfViewFile dataFile) {
    m_dataFile = dataFile;
    m_view = m_dataFile.getView();
    m_dataModel.setSampleRate(m_dataFile.getSampleRate());
    m_dataModel.setSampleBuffer(m_dataFile.getSampleBuffer());
    IlvDataInterval interval = m_dataFile.getXRange();
    // The file's x range is held as doubles and truncated to whole values here.
    m_dataModel.setMinX((long)interval.min);
    m_dataModel.setMaxX((long)interval.max);
  }

  /**
   * Uses the IlvPrintableDocument API to create printable versions of
   * the charts in this panel.  This will break up the charts into
   * pages for printing.
   */
  private void initializePrint() {
    IlvPrintableDocument document = new IlvPrintableDocument("");
    m_printController = new IlvPrintingController(document);
    IlvFlow flow = document.getFlow();
    for (int i = 0; i < m_charts.size(); i++) {
      IlvChart chart = (IlvChart) m_charts.elementAt(i);
      // One flow object per chart, added in m_charts order, so printed pages follow the on-screen
      // chart order.
      IlvChartFlowObject flowObject = new IlvChartFlowObject(chart, flow, 100, 100, 1.0F);
      flow.add(flowObject, 1);
    }
  }

  /**
   * Saves the information in this visualization panel into an XML file.
   * @param f The file to save to.
   */
  private void saveToFileAsXml(final File f) {
    // Containers forward to the displayed child, so the export reflects the visible data source.
    if (m_currentPanel != this) {
      m_currentPanel.saveToFileAsXml(f);
      return;
    }
    String file = f.getPath();
    final File saveFile;
    // Local variable to make it accessible by helper class
    if (!file.toLowerCase().endsWith(".xml")) {
      saveFile = new File(file + ".xml");
    } else {
      saveFile = f;
    }
    // One step for the start plus one per line. A view with 3 lines has a maximum of 4, reached
    // after the last line.
    final int maxProgress = m_view.getNumLines() + 1;
    final ProgressMonitor monitor = new ProgressMonitor(this, "Saving to file " + saveFile.getName(), "", 0, maxProgress);
    monitor.setMillisToDecideToPopup(0);
    monitor.setMillisToPopup(0);
    // Writing runs on its own thread, so this method returns at once.
    Runnable runnable = new Runnable() {
      public void run() {
        XmlOut out = null;
        try {
          long minTimeStamp = m_dataModel.getMinX();
          long maxTimeStamp = m_dataModel.getMaxX();
          int progress = 1;
          monitor.setProgress(progress++);
          int line = 0;
          Iterator iterator1;
          Enumeration iterator2;
          DataSet dataSet = null;
          
          iterator1 = m_view.getCharts().iterator();
          out = new XmlOut(saveFile);
          XmlElement rootElement = out.startElement("netapp-perf-view");
          out.writeElement("name", m_view.getName());
          out.writeElement("numCharts", "" + m_view.getNumCharts());
          out.writeElement("numLines", "" + m_view.getNumLines());
          out.writeElement("minTimeStamp", "" + minTimeStamp);
          out.writeElement("maxTimeStamp", "" + maxTimeStamp);
          out.writeElement("sampleRate", "" + m_dataModel.getSampleRate());
          out.writeElement("sampleBuffer", "" + m_dataModel.getSampleBuffer());
          Chart tmpChart;
          Line tmpLine;
          while (iterator1.hasNext()) {
            tmpChart = (Chart) iterator1.next();
            iterator2 = tmpChart.getLines().elements();
            XmlElement chartElement = out.startElement("chart");
            out.writeElement("name", tmpChart.getName());
            out.writeElement("type", tmpChart.getType());
            while (iterator2.hasMoreElements()) {
              // Cancelling is checked between lines and ends with out.cancel() instead of close().
              if (monitor.isCanceled()) {
                out.cancel();
                return;
              }
              tmpLine = (Line) iterator2.nextElement();
              XmlElement lineElement = out.startElement("line");
              out.writeElement("name", tmpLine.getFullName());
              out.writeElement("color", tmpLine.getColor());
              switch (m_viewSource) {
                case VIEW_SOURCE_REAL_TIME:
                case VIEW_SOURCE_BINARY_FILE:
                  // Real-time and binary-file panels read stored points from m_dataFile by a
                  // running line number that counts across all charts in view order. Historical
                  // panels query the server for the model's time window instead.
                  IlvDoublePoints points = m_dataFile.getPoints(line);
                  dataSet = new DataSet("");
                  dataSet.setData(points.getXValues(), points.getYValues(), points.size());
                  break;
                case VIEW_SOURCE_HISTORICAL:
                  dataSet = tmpLine.getData(Sumo.getCurrentDFM(), minTimeStamp, maxTimeStamp);
                  break;
              }
              double[] time = dataSet.getTimestamp();
              double[] data = dataSet.getData();
              XmlElement pointsElement = out.startElement("data");
              int size = dataSet.getSize();
              int dataGroup = 0;
              for (dataGroup = 0; dataGroup < size; dataGroup++) {
                XmlElement pointElement = out.startElement("point");
                out.writeElement("time", String.valueOf(time[dataGroup]));
                out.writeElement("value", String.valueOf(data[dataGroup]));
                out.endElement(pointElement);
              }
              out.endElement(pointsElement);
              out.endElement(lineElement);
              monitor.setProgress(progress++);
              line++;
            }
            out.endElement(chartElement);
          }
          out.endElement(rootElement);
          out.close();
          monitor.setProgress(maxProgress); // Show that it is done.
          JOptionPane.showMessageDialog(m_currentPanel, "\"" + m_view.getName() + "\" exported to file \"" + saveFile.getName() + "\"",
              "Export Succeeded", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
          if (out != null) {
            try {
              out.cancel();
            } catch (Exception ex) {
              SumoLog.logError(ex);
            }
          }
          JOptionPane.showMessageDialog(m_currentPanel, e.getMessage(), Constants.TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
          SumoLog.logError(e);
        }
      }
    };
    Thread thread = new Thread(runnable);
    thread.start();
  }

  /**
   * Saves the information in this visualization panel into a CSV file.
   * @param f The file to save to.
   */
  private void saveToFileAsCsv(final File f) {
    if (m_currentPanel != this) {
      m_currentPanel.saveToFileAsCsv(f);
      return;
    }
    String file = f.getPath();
    final File saveFile;// Make it accessible by helper class
    if (!file.toLowerCase().endsWith(".csv")) {
      saveFile = new File(file + ".csv");
    } else {
      saveFile = f;
    }
    final int maxProgress = m_view.getNumLines() + 1;
    final ProgressMonitor monitor = new ProgressMonitor(this, "Saving to file " + saveFile.getName(), "", 0, maxProgress);
    monitor.setMillisToDecideToPopup(0);
    monitor.setMillisToPopup(0);
    final StringBuffer title = new StringBuffer();
    // Two-digit year and 24-hour clock, in the JVM's default time zone.
    final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
    Runnable runnable = new Runnable() {
      public void run() {
        CsvOut out = null;
        try {
          long minTimeStamp = m_dataModel.getMinX();
          long maxTimeStamp = m_dataModel.getMaxX();
          int progress = 1;
          monitor.setProgress(progress++);
          int line = 0;
          out = new CsvOut(saveFile);
          TreeSet charts = m_view.getCharts();
          Iterator rowIterator = charts.iterator();
          // Two iterators over the same chart set: the first builds the header row from every line
          // name, the second writes the data, both in the same order.
          Iterator titleIterator = charts.iterator();
          Enumeration iterator2;
          DataSet dataSet = null;
          title.append("Time");
          while (titleIterator.hasNext()) {
            iterator2 = ((Chart) titleIterator.next()).getLines().elements();
            while (iterator2.hasMoreElements()) {
              if (monitor.isCanceled()) {
                out.cancel();
                return;
              }
              Line tmpLine = (Line) iterator2.nextElement();
              title.append("," + tmpLine.getFullName());
            }
          }
          out.addTitle(title.toString());
          while (rowIterator.hasNext()) {
            iterator2 = ((Chart) rowIterator.next()).getLines().elements();
            while (iterator2.hasMoreElements()) {
              if (monitor.isCanceled()) {
                out.cancel();
                return;
              }
              Line line_element = (Line) iterator2.nextElement();
              switch (m_viewSource) {
                case VIEW_SOURCE_REAL_TIME:
                case VIEW_SOURCE_BINARY_FILE:
                  IlvDoublePoints points = m_dataFile.getPoints(line);
                  dataSet = new DataSet("");
                  dataSet.setData(points.getXValues(), points.getYValues(), points.size());
                  break;
                case VIEW_SOURCE_HISTORICAL:
                  dataSet = line_element.getData(Sumo.getCurrentDFM(), minTimeStamp, maxTimeStamp);
                  break;
                default:
                  break;
              }
              double[] time = dataSet.getTimestamp();
              double[] data = dataSet.getData();
              int size = dataSet.getSize();
              int dataGroup = 0;
              for (dataGroup = 0; dataGroup < size; dataGroup++) {
                // The cast applies to the timestamp, not to the product, so fractional seconds are
                // dropped before converting to milliseconds: 1.9 becomes 1, then 1000 ms.
                Date dateValue = new Date((long) time[dataGroup] * 1000);
                out.addNewRow(dateFormat.format(dateValue), String.valueOf(data[dataGroup]));
                out.addNewLine();
              }
              out.endLine();
              monitor.setProgress(progress++);
              line++;
            }
          }
          out.close();
          monitor.setProgress(maxProgress); // Show that it is done.
          JOptionPane.showMessageDialog(m_currentPanel, "\"" + m_view.getName() + "\" exported to file \"" + saveFile.getName() + "\"",
              "Export Succeeded", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
          if (out != null) {
            try {
              out.cancel();
            } catch (Exception ex) {
              SumoLog.logError(ex);
            }
          }
          JOptionPane.showMessageDialog(m_currentPanel, e.getMessage(), Constants.TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
          SumoLog.logError(e);
        }
      }
    };
    Thread thread = new Thread(runnable);
    thread.start();
  }

  /**
   * Saves the information in this visualization panel into a binary file.
   * @param f The file to save to.
   */
  private void saveToFileAsBinary(final File f) {
    if (m_currentPanel != this) {
      m_currentPanel.saveToFileAsBinary(f);
      return;
    }
    String file = f.getPath();
    final File saveFile;// Make it accessible by helper class
    if (!file.toLowerCase().endsWith(".npv")) {
      saveFile = new File(file + ".npv");
    } else {
      saveFile = f;
    }
    final int maxProgress = m_view.getNumLines() + 1;
    final ProgressMonitor monitor = new ProgressMonitor(this, "Saving to file " + saveFile.getName(), "", 0, maxProgress);
    monitor.setMillisToDecideToPopup(0);
    monitor.setMillisToPopup(0);
    Runnable runnable = new Runnable() {
      public void run() {
        File perfViewFile = null;
        PerfViewFile file = null;
        try {
          long minTimeStamp = m_dataModel.getMinX();
          long maxTimeStamp = m_dataModel.getMaxX();
          int progress = 1;
          monitor.setProgress(progress++);
          // Write into a temporary file first, then move it into place.
          perfViewFile = Utility.createTempFile(saveFile);
          file = new PerfViewFile(perfViewFile, m_view, Constants.TILE_CAPACITY, minTimeStamp, maxTimeStamp, m_dataModel
              .getSampleRate(), m_dataModel.getSampleBuffer());
          int lineNo = 0;
          for (final Iterator chartIt = m_view.getCharts().iterator(); chartIt.hasNext();) {
            Enumeration linesIt = ((Chart) chartIt.next()).getLines().elements();
            while (linesIt.hasMoreElements()) {
              if (monitor.isCanceled()) {
                file.close();
                // On cancel, the partial temporary file is closed and removed.
                perfViewFile.delete();
                return;
              }
              Line line = (Line) linesIt.nextElement();
              IlvDoublePoints points = null;
              switch (m_viewSource) {
                case VIEW_SOURCE_REAL_TIME:
                case VIEW_SOURCE_BINARY_FILE:
                  // Same running line number as in the data file, counted across all charts in
                  // view order.
                  points = m_dataFile.getPoints(lineNo);
                  break;
                case VIEW_SOURCE_HISTORICAL:
                  DataSet dataSet2 = line.getData(Sumo.getCurrentDFM(), minTimeStamp, maxTimeStamp);
                  double[] time = dataSet2.getTimestamp();
                  double[] data = dataSet2.getData();
                  points = new IlvDoublePoints();
                  int size = dataSet2.getSize();
                  int dataGroup = 0;
                  for (dataGroup = 0; dataGroup < size; dataGroup++) {
                    points.add(time[dataGroup], data[dataGroup]);
                  }
                  break;
                default:
                  break;
              }
              file.setPoints(lineNo, points);
              monitor.setProgress(progress++);
              lineNo++;
            }
          }
          file.close();
          // Delete the old one and rename the new one
          saveFile.delete();
          if (!perfViewFile.renameTo(saveFile)) {
            throw new IOException("Could not rename " + perfViewFile + " to " + saveFile);
          }
          monitor.setProgress(maxProgress); // Show that it is done.
          JOptionPane.showMessageDialog(m_currentPanel, "\"" + m_view.getName() + "\" saved to file \"" + saveFile.getName() + "\"",
              "Save Succeeded", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
          if (file != null) {
            try {
              file.close();
            } catch (Exception ex) {
              SumoLog.logException(ex);
            }
          }
          if (perfViewFile != null) {
            perfViewFile.delete();
          }
          Utility.showExceptionDialog(m_currentPanel, e);
        }
      }
    };
    Thread thread = new Thread(runnable);
    thread.start();
  }

  /**
   * Prints the visualization panel.  Prompts the user to choose a printer,
   * then on selection, prints it.
   */
  private void print() {
    if (m_currentPanel != this) {
      m_currentPanel.print();
      return;
    }
    try {
      m_printController.print(true);
    } catch (PrinterException e) {
      SumoLog.logException(e);
    }
  }

  /**
   * Shows a print preview, of the printing the visualization panel.
   */
  private void printPreview() {
    if (m_currentPanel != this) {
      m_currentPanel.printPreview();
      return;
    }
    
    // The Frame class is looked up once and cached in frameClass.
    Frame parent = (Frame) SwingUtilities.getAncestorOfClass((frameClass == null) ? (frameClass = classForName("java.awt.Frame")) : frameClass, this);
    m_printController.printPreview(parent);
  }
  
  /**
   * Class reference holder for the java.awt.Frame class.
   */
  static Class frameClass;

  /**
   * Internal helper method for loading classes.
   * @param name
   * @return the Class object for the given name.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error, so callers need no checked-exception handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Creates the user interface used for visualizing the data.
   * 
   * @return The panel containing all the user interface elements.
   */
  final JPanel createComponents() {
    JPanel topLevelPanel = new JPanel();
    int padding = 0;
    // Only binary-file panels get an outer margin.
    if (VIEW_SOURCE_BINARY_FILE == m_viewSource) {
      padding = DEFAULT_SPACING;
    }
    topLevelPanel.setBorder(BorderFactory.createEmptyBorder(padding, padding, padding, padding));
    // One column. The rows are the charts filling the space, a fixed gap, then the control panel
    // at its preferred height.
    double[][] s = { { TableLayout.FILL }, { TableLayout.FILL, DEFAULT_SPACING, TableLayout.PREFERRED } };
    topLevelPanel.setLayout(new TableLayout(s));
    topLevelPanel.add(createChartsPanel(), "0,0");
    // Each call replaces m_controlPanel, so resetViewSourceSilently reaches the most recently
    // built control panel.
    m_controlPanel = new ControlPanel(this);
    topLevelPanel.add(m_controlPanel, "0,2");
    return topLevelPanel;
  }

  /**
   * Creates the panel that holds all the chart data.
   * @return The charts panel.
   */
  private JScrollPane createChartsPanel() {
    int numCharts = 0;
    if (m_view != null) {
      numCharts = m_view.getNumCharts();
    }
    // Make the panel go beyond the bounds of the scroll pane instead of
    // vertically expanding within it.
    JPanel chartsPanel = new JPanel();
    // With no view this is GridLayout(0, 1), which stacks any number of components in one column.
    chartsPanel.setLayout(new GridLayout(numCharts, 1));
    JScrollPane scrollPane = new JScrollPane(chartsPanel);
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setBorder(new BoxBorder(2));
    // No view means no charts. The empty scroll pane is what the placeholder panel shows.
    if (m_view == null) {
      return scrollPane;
    }
    try {
      createChartsFromView();
      // The data model is bound to the charts before they are added to the panel.
      m_dataModel.synchronizeToCharts(m_charts);
       
      // Add the charts, each with its header label.
      for (int i = 0; i < m_charts.size(); i++) {
        IlvChart chart = (IlvChart) m_charts.elementAt(i);
        JLabel header = new JLabel(chart.getHeaderText());
        header.setBorder(BorderFactory.createEmptyBorder(0, 0, DEFAULT_SPACING, 0));
        chart.setHeader(header);
        chartsPanel.add(chart);
      }
      initializePrint();
    } catch (Exception e) {
      SumoLog.logException(e);
      Utility.showExceptionDialog(this, e);
      if (m_printController == null) {
        initializePrint();
      }
    }
    return scrollPane;
  }

  /**
   * Takes the information in the View object and creates the
   * individual chart objects associated with it. 
   * @throws NaException 
   * @throws IOException 
   * @throws FileNotFoundException 
   */
  private void createChartsFromView() throws NaException, FileNotFoundException, IOException {
    boolean isTempFile = false;
    // Panels without a file of their own get a placeholder PerfViewFile now, so every loader can
    // be handed it. It is bound to a temporary file only after all charts exist.
    if (m_dataFile == null) {
      isTempFile = true;
      m_dataFile = new PerfViewFile();
    }
    // Create the loading style for use with the charts.
    IlvStyle style = new IlvStyle(new IlvPattern(14, Color.white, Color.lightGray));
    String[] defaultColors = Colors.getDefaultColorNames();
    // Each tile holds TILE_CAPACITY samples, so its width in seconds is capacity times sample
    // rate. A capacity of 100 at a 2-second rate would give 200-second tiles.
    long timeOffset = Constants.TILE_CAPACITY * m_dataModel.getSampleRate();
    int line = 0;
    int index = 0;
    for (final Iterator chartIt = m_view.getCharts().iterator(); chartIt.hasNext(); index++) {
      Chart tmpChart = (Chart)chartIt.next();
      String chartType = tmpChart.getType();
      // A missing, empty or "default" chart type falls back to AREA_SUPERIMPOSED.
      if (chartType == null || chartType.equals("default") || chartType.equals("")) {
        chartType = "AREA_SUPERIMPOSED";
      }
      String units = tmpChart.getUnits();
      // Non-empty units are wrapped in parentheses: view "V", chart "C" and units "MB" give the
      // title "V - C (MB)".
      if (units.length() != 0) {
        units = " (" + units + ")";
      }
      IlvChart chart = createChart(index, m_view.getName() + " - " + tmpChart.getName() + units);
      IlvDefaultDataSource dataSource = new IlvDefaultDataSource();
      tmpChart.addDataSources(Sumo.getCurrentDFM());
      // Only binary-file panels load without a server connection.
      boolean hasServerConnection = m_viewSource != VIEW_SOURCE_BINARY_FILE;
      Vector lines = tmpChart.getLines();
      int numLines = lines.size();
      IlvStyle[] styles = new IlvStyle[numLines];
      for (int i = 0; i < lines.size(); i++) {
        Line tmpLine = (Line)lines.elementAt(i);
        String colorString = tmpLine.getColor();
        Color color;
        try {
          color = Colors.toColor(colorString);
        } catch (Exception e) {
          // If something is wrong, then use a default color.
          color = Colors.toColor(defaultColors[line % defaultColors.length]);
        }
        // Set up the rendering styles.
        styles[i] = ChartRenderers.getStyle(chartType, color); 
        // Set up the data set tiles for each line.
        DataTileLoader loader = new DataTileLoader(m_dataFile, chart, index, tmpLine, line++, hasServerConnection);
        IlvDefaultDataTileCache cache = new IlvDefaultDataTileCache();
        // Tiles start at the model's current minimum time.
        IlvDataTileController controller = new IlvDataTileController(loader, cache, m_dataModel.getMinX(), timeOffset, Constants.TILE_CAPACITY);
        controller.addDataTileListener(loader);
        IlvLODDataSet dataSet = new IlvLODDataSet(controller);
        dataSet.setName(tmpLine.getFullName());
        dataSet.setLoadingStyle(style);
        // Add loading label
        dataSet.showLoading(true);
        dataSet.setLoadingText("Loading...");
        dataSource.addDataSet(dataSet);
      }
      chart.setDataSource(dataSource);
      IlvChartRenderer renderer = ChartRenderers.createRenderer(chartType);
      renderer.setStyles(styles);
      // Renderer 0 is the one setChartRenderer later replaces.
      chart.setRenderer(0, renderer);
    }
    if (isTempFile) {
      // Views without a file of their own store their data in a temporary binary file.
      File tmpFile = File.createTempFile(TMP_BINARY_FILE, ".npv");
      m_dataFile.initialize(tmpFile, m_view, Constants.TILE_CAPACITY, m_dataModel.getMinX(), m_dataModel.getMaxX(), m_dataModel.getSampleRate(), m_dataModel.getSampleBuffer());
      m_dataFile.setDeleteOnClose(true);
    }
  }

  /**
   * Creates an individual chart with the appropriate font size and
   *  intialization information.
   * @param chartIndex The index of the chart, so it may be synchronized 
   * properly to the other charts.
   * @param title The chart name.
   * @return The new chart.
   */
  private IlvChart createChart(int chartIndex, String title) {
    IlvChart chart = new IlvChart();
    // Added before any configuration, so m_charts order matches chart index order.
    m_charts.addElement(chart);
    chart.setPreferredSize(new Dimension(Constants.CHART_WIDTH, Constants.CHART_HEIGHT));
    int sidesToFill = 1;
    if (chartIndex > 0) {
      sidesToFill = 3;
    }
    Border chartBorder = new CompoundBorder(new CustomBorder(sidesToFill, 1, 0, 0), BorderFactory.createEmptyBorder(8, 8, 8, 8));
    chart.setBorder(chartBorder);
    chart.setHeaderText(title);
    
    // Disabling antialiasing speeds things up at the cost of beauty
    chart.setAntiAliasing(false);
    // set timeline steps definition
    TimeSteps timeSteps = new TimeSteps(IlvTimeUnit.SECOND);
    chart.getXScale().setStepsDefinition(timeSteps);
    // show the time axis
    chart.getXScale().setVisible(true);
    Color foreground = Color.black;
    Color background = new Color(255, 255, 255);
    Color grid = new Color(192, 192, 192);
    chart.getXGrid().setMajorPaint(grid);
    chart.getYGrid(0).setMajorPaint(grid);
    chart.getChartArea().setPlotStyle(new IlvStyle(foreground, background));
    // Set the initial maximum value of the axis
    chart.getYAxis(0).setDataMax(1.0);

    // Build the master-slave hierarchy for the timeline synchronization.
    if (null == m_mainChart) {
      // The first chart becomes the master. Its x range is fixed rather than automatic and is
      // driven by the data model as resizing policy. Every later chart synchronizes its axis to
      // it.
      m_mainChart = chart;
      chart.getXAxis().setAutoDataRange(false);
      chart.getXAxis().setAutoVisibleRange(false);
      chart.setResizingPolicy(m_dataModel);
      // Disable the shift+scroll feature
      chart.setShiftScroll(false);
    } else {
      chart.synchronizeAxis(m_mainChart, 1, true);
    }
    ChartPopupAdapter popupAdapter = new ChartPopupAdapter(this, chart);
    chart.addInteractor(new MouseEventInteractor(this, popupAdapter));
    return chart;
  }

  /**
   * Gets the counter group for this view from the server.
   * @param allowModify
   * @return The first matching counter group.
   * @throws AuthenticationException
   * @throws NaException
   */
  private CounterGroup getCounterGroup(boolean allowModify) throws AuthenticationException, NaException {
    View tmpView = m_view;
    // The first matching counter group is used. If none match, the iterator throws
    // NoSuchElementException, which is not caught here.
    return (CounterGroup)CounterGroup.getCounterGroups(Sumo.getCurrentDFM(), tmpView, allowModify).iterator().next();
  }

  final void startTimer() {
    // Only server-backed panels have a timer; for the others this is a no-op.
    if (m_timer != null) {
      // Convert the time from seconds to milliseconds
      m_timer.setDelay((int) m_dataModel.getSampleRate() * 1000);
      m_timer.setInitialDelay((int) m_dataModel.getSampleRate() * 1000);
      m_timer.start();
    }
  }

  final void stopTimer() {
    if (null != m_timer) {
      m_timer.stop();
    }
  }

  protected void resetView(int viewSource) {
    // Forgets the cached child for this source so switchView builds a new one. Any other source,
    // including binary file, is ignored.
    VisualizationPanel stale = null;
    switch (viewSource) {
      case VIEW_SOURCE_REAL_TIME:
        stale = m_realTimePanel;
        m_realTimePanel = null;
        break;
      case VIEW_SOURCE_HISTORICAL:
        stale = m_historicalPanel;
        m_historicalPanel = null;
        break;
      default:
        return;
    }
    
    // A child that is not displayed is only closed; it is built again when shown.
    if (stale != m_currentPanel) {
      if (stale != null) {
        stale.close();
      }
      return;
    }
    
    // Recreate the panel for this view source.
    switchView(viewSource, true);
  }

  protected void switchView(int viewSource) {
    // Switching from the combo box keeps the previous child alive, only unfocused, so it can be
    // shown again.
    switchView(viewSource, false);
  }
  
  protected boolean isRealTimeRunning() {
    // Children ask their container.
    if (m_parentPanel != this) {
      return m_parentPanel.isRealTimeRunning();
    }

    // Real-time counts as running exactly when a real-time child exists and has not been reset.
    if (m_realTimePanel == null) {
      return false;
    }

    return true;
  }
  
  /** 
   * Switch between historical, real-time views.
   * @param viewSource The view source to switch to.
   * @param closePrevious Whether the previous panel should be closed.  A value
   * of <tt>true</tt> indicates that the panel should be closed.
   */
  protected void switchView(int viewSource, boolean closePrevious) {
    if (m_parentPanel != this) {
      // A child forwards to its container. The forwarded switch keeps the previous panel instead
      // of closing it.
      m_parentPanel.switchView(viewSource);
      return;
    }
    
    new SwingWorker(m_cursorMode) {
      // Children are built lazily from m_view.copy() and cached, so switching back reuses the same
      // panel.
      public Object construct() {
        // Create the child panel for the view source if it does not exist yet.
        switch (viewSource) {
          case VIEW_SOURCE_REAL_TIME:
            if (m_realTimePanel == null) {
              m_realTimePanel = createNewPanel(viewSource, m_view.copy());
            }
            return m_realTimePanel;
          case VIEW_SOURCE_HISTORICAL:
            if (m_historicalPanel == null) {
              m_historicalPanel = createNewPanel(viewSource, m_view.copy());
            }
            return m_historicalPanel;
          default:
            return null;
        }
      }

      public void finished() {
        if (get() == null) {
          // No panel was built; the displayed panel stays and shows its own source again.
          m_currentPanel.m_controlPanel.resetViewSourceSilently();
          return;
        }
        // With closePrevious the displayed child is closed, never the container itself. Otherwise
        // it is only unfocused, and its timer keeps running.
        if (closePrevious) {
          if (m_parentPanel != m_currentPanel) {
            m_currentPanel.close();
          }
        } else {
          m_currentPanel.setFocus(false);
        }
        
        VisualizationPanel panel = (VisualizationPanel) get();
        m_parentPanel.removeAll();
        m_parentPanel.add(panel);
        panel.revalidate();
        panel.repaint();
        // Assigned before focusing, so the call below reaches the new child.
        m_currentPanel = panel;
        m_currentPanel.setFocus(true);
      }
    }.start();
  }

  /** 
   * Creates a new view panel.
   * 
   */
  final VisualizationPanel createNewPanel(int viewSource, View view) {
    VisualizationPanel newPanel = null;
    CounterGroup createdGroup = null;
    
    switch (viewSource) {
      case VIEW_SOURCE_REAL_TIME:
        
        newPanel = null;
        
        try {  
          // Real-time views use their own temporary counter group and view on the server.
          DFM dfm = Sumo.getCurrentDFM();
          // The prefixed, unique name gives each real-time panel its own counter group and view on
          // the server.
          String viewName = Utility.getUniqueName(REALTIME_VIEW_PREFIX + view.getName());
          CounterGroup counterGroup = getCounterGroup(true).copy();
          counterGroup.setName(viewName);
          counterGroup.setDefault(false);
          counterGroup.setIsRealTime(true);
          // Real-time sampling starts at 2 seconds.
          counterGroup.setSampleRate(2L);
          
          // The history buffer is 6 hours long.
          counterGroup.setSampleBuffer(21600L);
          
          counterGroup.create(dfm);
          createdGroup = counterGroup;
          View newView = view.copy();
          newView.setName(viewName);
          newView.setCounterGroupName(viewName);
          
          // For default views, group and appliance are cleared and each data source's instance
          // name is set to its perf object name.
          if (newView.isDefault()) {
            newView.setGroupNameOrId(null);
            newView.setApplianceNameOrId(null);
            setDataSourceInstanceToPerfObject(newView);
          }
          newView.expandGroups(dfm, counterGroup);
          newView.create(dfm);
          // The server copy keeps the unique name; only the local view gets the original name back
          // for display.
          newView.setName(view.getName());
          newPanel = new VisualizationPanel(m_parentPanel, newView, m_cursorMode, viewSource);
        } catch (AuthenticationException e) {
          SumoLog.logException(e);
        } catch (NaException e) {
          DFM.logNaException(e);
        }
        if (newPanel == null && createdGroup != null) {
          try {
            createdGroup.destroy(Sumo.getCurrentDFM());
          } catch (Exception e) {
            SumoLog.logException(e);
          }
        }
        break;
      case VIEW_SOURCE_HISTORICAL:
        newPanel = new VisualizationPanel(m_parentPanel, view, m_cursorMode, viewSource);
        break;
      default:
        break;
    }
    return newPanel;
  }
  
  /**
   * Replaces the current components.
   * @param panel The new components.
   */
  protected void replaceCurrentComponents(JPanel panel) {
    removeAll();
    add(panel);
    panel.revalidate();
    panel.repaint();
    // All supported file items are enabled on every rebuild. The displayed state is refreshed only
    // while this panel has focus.
    m_menuCommands.enableMenuItems(m_menuCommands.getSupportedMenuItems());
    if (m_isFocused) {
      m_menuCommands.displayCurrentState();
    }
  }
  
  /**
   * Uses the perf object name as the instance name of every data source
   * in the view.
   */
  private void setDataSourceInstanceToPerfObject(View view) {
    TreeSet charts = view.getCharts();
    Chart chart;
    Vector lines;
    Line line;
    DataSource dataSource;
    Iterator chartsIterator = charts.iterator();
    Enumeration linesIterator;

    while (chartsIterator.hasNext()) {
      chart = (Chart) chartsIterator.next();
      lines = chart.getLines();
      linesIterator = lines.elements();
      while (linesIterator.hasMoreElements()) {
        line = (Line) linesIterator.nextElement();
        Enumeration dsIterator = line.getDataGroup().getDataSources().elements();

        while (dsIterator.hasMoreElements()) {
          dataSource = (DataSource) dsIterator.nextElement();
          dataSource.setInstanceName(dataSource.getPerfObjectName());
        }
      }
    }
  }

  /**
   * Panel holding the time scroll bar, the data source and sample
   * combo boxes, and the toolbar buttons.
   */
  static class ControlPanel extends JPanel {
    long[] m_sampleRates;
    long[] m_sampleBuffers;
    private ImageIcon m_pauseIcon;
    private ImageIcon m_playIcon;
    private JButton m_pauseButton;
    JButton m_zoomInButton;
    JButton m_zoomOutButton;
    JComboBox m_viewSourceCombo;
    JComboBox m_sampleRateCombo;
    JComboBox m_sampleBufferCombo;
    final VisualizationPanel outer;

    /**
     * Control panel constructor that creates all the buttons, labels,
     * combo boxes, etc.
     * @param outer The visualization panel for which this control panel 
     * applies.
     */ 
    public ControlPanel(final VisualizationPanel outer) {
      super();
      this.outer = outer;
      addMouseListener(outer.m_mouseListener);
      // The scroll bar spans both columns of the first row. The second row has the combo boxes on
      // the left and the toolbar aligned right and bottom.
      double[][] s = { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
      setLayout(new TableLayout(s));
      TimeScrollBar scrollBar = new TimeScrollBar(JScrollBar.HORIZONTAL);
      // The scroll bar shares the data model's range model and reports its adjustments back to it.
      scrollBar.setModel(outer.m_dataModel.getScrollBarModel());
      scrollBar.addAdjustmentListener(outer.m_dataModel);
      add(scrollBar, "0,0,1,0");
      add(createControlComboBoxes(), "0,1");
      add(createControlToolBar(), "1,1,r,b");

      // Defaults are source choice on and sample controls off. Only real-time panels may change
      // rate and buffer.
      m_viewSourceCombo.setEnabled(true);
      m_sampleRateCombo.setEnabled(false);
      m_sampleBufferCombo.setEnabled(false);
      switch (outer.m_viewSource) {
        case VIEW_SOURCE_REAL_TIME:
          m_sampleRateCombo.setEnabled(true);
          m_sampleBufferCombo.setEnabled(true);
          break;
        case 2: // binary file; falls through to the historical checks
          m_viewSourceCombo.setEnabled(false);
          m_pauseButton.setEnabled(false);
        case 1: // historical
          if (outer.m_view != null && !outer.m_view.isAllowed(View.OP_REALTIME)) {
            m_viewSourceCombo.setEnabled(false);
          }
          break;
        default:
          break;
      }
    }

    /**
     * Resets the view source.  Performed silently, so none of the listeners
     * have to fire and cause trouble.
     */
    public void resetViewSourceSilently() {
      // Combo indices equal the view-source constants, so the source value serves as the index.
      Utility.setSelectedIndexSilently(m_viewSourceCombo, outer.m_viewSource);
    }

    private JPanel createControlComboBoxes() {  
      JPanel controlPanel = new JPanel();
      double[][] s = { {TableLayout.PREFERRED, 6.0, TableLayout.PREFERRED, 6.0, TableLayout.PREFERRED}, 
                       {TableLayout.PREFERRED, 1.0, TableLayout.FILL } };
      controlPanel.setLayout(new TableLayout(s));
      controlPanel.add(new JLabel("Data Source:"), "0,0");
      Vector viewSourceChoices = new Vector();
      viewSourceChoices.add("Real-time");
      viewSourceChoices.add("Historical");
      // "File" appears only for binary-file panels, giving index 2 for VIEW_SOURCE_BINARY_FILE.
      if (outer.VIEW_SOURCE_BINARY_FILE == outer.m_viewSource) {
        viewSourceChoices.add("File");
      }
      m_viewSourceCombo = new JComboBox(viewSourceChoices);
      m_viewSourceCombo.setSelectedIndex(outer.m_viewSource);
      m_viewSourceCombo.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          int newViewSource = m_viewSourceCombo.getSelectedIndex();
          if (newViewSource == VIEW_SOURCE_REAL_TIME) {
            // Show a warning if the real-time chart is not already running
            if (outer.isRealTimeRunning() || Utility.showRealTimeWarningDialog((Frame)getTopLevelAncestor())) {
              outer.switchView(newViewSource);
            } else {
              // The user canceled, so switch back to historical
              Utility.setSelectedIndexSilently(m_viewSourceCombo, outer.VIEW_SOURCE_HISTORICAL);
            }
          } else {
            outer.switchView(newViewSource);
          }
        }
      });
      controlPanel.add(m_viewSourceCombo, "0,2");
      createSampleRatesAndBuffers();
      controlPanel.add(new JLabel("Sample Rate:"), "2,0");

      m_sampleRateCombo = new JComboBox();
      int index = 0;
      for (int i = 0; i < m_sampleRates.length; i++) {
        // If the current rate is not in the list, the first entry stays selected.
        if (outer.m_dataModel.getSampleRate() == m_sampleRates[i]) {
          index = i;
        }
        m_sampleRateCombo.addItem(formatSecondsToUnits(m_sampleRates[i]));
      }
      
      m_sampleRateCombo.setSelectedIndex(index);
      m_sampleRateCombo.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          long oldSampleRate = outer.m_dataModel.getSampleRate();
          final long newSampleRate = m_sampleRates[m_sampleRateCombo.getSelectedIndex()];
          // Check if we need to display the warning dialog.
          if (oldSampleRate >= 60 && newSampleRate < 60) {
            if (!Utility.showSampleRateWarningDialog((Frame)getTopLevelAncestor())) {
              // Cancelled, so reset the combo box and return immediately
              for (int i = 0; i < m_sampleRates.length; i++) {
                if (m_sampleRates[i] == oldSampleRate) {
                  // Restored silently so this listener does not run again.
                  Utility.setSelectedIndexSilently(m_sampleRateCombo, i);
                }
              }
              return;
            }
          }
          new SwingWorker(outer.m_cursorMode) {
              public Object construct() {
                  // The new rate goes to the model, the data file and the counter group, then the
                  // group is modified on the server. A server error is only logged; local values
                  // keep the new rate.
                  outer.m_dataModel.setSampleRate(newSampleRate);
                  outer.m_dataFile.setSampleRate(newSampleRate);
                  outer.m_counterGroup.setSampleRate(newSampleRate);
                  try {
                      outer.m_counterGroup.modify(Sumo.getCurrentDFM(), outer.m_counterGroup.getName());
                  } catch (NaException e) {
                      DFM.logNaException(e);
                  }
                return null;
              }
              public void finished() {
                // Restarting picks up the new rate as the timer delay.
                outer.stopTimer();
                outer.startTimer();
              }
          }.start();
        }
      });
      controlPanel.add(m_sampleRateCombo, "2,2");
      controlPanel.add(new JLabel("Sample Buffer:"), "4,0");
      m_sampleBufferCombo = new JComboBox();
      index = 0;
      for (int i = 0; i < m_sampleBuffers.length; i++) {
          if (outer.m_dataModel.getSampleBuffer() == m_sampleBuffers[i]) {
              index = i;
          }
        m_sampleBufferCombo.addItem(formatSecondsToUnits(m_sampleBuffers[i]));
      }
      m_sampleBufferCombo.setSelectedIndex(index);
      m_sampleBufferCombo.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
            new SwingWorker(outer.m_cursorMode) {
                public Object construct() {
                    // Same update order as for the rate. The timer is left alone, since its delay
                    // depends only on the rate.
                    long newSampleBuffer = m_sampleBuffers[m_sampleBufferCombo.getSelectedIndex()];

                    outer.m_dataModel.setSampleBuffer(newSampleBuffer);
                    outer.m_dataFile.setSampleBuffer(newSampleBuffer);
                    outer.m_counterGroup.setSampleBuffer(newSampleBuffer);
                    try {
                        outer.m_counterGroup.modify(Sumo.getCurrentDFM(), outer.m_counterGroup.getName());
                    } catch (NaException e) {
                        DFM.logNaException(e);
                    }
                    
                    return null;
                }
                public void finished() {
                }
            }.start();
        }
      });
      controlPanel.add(m_sampleBufferCombo, "4,2");
      return controlPanel;
    }

    private void createSampleRatesAndBuffers() {
      if (outer.m_viewSource == VIEW_SOURCE_REAL_TIME) {
        // Values are in seconds.
        m_sampleRates = new long[] { 1, 2, 3, 4, 5, 10, 15, 30, 60, 
                                     60 * 5, 
                                     60 * 10, 
                                     60 * 15,
                                     60 * 30,
                                     3600 };
        m_sampleBuffers = new long[] { 3600 * 6,
                                       3600 * 12, 
                                       86400,
                                       86400 * 5, 
                                       86400 * 10 };
      } else {
        // Other sources offer a single entry holding their current rate and buffer.
        m_sampleRates = new long[1];
        m_sampleRates[0] = outer.m_dataModel.getSampleRate();
        m_sampleBuffers = new long[1];
        m_sampleBuffers[0] = outer.m_dataModel.getSampleBuffer();
      }
    }

    private String formatSecondsToUnits(long timeInSeconds) {
      // Unit lengths are in milliseconds and are divided down to seconds below.
      double[] millisecondUnits = { IlvTimeUnit.YEAR.getMillis(), IlvTimeUnit.MONTH.getMillis(), IlvTimeUnit.DAY.getMillis(),
          IlvTimeUnit.HOUR.getMillis(), IlvTimeUnit.MINUTE.getMillis(), IlvTimeUnit.SECOND.getMillis() };
      String[] unitStrings = { "year", "month", "day", "hour", "min", "sec" };
      for (int i = 0; i < millisecondUnits.length; i++) {
        int timeUnitInSeconds = (int) (millisecondUnits[i]/1000);
        // Units are tried from largest to smallest, and the first one that divides the value
        // evenly wins. 300 is not a whole number of hours but is "5 min", 21600 gives "6 hour" and
        // 432000 gives "5 day". Zero divides by every unit but gives a count of 0 each time, so it
        // falls through to the empty string.
        if (0 == (timeInSeconds % timeUnitInSeconds)) {
          long unitCount = timeInSeconds / timeUnitInSeconds;
          if (unitCount > 0) {
            String theUnit = unitStrings[i];
            return new String("" + unitCount + " " + theUnit);
          }
        }
      }
      return "";
    }

    private JPanel createControlToolBar() {
      JPanel toolBar = new JPanel();
      final int BUTTON_SIZE = 27;
      // Cell 1 holds the legend toggle, 3 and 8 the separators, 5 and 6 zoom out and in, and 10
      // the pause button. Column 0 stays empty.
      double[][] s = { { BUTTON_SIZE, BUTTON_SIZE, 1.0, TableLayout.PREFERRED, 0, 
                         BUTTON_SIZE, BUTTON_SIZE, 1.0, TableLayout.PREFERRED, 0, 
                         BUTTON_SIZE }, { BUTTON_SIZE + 1 } };
      toolBar.setLayout(new TableLayout(s));
      toolBar.setBorder(BorderFactory.createEmptyBorder());
      
      ImageIcon legend24Icon = Utility.getIcon("Legend24.gif");
      ActionListener toggleLegendListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          int maxLegendHeight = 0;
          boolean legendVisible = false;
          // Show or hide all the legends
          for (int i = 0; i < outer.m_charts.size(); i++) {
            IlvChart chart = (IlvChart) outer.m_charts.elementAt(i);
            Dimension legendSize;
            if (chart.isLegendVisible()) {
              legendVisible = true;
              legendSize = chart.getLegend().getSize();
              chart.setLegendVisible(false);
            } else {
              chart.setLegendVisible(true);
              // A legend being shown is measured by its preferred size; one being hidden, by its
              // current size.
              legendSize = chart.getLegend().getPreferredSize();
            }
            if (legendSize.height > maxLegendHeight) {
              maxLegendHeight = legendSize.height;
            }
          }
          if (legendVisible) {
            // If any legend was visible, this click hides them all, so charts shrink instead of
            // grow. With legends of 30 and 40 pixels, every chart height changes by 40.
            maxLegendHeight *= -1;
          }
          // Change the size of all the charts
          for (int i = 0; i < outer.m_charts.size(); i++) {
            IlvChart chart = (IlvChart) outer.m_charts.elementAt(i);
            Dimension chartDimension = chart.getSize();
            // Heights are based on each chart's current size, not its earlier preferred size.
            chart.setPreferredSize(new Dimension(chartDimension.width, chartDimension.height + maxLegendHeight));
          }
        }
      };
      JToggleButton legendToggle = new JToggleButton();
      legendToggle.addActionListener(toggleLegendListener);
      legendToggle.setIcon(legend24Icon);
      legendToggle.setToolTipText("Toggle Legend");
      toolBar.add(legendToggle, "1,0");
      toolBar.add(new JSeparator(SwingConstants.VERTICAL), "3,0");
      ImageIcon zoomOut24Icon = Utility.getIcon("ZoomOut24.gif");
      ActionListener zoomOutListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          outer.m_dataModel.zoomOut(m_zoomInButton, m_zoomOutButton);
        }
      };
      m_zoomOutButton = new JButton();
      m_zoomOutButton.addActionListener(zoomOutListener);
      m_zoomOutButton.setToolTipText("Zoom Out");
      m_zoomOutButton.setIcon(zoomOut24Icon);
      toolBar.add(m_zoomOutButton, "5,0");
      ImageIcon zoomIn24Icon = Utility.getIcon("ZoomIn24.gif");
      ActionListener zoomInListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          outer.m_dataModel.zoomIn(m_zoomInButton, m_zoomOutButton);
        }
      };
      m_zoomInButton = new JButton();
      m_zoomInButton.addActionListener(zoomInListener);
      m_zoomInButton.setToolTipText("Zoom In");
      m_zoomInButton.setIcon(zoomIn24Icon);
      toolBar.add(m_zoomInButton, "6,0");
      toolBar.add(new JSeparator(SwingConstants.VERTICAL), "8,0");
      ActionListener togglePauseListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          togglePause();
        }
      };
      JButton pauseButton = new JButton();
      pauseButton.addActionListener(togglePauseListener);
      pauseButton.setToolTipText("Play/Pause");
      toolBar.add(pauseButton, "10,0");
      m_pauseButton = pauseButton;
      setPauseButtonIconState();
      return toolBar;
    }
    
    final void togglePause() {
      // Pausing only stops or restarts the refresh timer; no server call is made.
      if (outer.m_isPaused) {
        // If it is currently paused, start it again.
        outer.m_timer.start();
      } else {
        // If it's not paused, stop it from polling the server.
        outer.m_timer.stop();
      }
      outer.m_isPaused = !outer.m_isPaused;
      setPauseButtonIconState();
    }

    private void setPauseButtonIconState() {
      // Icons are loaded on first use and reused.
      if (null == m_pauseIcon) {
        m_pauseIcon = Utility.getIcon("Pause24.gif");
      }
      if (null == m_playIcon) {
        m_playIcon = Utility.getIcon("Play24.gif");
      }
      // A paused panel shows the play icon.
      if (outer.m_isPaused) {
        m_pauseButton.setIcon(m_playIcon);
      } else {
        m_pauseButton.setIcon(m_pauseIcon);
      }
    }
  }

  /**
   * Class used to control the behavior of the file-related menu
   * items when this visualization panel is in focus.
   */
  private class VisualMenuCommands extends MenuCommands {
    public int getSupportedMenuItems() {
      // A bit mask of the file menu items this panel handles.
      return FILE_SAVE | FILE_SAVE_AS | FILE_EXPORT | FILE_PRINT | FILE_PRINT_PREVIEW;
    }
    
    public void fileSave() {
      // After the first choice, Save writes to the same file without asking. Save As replaces the
      // remembered file.
      if (m_lastSelectedBinaryFile == null) {
        Frame parent = (Frame)getTopLevelAncestor();
        MainWin.binaryFileChooser.setDialogTitle(Constants.FILE_SAVE);
        int returnVal = MainWin.binaryFileChooser.showSaveDialog(parent);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
          return;
        }
        m_lastSelectedBinaryFile = MainWin.binaryFileChooser.getSelectedFile();  
      }
      saveToFileAsBinary(m_lastSelectedBinaryFile);
    }
    
    public void fileSaveAs() {
      Frame parent = (Frame)getTopLevelAncestor();
      MainWin.binaryFileChooser.setDialogTitle(Constants.FILE_SAVE_AS);
      if (m_lastSelectedBinaryFile!= null) {
        MainWin.binaryFileChooser.setSelectedFile(m_lastSelectedBinaryFile);  
      }
      int returnVal = MainWin.binaryFileChooser.showSaveDialog(parent);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        m_lastSelectedBinaryFile = MainWin.binaryFileChooser.getSelectedFile();
        saveToFileAsBinary(m_lastSelectedBinaryFile);
      }
    }

    public void fileExport() {
      Frame parent = (Frame)getTopLevelAncestor();
      MainWin.exportFileChooser.setDialogTitle(Constants.FILE_EXPORT);
      if (m_lastSelectedExportedFile!= null) {
        MainWin.exportFileChooser.setSelectedFile(m_lastSelectedExportedFile);  
      }
      int returnVal = MainWin.exportFileChooser.showSaveDialog(parent);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        m_lastSelectedExportedFile = MainWin.exportFileChooser.getSelectedFile();
        // The export format follows the chooser's selected filter, not the typed name.
        String extension = ((SimpleFileFilter)MainWin.exportFileChooser.getFileFilter()).getExtension();
        if (fileExists(m_lastSelectedExportedFile, extension)) {
          MessageFormat formatter = new MessageFormat(EXPORT_SAVE_WARNING);
          Object[] errorObject = {getDisplayName(m_lastSelectedExportedFile, extension)};
          int option = JOptionPane.showConfirmDialog(m_currentPanel, 
              formatter.format(errorObject), EXPORT_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
          if (option != JOptionPane.YES_OPTION) {
            return;
          }
        }
        // Any other filter extension exports nothing.
        if (extension.equals(".xml".toLowerCase())) {
          saveToFileAsXml(m_lastSelectedExportedFile);
        } else if (extension.equals(".csv".toLowerCase())) {
          saveToFileAsCsv(m_lastSelectedExportedFile);
        } 
      }
    }

    private boolean fileExists(File selectedFile, String extension) {
      String path = selectedFile.getPath();
      // Same extension rule as the save methods, so the check and the message concern the file
      // that will actually be written.
      if (!path.toLowerCase().endsWith(extension)) {
        selectedFile = new File(path + extension);
      }
      // If the file exists, display warning.
      if (selectedFile.exists()) {
        return true;
      }
      return false;
    }
    
    private String getDisplayName(File selectedFile, String extension) {
      String path = selectedFile.getPath();
      if (!path.toLowerCase().endsWith(extension)) {
        selectedFile = new File(path + extension);
      }
      return selectedFile.getName();
    }
    
    public void filePrint() {
      print();
    }
    
    public void filePrintPreview() {
      printPreview();
    }
  }

  /**
   * Object used to handle mouse events on the charts themselves.
   */
  private static class MouseEventInteractor extends IlvChartInteractor {
    PopupMouseAdapter _popup;
    private final VisualizationPanel outer;

    /**
     * Constructor.
     * @param outer The visualization panel.
     * @param popup The popup menu to be used with the chart.
     */
    public MouseEventInteractor(final VisualizationPanel outer, PopupMouseAdapter popup) {
      this.outer = outer;
      _popup = popup;
      // Needed so processMouseEvent receives mouse events.
      enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }
    
    /**
     * When the mouse is pressed or released, call the appropriate popup menu method.
     * @param evt MouseEvent for the mouse button.
     */
    public void processMouseEvent(MouseEvent evt) {
      if (_popup != null) {
        // Only press and release reach the popup adapter; other mouse events are ignored.
        if (evt.getID() == MouseEvent.MOUSE_PRESSED) {
          _popup.mousePressed(evt);
        } else if (evt.getID() == MouseEvent.MOUSE_RELEASED) {
          _popup.mouseReleased(evt);
        }
      }
    }
  }
  
  /**
   * Listener class that handles the display of the rendering
   * styles for the charts.
   */
  private static class ChartPopupAdapter extends PopupMouseAdapter implements ChartPopupListener {
    IlvChart _chart;
    private final VisualizationPanel outer;

    /**
     * Constructor.
     * @param outer The visualization panel.
     * @param chart The current chart used.
     */
    public ChartPopupAdapter(final VisualizationPanel outer, IlvChart chart) {
      this.outer = outer;
      _chart = chart;
    }
    
    /**
     * Pop up a menu containing the different rendering styles.
     */
    public void mouseClickedPopup(MouseEvent evt) {
      JPopupMenu popup = ChartRenderers.createPopupMenu(this);
      popup.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    public void mouseClickedNormal(MouseEvent me) {
      // Do nothing for now.
    }
    
    public void setChartRenderer(String renderer) {
      // Works on renderer 0, the one createChartsFromView installs.
      IlvStyle[] oldStyles = _chart.getRenderer(0).getStyles();
      IlvStyle[] newStyles = new IlvStyle[oldStyles.length];
      for (int i = 0; i < oldStyles.length; i++) {
        // Keep each line's color when switching the renderer.
        newStyles[i] = ChartRenderers.getStyle(renderer, (Color)oldStyles[i].getStrokePaint());
      }
      IlvChartRenderer rend = ChartRenderers.createRenderer(renderer);
      rend.setStyles(newStyles);
      _chart.setRenderer(0, rend);
    }
  }
}
