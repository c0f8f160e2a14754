/*
 * Builds the performance viewer's main frame, with a toolbar, a status bar and a split pane
 * holding a group tree beside a desktop of internal SubWin windows. Opening a file or clicking a
 * tree node builds a SubWin through a SwingWorker, and addToWorkArea then places it, selects it
 * and records it in _openWindows under its own Window-menu item. FrameListener undoes that record
 * when the frame closes. The window commands are enabled by an add and disabled when the last
 * window closes. The choosers, the status bar and _menuCommands are static and are filled in by
 * the constructor, so static helpers such as createPopupMenu work only after a MainWin has been
 * constructed.
 */
package netapp.sumo.client.perf;

import ilog.views.IlvUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import info.clearthought.layout.TableLayout;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.border.BoxBorder;
import netapp.sumo.client.perf.border.CustomBorder;
import netapp.sumo.client.perf.tree.LazyTreeListener;
import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.help.Help;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.About;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.Privileges;

public class MainWin extends SFrame implements ComponentListener {
	/**
	 * These choosers stay null until setLookAndFeel runs inside the constructor, so code elsewhere
	 * can use them only after a MainWin exists.
	 */
	public static JFileChooser exportFileChooser = null,
        binaryFileChooser = null, xmlFileChooser = null;

	/**
	 * The bar is created with no parent, and the constructor sets this frame as its parent before
	 * adding it.
	 */
	public static StatusBar statusBar = new StatusBar(null);

	/* Area displays */

	private GroupBrowserPanel _groupBrowserPanel = null;

	/**
	 * Delegates to the static _menuCommands, which only the constructor assigns, so a call before
	 * any MainWin exists throws a NullPointerException.
	 */
	public static JPopupMenu createPopupMenu(final int[] commands) {
		return _menuCommands.createPopupMenu(commands);
	}

	/**
	 * Bit flags joined with OR, so one int carries the whole set; these commands are enabled as
	 * soon as the frame is built.
	 */
	private final int MENU_DEFAULT_COMMANDS = MenuCommands.HELP_CONTENTS | MenuCommands.HELP_ABOUT
                | MenuCommands.FILE_OPEN_PERF_FILE | MenuCommands.FILE_IMPORT | MenuCommands.FILE_EXIT | MenuCommands.VIEW_TOOLBAR
                | MenuCommands.VIEW_HIDE_NAVIGATION | MenuCommands.VIEW_SHOW_NAVIGATION | MenuCommands.VIEW_LOG_FILE;

	/**
	 * Enabled when addToWorkArea adds a window, and disabled by FrameListener once _openWindows
	 * becomes empty.
	 */
	private final int MENU_WINDOW_COMMANDS = MenuCommands.FILE_NEW_WINDOW | MenuCommands.FILE_CLOSE_WINDOW | MenuCommands.WINDOW_CASCADE 
                | MenuCommands.WINDOW_TILE_HORZ | MenuCommands.WINDOW_TILE_VERT;

	/**
	 * A non-static inner class, so each handler reads and writes the enclosing MainWin's fields
	 * directly.
	 */
	class SumoMenuCommands extends MenuCommands {
		private SumoMenuCommands() {
			super();
		}

		/**
		 * Supports both masks, even though the window commands start disabled.
		 */
		public int getSupportedMenuItems() {
			return MENU_DEFAULT_COMMANDS | MENU_WINDOW_COMMANDS;
		}

		/**
		 * Preselects _binaryFile when it is set.
		 */
		public void fileOpenPerfFile() {
			binaryFileChooser.setDialogTitle(Constants.FILE_OPEN);
			if (_binaryFile != null)
				binaryFileChooser.setSelectedFile(_binaryFile);
			if (binaryFileChooser.showOpenDialog(MainWin.this) == JFileChooser.APPROVE_OPTION) {
				// construct builds the SubWin from the file chosen in the dialog, and finished
				// passes it to addToWorkArea, the one place a window is registered.
				SwingWorker worker = new SwingWorker(_cursorMode) {
					public Object construct() {
						return new SubWin(binaryFileChooser.getSelectedFile());
					}

					public void finished() {
						SubWin subWin = (SubWin) get();
						addToWorkArea(subWin);
					}
				};
				worker.start();
			}
		}

		public void fileImport() {
			xmlFileChooser.setDialogTitle(Constants.FILE_IMPORT);
			// With the all-files filter removed, only the XML filter set up in createFileChooser
			// is offered.
			xmlFileChooser.setAcceptAllFileFilterUsed(false); 
			if (_xmlFile != null) {
				xmlFileChooser.setSelectedFile(_xmlFile);
			}
			if (xmlFileChooser.showOpenDialog(MainWin.this) == JFileChooser.APPROVE_OPTION) {
				// delegate to the worker thread...
				SwingWorker worker = new SwingWorker(null) {
					public Object construct() {
						return new SubWin(xmlFileChooser.getSelectedFile());
					}

					public void finished() {
						SubWin subWin = (SubWin) get();
						addToWorkArea(subWin);
					}
				};
				worker.start();
			}
		}

		public void fileExit() {
			Sumo.gracefullyExit();
		}

		public void fileNewWindow() {
			// Does nothing when no frame is selected; every frame added through addToWorkArea is a
			// SubWin, which makes the cast hold.
			SubWin subWin = (SubWin) _workArea.getSelectedFrame();
			if (subWin != null)
				addToWorkArea(subWin.duplicate());
		}

		public void fileCloseWindow() {
			SubWin subWin = (SubWin) _workArea.getSelectedFrame();
			if (subWin != null)
				subWin.triggerClose();
		}

		/**************************************************************************
		 * Sets the ToolbarVisible attribute of the MainWin object
		 * 
		 * @param visible
		 *            The new ToolbarVisible value
		 *************************************************************************/
		public void viewToolBar(boolean visible) {
			_toolBar.setVisible(visible);
		}

		public void viewHideNavigation() {
			// The position is recorded only while the divider is past the closed location, so a
			// second hide keeps the real width; for example, hiding at 240 stores 240, and hiding
			// again leaves 240 stored.
			int currentLocation = _splitPane.getDividerLocation();
			if (currentLocation > Constants.NAVIGATION_CLOSED_LOCATION) {
				_splitPaneOpenLocation = currentLocation;
			}
			_splitPane.setDividerLocation(Constants.NAVIGATION_CLOSED_LOCATION);
			// The desk grows, and its resize listener rescales the windows, whose panes then take
			// their minimum width again: collapse the panes after that.
			_splitPane.validate();
			// invokeLater runs after the events already queued, including the work area's resize
			// rescaling, so the panes are collapsed last.
			SwingUtilities.invokeLater(() -> {
				Enumeration windows = _openWindows.elements();
				while (windows.hasMoreElements()) {
					((SubWin) windows.nextElement()).showNavigation(false);
				}
			});
		}

		public void viewShowNavigation() {
			// Same rule as in viewHideNavigation: showing while already open keeps the current
			// position and sets it again.
			int currentLocation = _splitPane.getDividerLocation();
			if (currentLocation > Constants.NAVIGATION_CLOSED_LOCATION) {
				_splitPaneOpenLocation = currentLocation;
			}
			_splitPane.setDividerLocation(_splitPaneOpenLocation);
			Enumeration windows = _openWindows.elements();
			while (windows.hasMoreElements()) {
				((SubWin) windows.nextElement()).showNavigation(true);
			}
		}

		public void viewLogFile() {
			statusBar.launchLogReader();
		}

		/**
		 * Enabled by the constructor only in online mode.
		 */
		public void viewRefresh() {
			_groupBrowserPanel.refreshTree();
		}

		public void windowCascade() {
			DesktopUtils.cascadeAll(_workArea);
		}

		public void windowTileHorz() {
			DesktopUtils.tileHorizontal(_workArea);
		}

		public void windowTileVert() {
			DesktopUtils.tileVertical(_workArea);
		}

		public void helpContents() {
			// Turns the help file path into a file URL for Utility.displayUrl.
			Utility.displayUrl("file://" + Help.getTopLevelHelpFile());
		}

		public void helpAbout() {
			new AboutFrame(Sumo.getSumo());
		}

	}

	/**
	 * Static, so each MainWin that is constructed replaces the instance used by createPopupMenu.
	 */
	private static SumoMenuCommands _menuCommands;

	/**
	 * Shared with the SwingWorkers here and with the tree's LazyTreeListener.
	 */
	CursorMode _cursorMode = new CursorMode(this);

	/* Main window area displays */
	private JDesktopPane _workArea;

	/**
	 * Maps each window's Window-menu item to its SubWin. Menu activation, resize scaling, the
	 * navigation toggles and close-all on exit all walk this table.
	 */
	Hashtable _openWindows = new Hashtable();

	/* Other main window features */
	private JSplitPane _splitPane;
	/**
	 * Divider position that viewShowNavigation restores; 175 until the user moves the divider.
	 */
	private int _splitPaneOpenLocation = 175;
	private JToolBar _toolBar;

	/* Files used for the reading of the data */
	private File _xmlFile, _binaryFile;

	/* Used to record the current work area size. */
	private Dimension _currentWorkAreaSize;

	public MainWin() {
		// The ILOG key is registered and the look and feel is set before any component is created,
		// so the components are built under that look and feel.
		licenseIlog();
		setLookAndFeel();
		_menuCommands = new SumoMenuCommands();
		// Registers these commands as the application-wide main menu commands.
		MenuCommands.setMainMenuCommands(_menuCommands);
		setJMenuBar(_menuCommands.createMenuBar());
		// Only the default commands are enabled here; the window commands wait for the first
		// SubWin.
		_menuCommands.enableMenuItems(MENU_DEFAULT_COMMANDS);
		_toolBar = _menuCommands.createToolBar();

		getContentPane().add(_toolBar, BorderLayout.NORTH);

		// With no constraint, the split pane goes into the content pane's default BorderLayout
		// center, between the toolbar and the status bar.
		getContentPane().add(createComponents());

		statusBar.setParent(this);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		statusBar.setStatusIsOk(true);

		// View Refresh is enabled only when a DFM connection exists.
		if (isOnlineMode()) {
			_menuCommands.enableMenuItems(MenuCommands.VIEW_REFRESH);
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Each open window is closed before the application exits.
				Enumeration windows = _openWindows.elements();
				while (windows.hasMoreElements()) {
					((SubWin) windows.nextElement()).triggerClose();
				}
				Sumo.gracefullyExit();
			}
		});

		// Save the dimensions to the settings upon resizing...
		addComponentListener(this);

		// Calculate the initial size of the application.
		Dimension screenSize = getToolkit().getScreenSize();
		// The integer division runs first, so a 1920x1080 screen gives 1440x810; the location
		// centres this default size.
		int initialWidth = screenSize.width / 4 * 3;
		int initialHeight = screenSize.height / 4 * 3;
		// The size comes from getSizeSetting, which hands these defaults to Settings.
		setSize(getSizeSetting(initialWidth, initialHeight));
		setLocation((screenSize.width - initialWidth) / 2, (screenSize.height - initialHeight) / 2);

		setVisible(true);

		// Read after setVisible so the baseline is the laid-out work area size used by the
		// proportional resize listener.
		_currentWorkAreaSize = _workArea.getSize();

		// check for the user's privileges and warn as appropriate
		checkPrivileges();

		// check for the DFM server version
		checkDFMVersion();

	}

	/**
	 * Privileges 0, 1 and 2 are reported as read, write and delete; for example, missing 0 and 2
	 * gives "read/delete". When nothing is missing, no dialog appears.
	 */
	private void checkPrivileges() {
		String missingPrivs = "";
		if (!Privileges.hasPrivilege(0)) {
			missingPrivs += "read";
		}
		if (!Privileges.hasPrivilege(1)) {
			// A slash goes in only when a name is already present, so the list never starts with a
			// separator.
			if (missingPrivs.compareTo("") != 0) {
				missingPrivs += "/";
			}
			missingPrivs += "write";
		}
		if (!Privileges.hasPrivilege(2)) {
			if (missingPrivs.compareTo("") != 0) {
				missingPrivs += "/";
			}
			missingPrivs += "delete";
		}
		if (missingPrivs.compareTo("") != 0) {
			JOptionPane.showMessageDialog(this, "You do not have global " + missingPrivs
					+ " privileges.\nNot all operations are available.", "Privileges", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void checkDFMVersion() {
		DFM dfm = Sumo.getCurrentDFM();
		// Offline (no DFM) the check is skipped. A negative comparison against 3.2 shows the
		// upgrade dialog, and a false answer exits; an NaException is only logged and startup goes
		// on.
		if (dfm != null) {
			try {
				String version = About.getAbout(dfm).getVersion();
				if (About.compareVersions(version, "3.2") < 0) {
					if (!Utility.showDFMUpgradeWarningDialog(this)) {
						Sumo.gracefullyExit();
					}
				}
			} catch (NaException e) {
				SumoLog.logError("Error in getting the DFM server version" + e);
			}
		}
	}

	/**************************************************************************
	 * Return true if online mode, false if off line mode. Classes will need to
	 * determine the behavior based on this.
	 * 
	 * @return The onlineMode value
	 *************************************************************************/
	static boolean isOnlineMode() {
		// Online is defined as having a current DFM; offline mode works only from files.
		return Sumo.getCurrentDFM() != null;
	}

	/**************************************************************************
	 * Sets the cross-platform look and feel and creates the file choosers.
	 *************************************************************************/
	private void setLookAndFeel() {
		try {
			UIManager
					.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
		} catch (Exception e) {
			SumoLog.logError("Unable to set system look and feel: " + e);
		}
		exportFileChooser = createExportFileChooser();
		xmlFileChooser = createFileChooser("xml", "XML (*.xml)");
		binaryFileChooser = createFileChooser("npv", MenuCommands.FILE_LABEL_NPV);
		Utility.setLookAndFeel();

		try {
			// Swing components take their UI delegates when built, so rebuilding the choosers
			// after Utility.setLookAndFeel gives them the look then installed; on an exception,
			// any chooser not yet rebuilt keeps the one made above.
			exportFileChooser = createExportFileChooser();
			xmlFileChooser = createFileChooser("xml", "XML (*.xml)");
			binaryFileChooser = createFileChooser("npv", MenuCommands.FILE_LABEL_NPV);
		} catch (Exception ignored) {
		}
	}

	private JFileChooser createFileChooser(String ext, String desc) {
		JFileChooser fileChooser = new JFileChooser();
		// A null directory makes the chooser start in the user's default directory.
		fileChooser.setCurrentDirectory(null);
		fileChooser.setFileFilter(new SimpleFileFilter(ext, desc));
		return fileChooser;
	}

	private JFileChooser createExportFileChooser() {
		JFileChooser exportFileChooser = createFileChooser("xml", "XML (*.xml)");
		// setFileFilter also adds the filter to the choosable list. The export chooser offers only
		// XML and CSV, with CSV selected: the export format is read from the chosen filter.
		exportFileChooser.setAcceptAllFileFilterUsed(false);
		exportFileChooser.setFileFilter(new SimpleFileFilter("csv", "CSV (Comma delimited) (*.csv)"));
		return exportFileChooser;
	}

	/**************************************************************************
	 * Gets the FrameTitle attribute
	 * 
	 * @return The FrameTitle value
	 *************************************************************************/
	protected String getFrameTitle() {
		return Constants.APP_TITLE;
	}

	/**************************************************************************
	 * Gets the SizeSetting attribute
	 *************************************************************************/
	Dimension getSizeSetting(int defaultWidth, int defaultHeight) {
		// Both values are read from the default Settings, with the given defaults passed in.
		final int width = Settings.getDefault().getPerfGuiWidth(defaultWidth);
		final int height = Settings.getDefault().getPerfGuiHeight(defaultHeight);
		return new Dimension(width, height);
	}

	/**************************************************************************
	 * Sets the SizeSetting attribute of the MainWin object
	 * 
	 * @param size
	 *            The new SizeSetting value
	 *************************************************************************/
	void setSizeSetting(Dimension size) {
		// Uses a fresh Settings instance and commits on every call, and componentResized calls it
		// on every resize event.
		Settings settings = new Settings();
		settings.setPerfGuiWidth(size.width);
		settings.setPerfGuiHeight(size.height);
		settings.commit();
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		// Stores the size of the whole frame, not of the work area.
		setSizeSetting(getSize());
	}

	public void componentShown(ComponentEvent e) {
	}

	private void licenseIlog() {
		IlvUtil.registerKey("YOUR_ILOG_LICENSE_KEY");
	}

	private JSplitPane createComponents() {
		// The panel's constructor already starts loading the group tree from the server.
		_groupBrowserPanel = new GroupBrowserPanel(this);

		/* The work area */
		_workArea = new JDesktopPane();
		_workArea.setBackground(Color.white);
		_workArea.setBorder(new BoxBorder(2));

		// A popup click on the desktop offers cascade and the two tile commands.
		_workArea.addMouseListener(new PopupMouseAdapter() {
			public void mouseClickedPopup(MouseEvent e) {
				createPopupMenu(new int[] { MenuCommands.WINDOW_CASCADE, MenuCommands.WINDOW_TILE_HORZ, MenuCommands.WINDOW_TILE_VERT })
				.show(e.getComponent(), e.getX(), e.getY());
			}
		});

		// Scale the open windows along with the work area
		ComponentListener componentListener = new ComponentListener() {
			public void componentHidden(ComponentEvent e) {
			}

			public void componentMoved(ComponentEvent e) {
			}

			public void componentResized(ComponentEvent e) {
				Dimension newSize = _workArea.getSize();
				Enumeration windows = _openWindows.elements();
				while (windows.hasMoreElements()) {
					SubWin subWin = (SubWin) windows.nextElement();
					Rectangle bounds = subWin.getBounds();
					// Each edge scales by the ratio of new to old size; for example, going from
					// 800 to 1000 wide moves x=200, width=400 to x=250, width=500, truncated to
					// int.
					float x = ((float) bounds.x / (float) _currentWorkAreaSize.width) * newSize.width;
					float y = ((float) bounds.y / (float) _currentWorkAreaSize.height) * newSize.height;
					float w = ((float) bounds.width / (float) _currentWorkAreaSize.width) * newSize.width;
					float h = ((float) bounds.height / (float) _currentWorkAreaSize.height) * newSize.height;
					subWin.setBounds(new Rectangle((int) x, (int) y, (int) w, (int) h));
				}
				// The new size becomes the baseline, so the next resize scales from it and not
				// from the original size.
				_currentWorkAreaSize = newSize;
			}

			public void componentShown(ComponentEvent e) {
			}
		};
		_workArea.addComponentListener(componentListener);

		// The group tree goes on the left and the desktop on the right; the divider starts at
		// _splitPaneOpenLocation.
		_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _groupBrowserPanel, _workArea);
		_splitPane.setOneTouchExpandable(true);
		_splitPane.setBorder(BorderFactory.createEmptyBorder(2, 5, 0, 5));
		_splitPane.setDividerLocation(_splitPaneOpenLocation);
		_splitPane.setDividerSize(4);
		return _splitPane;
	}

	final void addToWorkArea(SubWin subWin) {
		/* Before adding any frame resize it to fit in the current work area */
		// Calculate the offset for this frame. Branch off in 10 intervals.
		int offset = (_workArea.getAllFrames().length % 10) * 30;
		Dimension currentSize = subWin.getPreferredSize();
		int width = currentSize.width;
		int height = currentSize.height;
		Dimension workSize = _workArea.getSize();
		// The frame is shrunk so that it plus its offset fits; for example, a work area 800 wide,
		// a preferred width of 900 and an offset of 60 give a width of 740.
		if ((width + offset) > workSize.width) {
			width = workSize.width - offset;
		}
		if ((height + offset) > workSize.height) {
			height = workSize.height - offset;
		}

		subWin.setBounds(offset, offset, width, height);
		// The listener ties the close of this frame to removing its menu item and map entry.
		subWin.addInternalFrameListener(new FrameListener(subWin));

		subWin.setVisible(true);

		_workArea.add(subWin);
		// JInternalFrame ignores selection while not showing, so the frame is made visible and
		// added first; a vetoed selection is only logged and the frame stays open.
		try {
			subWin.setSelected(true);
		} catch (PropertyVetoException e) {
			SumoLog.logError("Unable to select the frame: " + e);
		}

		String title = subWin.getName();

		final JMenuItem item = new JMenuItem(title);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JMenuItem item = (JMenuItem) e.getSource();
				// The lookup uses the clicked item itself, so each menu entry activates its own
				// window.
				SubWin subWin = (SubWin) _openWindows.get(item);
				_workArea.getDesktopManager().activateFrame(subWin);
			}
		});
		subWin.setMenuItem(item);

		// This entry is removed again in FrameListener.internalFrameClosed, keyed by the same
		// item.
		_openWindows.put(item, subWin);
		_menuCommands.addWindowMenuItem(item);
		_menuCommands.enableMenuItems(MENU_WINDOW_COMMANDS);
	}

	/**
	 * One listener per SubWin that keeps focus state, the Window menu and _openWindows in step
	 * with the frame's life.
	 */
	private class FrameListener extends InternalFrameAdapter {
		private SubWin _subWin;

		public FrameListener(SubWin subWin) {
			_subWin = subWin;
		}

		public void internalFrameActivated(InternalFrameEvent e) {
			_subWin.setFocus(true);
		}

		/** A window being closed has already been cleared by its close. */
		public void internalFrameDeactivated(InternalFrameEvent e) {
			// Focus is cleared only for a window that is not already closed.
			if (!_subWin.isClosed())
				_subWin.setFocus(false);
		}

		public void internalFrameClosing(InternalFrameEvent e) {
			_subWin.close();
		}

		public void internalFrameClosed(InternalFrameEvent e) {
			// Undoes addToWorkArea: removes the menu item, detaches this listener, and takes the
			// frame off the desktop and out of the map; once none remain, the window commands are
			// disabled.
			JMenuItem item = _subWin.getMenuItem();
			_menuCommands.removeWindowMenuItem(item);
			_subWin.removeInternalFrameListener(this);
			_workArea.remove(_subWin);
			_openWindows.remove(item);
			if (_openWindows.isEmpty()) {
				_menuCommands.disableMenuItems(MENU_WINDOW_COMMANDS);
			}
		}
	}

	/**
	 * A static nested class, so it reaches its frame only through the explicit mainWin field.
	 */
	static class GroupBrowserPanel extends JPanel {
		JTree _groupTree;
		final MainWin mainWin;

		public GroupBrowserPanel(final MainWin mainWin) {
			this.mainWin = mainWin;
			GroupBrowserPanel groupBrowserPanel = this;
			/* Create the tree components */
			double[][] size = { { TableLayout.FILL }, // Columns
					{ TableLayout.PREFERRED, TableLayout.FILL } }; // Rows
			groupBrowserPanel.setLayout(new TableLayout(size));
			groupBrowserPanel.setBorder(new BoxBorder(2));

			JLabel groupLabel = new JLabel("Groups");
			groupLabel.setBorder(new CompoundBorder(new CustomBorder(
					1, 1, 2, 0),
					BorderFactory.createEmptyBorder(3, 5, 3, 3)));
			groupBrowserPanel.add(groupLabel, "0,0");

			// Starts with no model until getGroupsFromServer finishes; the hidden root is the DFM
			// node, so top-level groups appear as the first level.
			_groupTree = new JTree((DefaultTreeModel) null);
			_groupTree.setRootVisible(false);
			_groupTree.setShowsRootHandles(true);
			_groupTree.setCellRenderer(new GroupTreeCellRenderer());

			ToolTipManager.sharedInstance().registerComponent(_groupTree);
			DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
			selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			_groupTree.setSelectionModel(selectionModel);

			_groupTree.addMouseListener(new PopupMouseAdapter() {
				// Popup clicks on the tree do nothing.
				public void mouseClickedPopup(MouseEvent e) {
				}

				public void mouseClickedNormal(MouseEvent e) {
					TreePath path = getPath(e);
					if (path != null) {
						itemSelected(path, e);
					}
				}

				private TreePath getPath(MouseEvent e) {
					final int row = _groupTree.getRowForLocation(e.getX(), e.getY());
					final TreePath path = _groupTree.getPathForLocation(e.getX(), e.getY());
					// A row of -1 means the click hit no node, so clicks on empty space are
					// ignored.
					if (row != -1) {
						return path;
					}
					return null;
				}
			});

			/* Add to scroll pane */
			JScrollPane treeScroll = new JScrollPane(_groupTree);
			treeScroll.setBorder(BorderFactory.createEmptyBorder());
			groupBrowserPanel.add(treeScroll, "0,1");

			// The load is started here; the LazyTreeListener is attached only once the model has
			// arrived.
			getGroupsFromServer();
		}

		final void itemSelected(final TreePath selectedPath, final MouseEvent e) {
			/* Get the TreeNode under the cursor */
			Object[] selectedNodes = selectedPath.getPath();
			// The last path component is the clicked node.
			ObjectTreeNode selectedItem = (ObjectTreeNode) selectedNodes[selectedNodes.length - 1];

			final Group group;
			final Appliance appliance;

			// A group node opens a window for the group with no appliance. Any other node object
			// is taken to be an Appliance whose parent node holds its Group. An appliance that is
			// not perf capable shows its reason and opens nothing.
			if (selectedItem.getNodeObject() instanceof Group) {
				/* Create a new window based on the group */
				group = (Group) selectedItem.getNodeObject();
				appliance = null;
			} else {
				appliance = (Appliance) selectedItem.getNodeObject();
				if (!appliance.isPerfCapable()) {
					JOptionPane.showMessageDialog(mainWin, appliance.getPerfCapable().getReasonText(),
							"Data Not Available", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				group = (Group) ((ObjectTreeNode) selectedItem.getParent()).getNodeObject();
			}

			SwingWorker worker = new SwingWorker(mainWin._cursorMode) {
				public Object construct() {
					// Let the worker thread do the creation...
					return new SubWin(group, appliance);
				}

				public void finished() {
					SubWin subWin = (SubWin) get();
					mainWin.addToWorkArea(subWin);
				}
			};
			worker.start();
		}

		public void refreshTree() {
			// Rebuilds the root through a worker and keeps the top-level groups that were
			// expanded; a null root, whether offline or on error, leaves the tree as it was.
			SwingWorker worker = new SwingWorker(mainWin._cursorMode) {
				public Object construct() {
					try {
						return createDfmGroupTreeModel();
					} catch (NaException e) {
						DFM.logNaException(e);
					} catch (Exception e) {
						SumoLog.logException(e);
					}
					return null;
				}

				public void finished() {
					ObjectTreeNode root = (ObjectTreeNode) get();
					if (root == null) {
						// No DFM...the node could not be created
						return;
					}
					// Update the model... (The tree structure of root may have
					// changed)
					DefaultTreeModel model = (DefaultTreeModel) _groupTree.getModel();

					// Get the current tree structure.
					Vector currentStructure = new Vector();
					Enumeration expandedPaths = _groupTree.getExpandedDescendants(new TreePath(model.getRoot()));
					while (expandedPaths.hasMoreElements()) {
						TreePath path = (TreePath) expandedPaths.nextElement();
						// A path of length 1 is the hidden root. For longer paths, component 1 is
						// the top-level group, added once per expanded path beneath it.
						if (path.getPathCount() == 1) {
							// Ignore this path...the root element.
							continue;
						}
						MainGroupNode mainGroupNode = (MainGroupNode) path.getPathComponent(1);
						currentStructure.add(mainGroupNode);
					}
					// Replacing the root rebuilds the whole tree, so the saved groups are expanded
					// again afterwards.
					model.setRoot(root);

					// Now expand the tree
					Utility.expandTree(_groupTree, currentStructure);
				}
			};
			worker.start();
		}

		private void getGroupsFromServer() {
			SwingWorker worker = new SwingWorker(mainWin._cursorMode) {
				public Object construct() {
					try {
						// Offline, createDfmGroupTreeModel returns null and the model gets a null
						// root, so the tree stays empty; on an error the model itself is null.
						return new DefaultTreeModel(createDfmGroupTreeModel());
					} catch (NaException e) {
						DFM.logNaException(e);
					} catch (Exception e) {
						SumoLog.logException(e);
					}
					return null;
				}

				public void finished() {
					DefaultTreeModel model = (DefaultTreeModel) get();
					_groupTree.setModel(model);
					_groupTree.addTreeWillExpandListener(new LazyTreeListener(model, mainWin._cursorMode));
					_groupTree.repaint();
				}
			};
			worker.start();
		}

		/**************************************************************************
		 * Read in the group information from the server
		 *************************************************************************/
		final ObjectTreeNode createDfmGroupTreeModel() throws NaException {
			// Returns null offline, which refreshTree treats as nothing to update.
			if (!isOnlineMode()) {
				return null;
			}
			final DFM dfm = Sumo.getCurrentDFM();
			final ObjectTreeNode node = new ObjectTreeNode(dfm);
			// Groups are visited in the order of the TreeSet that getGroups returns.
			final Iterator groups = dfm.getGroups(true).iterator();

			/* Assemble the groups according to parent/child relationships */
			while (groups.hasNext()) {
				Group group = (Group) groups.next();
				// Only groups with no parent id are added here, each as a MainGroupNode tied to
				// the tree.
				if (group.getParentId() == null) {
					// Major group, start...
					node.add(new MainGroupNode(group, _groupTree));
				}
			}
			return node;
		}
	}
}
