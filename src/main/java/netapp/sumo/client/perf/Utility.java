package netapp.sumo.client.perf;

import com.incors.plaf.kunststoff.KunststoffLookAndFeel;

import ilog.views.chart.data.IlvDefaultDataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import netapp.sumo.Sumo;
import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSet;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * The class <code>Utility</code> contains static methods
 */
public class Utility
{

	static final String OS_NAME="os.name";
	static final String OS_WINDOWS_PREFIX="Windows";
	static final String OS_MAC_PREFIX="Mac";

	static final String FILE_PREFIX = "netappPerfView";
	static final String FILE_SUFFIX = ".tmp";

	static final String BROWSER_WIN_PATH = "rundll32";
	static final String BROWSER_WIN_FLAG = "url.dll,FileProtocolHandler";
	static final String BROWSER_OTHER_PATH = "netscape";
	static final String BROWSER_OTHER_FLAG = "-remote openURL";

	/**
	 * show error dialog
	 * @param owner - parent component
	 * @param exception - exception which is described in a dialog message
	 */
	public static void showExceptionDialog (Component owner, Exception exception)
	{
		// The message dialog is modal, so the error is logged only after the user closes it.
		JOptionPane.showMessageDialog(owner, exception, Constants.TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
		SumoLog.logError (exception);
	}

	/**
	 * Set the index of the selected menu in a JComboBox, temporarily
	 * disabling its action listeners to prevent an event from being fired.
	 */
	public static void setSelectedIndexSilently(JComboBox jc, int index) {
		// Only action listeners are detached, so item listeners still see the selection change.
		// The listener class is looked up once and cached in actionListenerClass.
		Object[] listenerList = (Object[]) jc.getListeners(
			actionListenerClass == null ?
			(actionListenerClass = classForName("java.awt.event.ActionListener"))
			: actionListenerClass);		
		for(int j = 0; j < listenerList.length; j++)
			jc.removeActionListener((ActionListener) listenerList[j]);
		jc.setSelectedIndex(index);	
		// Re-adding the listeners after the change lets later user selections fire as before.
		for(int j = 0; j < listenerList.length; j++)
			jc.addActionListener((ActionListener) listenerList[j]);
	}
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// A missing class becomes an error rather than a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Disables every descendant recursively but leaves cont itself enabled, and returns cont for
	 * chaining.
	 */
	public static Container disableContainer(Container cont) {
		Component[] comp = cont.getComponents();
		for(int i = 0; i < comp.length; i++) {
			comp[i].setEnabled(false);
			if(comp[i] instanceof Container) {
				disableContainer((Container)comp[i]);
			}
		}
		return cont;
	}
	private static Class actionListenerClass;

	/**
	 * returns unique name, based on the parameter
	 * @param name - name to base the new name on
	 * @return String with unique name
	 */
	public static String getUniqueName (String name)
	{
		// Unique only across different milliseconds: the same name twice within one millisecond
		// yields equal strings.
		String returnValue = new String (name + "@" + System.currentTimeMillis());

		return returnValue;
	}
	
	/**
	 * get the icon
	 * @param file filename
	 * @return ImageIcon
	 */
	public static ImageIcon getIcon(String file)
	{
		return new ImageIcon(Sumo.getImageDir() + 
					Sumo.getSeparator() + file);
	}
	
	/**
	 * get the status icon
	 * @param file filename
	 * @return ImageIcon
	 */
	public static ImageIcon getStatusIcon(String file)
	{
		// Status icons are read from a statusBar subdirectory of the image directory.
		return new ImageIcon(Sumo.getImageDir() + 
					Sumo.getSeparator() + "statusBar" + 
					Sumo.getSeparator() + file);
	}
	
	/**
	 * configures a text area to look like a JLabel
	 * @param area
	 */
	public static void configureAsLabel(JTextArea area)
	{
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
		// Colors and font are copied from the look and feel current at call time. A later change
		// of look and feel does not update this area.
		area.setBackground((Color)UIManager.get("Label.background"));
		area.setForeground((Color)UIManager.get("Label.foreground"));
		area.setFont(UIManager.getFont("Label.font"));
		area.setBorder(null);
	}
	
	/**
	 * Display a warning dialog.
	 * @param owner the parent window.
	 * @return boolean 'true' if the user has confirmed he wants to proceed.
	 */
	public static boolean showSampleRateWarningDialog(Window owner) {
		// With the setting off, returns true without showing anything. The opt-out is written
		// through a new Settings instance and committed, and the answer is read from the dialog
		// once show returns.
		boolean answer;
		WarningDialog dialog;

		// Check if the dialog should be displayed or not
		if (!Settings.getDefault().getConfirmSampleRate(true))
			return true;
		// Show dialog
		dialog = getWarningDialog(owner, Constants.WARNING_SAMPLE_RATE);
		dialog.show();
		// Store the user's choice to stop showing the warning
		if (!dialog.isDisplayWarning()) {
			Settings settings = new Settings();
			settings.setConfirmSampleRate(false);
			settings.commit();
		}
		answer = dialog.isYes();
		return answer;
	}

	/**
	 * Display a warning dialog.
	 * @param owner the parent window.
	 * @return boolean 'true' if the user has confirmed he wants to proceed.
	 */
	public static boolean showRealTimeWarningDialog(Window owner) {
		// Same pattern as the sample rate warning, using the real-time setting.
		boolean answer;
		WarningDialog dialog;

		// Check if the dialog should be displayed or not
		if (!Settings.getDefault().getConfirmRealTime(true))
			return true;
		// Show dialog
		dialog = getWarningDialog(owner, Constants.WARNING_REAL_TIME);
		dialog.show();
		// Store the user's choice to stop showing the warning
		if (!dialog.isDisplayWarning()) {
			Settings settings = new Settings();
			settings.setConfirmRealTime(false);
			settings.commit();
		}
		answer = dialog.isYes();
		return answer;
	}

	/**
	 * Display a warning dialog.
	 * @param owner the parent window.
	 * @return boolean 'true' if the user has confirmed he wants to proceed.
	 */
	public static boolean showDFMUpgradeWarningDialog(Window owner) {
		// Same pattern again, using the DFM upgrade setting and a separate title and message.
		boolean answer;
		WarningDialog dialog;

		// Check if the dialog should be displayed or not
		if (!Settings.getDefault().getConfirmDFMUpgrade(true))
			return true;
		// Show dialog
		dialog = getWarningDialog(owner,
			Constants.WARNING_DFM_UPGRADE_TITLE,
			Constants.WARNING_DFM_UPGRADE_MESSAGE);
		dialog.show();
		// Store the user's choice to stop showing the warning
		if (!dialog.isDisplayWarning()) {
			Settings settings = new Settings();
			settings.setConfirmDFMUpgrade(false);
			settings.commit();
		}
		answer = dialog.isYes();
		return answer;
	}

	/**
	 * Get a warning dialog.
	 * @param owner the parent component.
	 * @param messagePlacement the message passed to the dialog.
	 */
	public static WarningDialog getWarningDialog
		(Window owner, String messagePlacement)
	{
		WarningDialog dialog = null;
		// Frame and JDialog owners are kept. Any other window, or null, gives a dialog with no
		// owner.
		if (owner instanceof Frame)
			dialog = new WarningDialog((Frame)owner, messagePlacement);
		else if (owner instanceof JDialog)
			dialog = new WarningDialog((JDialog)owner, messagePlacement);
		else
			dialog = new WarningDialog((Frame)null, messagePlacement);
		return dialog;
	}

	/**
	 * Get a warning dialog.
	 * @param owner the parent component.
	 * @param title the title of the Dialog
	 * @param message the body of text for the Dialog
	 */
	public static WarningDialog getWarningDialog(Window owner, String title, String message)
	{
		WarningDialog dialog = null;
		if (owner instanceof Frame)
			dialog = new WarningDialog((Frame)owner, title, message);
		else if (owner instanceof JDialog)
			dialog = new WarningDialog((JDialog)owner, title, message);
		else
			dialog = new WarningDialog((Frame)null, title, message);
		return dialog;
	}
	
	/**
	 * determines if the local operating system is windows
	 * @return boolean indicating whether the local operating system is windows
	 */
	public static boolean isWindowsPlatform()
	{
		// Matches on the os.name prefix. A missing property counts as not Windows.
		String osName = System.getProperty(OS_NAME);
		if(osName != null && osName.startsWith(OS_WINDOWS_PREFIX)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * determines if the local operating system is apple-based
	 * @return boolean indicating whether the local operating system is apple related
	 */
	public static boolean isApplePlatform()
	{
		String osName = System.getProperty(OS_NAME);
		if(osName != null && osName.startsWith(OS_MAC_PREFIX)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * displays a URL in a browser: the Windows URL handler on Windows, netscape elsewhere
	 */
	public static void displayUrl(String url)
	{
		// On Windows the URL goes to the system URL handler without waiting. Elsewhere, netscape
		// -remote openURL(url) runs first; if it exits non-zero, netscape is started with the URL
		// alone. On Mac the command is split on spaces into an argument array. IO and interrupt
		// errors are logged, never thrown.
		boolean isWindows = isWindowsPlatform();
		boolean isApple = isApplePlatform();
		Process proc = null;
		String[] cmdArray = null;
		String cmd = null;

		try {
			if(isWindows) {
				cmd = BROWSER_WIN_PATH + " " + BROWSER_WIN_FLAG + " " + url;
				proc = Runtime.getRuntime().exec(cmd);
			} else {
				//platform may be netscape-based or unix-like

				cmd = BROWSER_OTHER_PATH + " " + BROWSER_OTHER_FLAG + "(" + url + ")";

				if(isApple) {
					cmdArray = (String[])Utility.tokenizeToArray(cmd," ");
					proc = Runtime.getRuntime().exec(cmdArray);
				} else {
					proc = Runtime.getRuntime().exec(cmd);
				}

				try {
					// waitFor blocks the calling thread until the remote command exits.
					if(proc.waitFor() != 0) {
						//remote command failed
						//execute w/o netscape flags
						cmd = BROWSER_OTHER_PATH + " " + url;

						if(isApple) {
							cmdArray = (String[])Utility.tokenizeToArray(cmd," ");
							proc = Runtime.getRuntime().exec(cmdArray);
						} else {
							proc = Runtime.getRuntime().exec(cmd);
						}
					}
				} catch (InterruptedException e) {
					SumoLog.logException(e);
				}
			}

		} catch(IOException e) {
			SumoLog.logException(e);
		}
	}

	/**
	 * tokenizes a string into an array of strings
	 * @param string strings to be tokenized
	 * @param delim delimiters
	 * @return tokenizedArray
	 */
	public static Object[] tokenizeToArray(String string, String delim)
	{
		// Runs of delimiters yield no empty tokens, and an empty or all-delimiter string gives an
		// empty array.
		Vector vector = new Vector();
		StringTokenizer tokenizer = new StringTokenizer(string,delim);
		while(tokenizer.hasMoreElements()) {
			vector.add(tokenizer.nextToken());
		}
		return vector.toArray();
	}

	/**
		* set Swing look and feel from the settings, falling back to
		* the system LAF (UIManager.getSystemLookAndFeelClassName())
		*/
	public static void setLookAndFeel() {
		// The value "netapp" selects Kunststoff. Null falls back to the system look and feel, and
		// the JDK Windows class name is replaced by net.java.plaf.windows.WindowsLookAndFeel. A
		// failure is logged, and the current look and feel stays.
		String laf = Settings.getDefault().getGuiLookAndFeel();

		try {

			if(laf != null && laf.compareTo("netapp") == 0) {
				UIManager.setLookAndFeel(new KunststoffLookAndFeel());
			} else {
				if (laf == null)
					laf = UIManager.getSystemLookAndFeelClassName();
				if(laf.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {
						laf = "net.java.plaf.windows.WindowsLookAndFeel";

				}
				UIManager.setLookAndFeel(laf);
			}

		} catch (Exception e) {
			SumoLog.logError("Unable to set system look and feel: " + e );
		}

		// Runs even after a failure. It must follow setLookAndFeel, which installs a fresh
		// defaults table that would drop this entry.
		UIManager.getDefaults().put("SplitPaneDivider.border", BorderFactory.createEmptyBorder());

	}

	/**
	 * creates a new temporary file; outside Windows it is created
	 * in the same directory as the given file
	 * @param file existing file
	 * @return File new file
	 */
	public static File createTempFile(File file)
		throws IOException
	{
		File newFile = null;

		// On Windows the file goes to the default temp directory. Elsewhere it is dot-prefixed and
		// placed beside file, on the same file system. A file with no parent directory falls back
		// to the default temp directory.
		if(isWindowsPlatform()) {
			newFile = File.createTempFile(FILE_PREFIX, FILE_SUFFIX);
		} else {
			newFile = File.createTempFile("." + FILE_PREFIX, FILE_SUFFIX, file.getParentFile());
		}
		return newFile;
	}
	
	/**
	 * Expands the JTree Main group Nodes that are stored in a Vector
	 */
	public static void expandTree(JTree tree, Vector objectTreeNodes)
	{
		// Expands only direct children of the root whose toString equals that of a node in
		// objectTreeNodes. The root must be an ObjectTreeNode, and every root child and vector
		// element a MainGroupNode, or a ClassCastException follows. An empty vector expands
		// nothing.
		DefaultTreeModel treeModel = (DefaultTreeModel)tree.getModel();
		ObjectTreeNode rootTreeNode = (ObjectTreeNode)treeModel.getRoot();
		
		for (int i=0; i < treeModel.getChildCount(rootTreeNode); i++)
		{
			MainGroupNode mainGroupNode = (MainGroupNode)treeModel.getChild(rootTreeNode,i);
			String MainGroupNodeName = mainGroupNode.toString();
			for (int j=0; j < objectTreeNodes.size(); j++)
			{
				if (MainGroupNodeName.compareTo(((MainGroupNode)objectTreeNodes.elementAt(j)).toString()) == 0)
				{
					TreePath treePath = new TreePath(rootTreeNode);
					treePath = treePath.pathByAddingChild(mainGroupNode);
					tree.expandPath(treePath);
				}
			}// j
		}// i
	}// method
	
	// Static helpers that fetch performance data for one appliance and write data sets out through
	// ExportImportData.

	/** Fetches cpu0 busy data for the appliance from the current DFM */
	public static DataSet getData(
		String applianceName,
		long startTime,
		long endTime) {

		// create a counter group
		CounterGroup counterGroup = new CounterGroup("cpu basic");

		// Stays null if the fetch throws, so callers must handle a null result.
		DataSet currentDataSet=null;
		try {
			currentDataSet  =
				new DataSource(
					new Appliance(applianceName),
					new PerfObject("CPU"),
					new Counter("cpu_busy"),
					new Instance("cpu0"),
					"")
					.getData(Sumo.getCurrentDFM(), counterGroup, startTime, endTime);
		}catch (Exception e) {
			// The exception is logged and not rethrown, so failure shows only as a null return.
			SumoLog.logException(e);
		}		
		return currentDataSet;
	}

	/**
	 * Builds a small graph/chart XML header and writes it with the data sets. It then reopens the
	 * same file, reads one tile with the fixed arguments 4 and 7, and logs every x/y point.
	 * Nothing is returned and no exception escapes.
	 */
	public static void exportDataToFile(String filename, Vector dataSets) {
		try {
			DocumentBuilderFactory dbf =
				DocumentBuilderFactory.newInstance();
			//  create an instance of a document builder
			DocumentBuilder documentBuilder;
			documentBuilder = dbf.newDocumentBuilder();
			Document document = documentBuilder.newDocument();	
			Element graphElem = document.createElement("graph");
			document.appendChild(graphElem);
			Element nameElem = document.createElement("name");
			Text nameTextNode = document.createTextNode("graph 1");
			nameElem.appendChild(nameTextNode);
			
			graphElem.appendChild(nameElem);			
			Element chartElem = document.createElement("chart");
			graphElem.appendChild(chartElem);				
			nameElem = document.createElement("name");
			nameTextNode = document.createTextNode("chart 1");
			nameElem.appendChild(nameTextNode);
			chartElem.appendChild(nameElem);	

			Transformer transformer = TransformerFactory.newInstance().newTransformer();

			DOMSource domSource = new DOMSource(document);

			// input from source( domSource ) and move to output stream ( output )
			ByteArrayOutputStream output = new ByteArrayOutputStream();
				
			transformer.transform(domSource, new StreamResult(output));
			// Decoded with the platform default charset.
			String xml =  new String(output.toByteArray());  
			SumoLog.logDebug("xml output:"+xml);

			ExportImportData exportImportData = new ExportImportData();
			// A failed write is only logged; the read-back below still runs.
			if (!exportImportData.write(filename, dataSets, xml)) {
				SumoLog.logError("error in saving data");
			}
			
			SumoLog.logDebug("reading tile data");
			if (!exportImportData.readOpen(filename)) {
				SumoLog.logError("error in readStart");
			}	
			long totalRecords = exportImportData.getDataRows();
			String temp = Long.toString(totalRecords);
			SumoLog.logDebug("rows:"+temp);
			// A row count of -1 means nothing to read, so the tile read and readClose are both
			// skipped.
			if (totalRecords != -1L) {
				if (!exportImportData.readDataTile(4L, 7L)) {
					SumoLog.logError("error in readTile");
				}
				Vector dataSet2s = exportImportData.getDataTile();
				
				if(dataSet2s!=null) {
					SumoLog.logDebug("extracted data");
					for (int i = 0; i < dataSet2s.size(); i++) {
						// Assumes every tile element is an IlvDefaultDataSet. Any other type
						// throws ClassCastException, which the generic catch below logs.
						IlvDefaultDataSet dataSet2 = (IlvDefaultDataSet)dataSet2s.elementAt(i);
						SumoLog.logDebug("ds size:"+Integer.toString(dataSet2.getDataCount()));
						for (int j = 0; j < dataSet2.getDataCount(); j++) {
							SumoLog.logDebug("x:"+Double.toString(dataSet2.getXData(j)));
							SumoLog.logDebug("y:"+Double.toString(dataSet2.getYData(j)));
						}
					}
				}else {
					SumoLog.logError("extract failed");
				}
				if (!exportImportData.readClose()) {
					SumoLog.logError("error in readClose");
				}
			}
		} catch (ParserConfigurationException pce) {
			SumoLog.logException(pce);
		} catch (TransformerConfigurationException tce) {
			SumoLog.logException(tce);
		} catch (TransformerException te) {
			SumoLog.logException(te);
		} catch (Exception ex) {
			SumoLog.logException(ex);
		}

	}
}
