package netapp.sumo.client.perf;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import info.clearthought.layout.TableLayout;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.border.BoxBorder;
import netapp.sumo.client.perf.border.CustomBorder;
import netapp.sumo.client.perf.tree.LazyTreeNode;
import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SInternalFrame;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;
import netapp.sumo.toolkit.zephyr.dfm.perf.ViewQuery;

/**
 * Internal frame with two modes. A group or appliance window shows a folder tree of performance
 * views on the left and the open view on the right. A file window shows one view read from a file
 * and has no tree or split pane.
 */
public class SubWin extends SInternalFrame {

	private final String VIEW_PREFIX = "View-";
	private final int PANE_SIZE = 5;

	private final int VIEW_TYPE_NODE = 0; // the type of the view is determined by the type of the
											// object node
	private final int VIEW_TYPE_USER_DEFINED = 1; // user defined view type
	private final int VIEW_TYPE_OVERALL = 2; // overall performance view type
	private final int VIEW_TYPE_SUBSYSTEM = 3; // subsystem view type

	/** Menu commands specific to this window for use with SubWinMenuCommands class. */
	private final int PERF_VIEW_COMMANDS =
		MenuCommands.FILE_OPEN_SELECTED | // Open Selected
			MenuCommands.FILE_CLOSE_PERF_VIEW | // Close Performance View
			MenuCommands.FILE_DELETE | // Delete
			MenuCommands.FILE_PROPERTIES | // Properties
			MenuCommands.EDIT_CUT | // Cut
			MenuCommands.EDIT_COPY; // Copy

	/**
	 * Always this frame; it is set in createBasicObjects.
	 */
	SubWin _subWin;
	private SubWinMenuCommands _menuCommands;
	CursorMode _cursorMode;
	private VisualizationPanel _dummyPanel;
	private VisualizationPanel _activePanel;
	/**
	 * Maps each open View to its cached panel. A file window holds a single entry under "default".
	 * The dummy panel is never stored here.
	 */
	private Hashtable _visualPanels;
	private JMenuItem _menuItem;

	JTree _folderTree;
	private JSplitPane _horzSplitPane;
	/**
	 * Last divider position while the navigation pane was open; showNavigation(true) restores it.
	 */
	private int _horzSplitPaneOpenLocation = 175;
	private UserDefinedNode _userDefinedNode;

	Group _group;
	Appliance _appliance;
	private File _file; // file for saved views

	/**
	 * Set by the first setFocus(true) and guards the one-time lazy load.
	 */
	private boolean _initialized = false;

	/**
	 * createBasicObjects must run first because it sets _subWin, which the title call below uses.
	 * The tree has no model until the window first gains focus.
	 */
	public SubWin(Group group, Appliance appliance) {
		super("");

		createBasicObjects();
		_group = group;
		_appliance = appliance;

		_subWin.setTitle(getName());
		_subWin.setPreferredSize(
			new Dimension(Constants.CHART_WIDTH + 300, Constants.CHART_HEIGHT + 200));

		createComponents();
	}

	/**
	 * No split pane or folder tree is built here. The file is read on the first setFocus(true),
	 * and its panel goes straight into the content pane.
	 */
	public SubWin(File file) {
		super("");

		createBasicObjects();
		_file = file;

		_subWin.setTitle(getName());
		_subWin.setPreferredSize(
			new Dimension(Constants.CHART_WIDTH + 100, Constants.CHART_HEIGHT + 150));
	}

	/**
	 * Opens a fresh window on the same file, or on the same group and appliance. Open panels and
	 * tree state are not carried over.
	 */
	public SubWin duplicate() {
		if (_file != null)
			return new SubWin(_file);
		return new SubWin(_group, _appliance);
	}

	/**
	 * The first call with true loads the tree or the file; later calls only refresh the menus.
	 * Must not be called after close, which nulls the active panel.
	 */
	public void setFocus(boolean flag) {
		if (flag) {
			initializeComponents();
			refreshMenuState(null);
		}
		_activePanel.setFocus(flag);
	}

	/**
	 * Clears every menu command first, then closes each cached panel. The dummy panel is not in
	 * the table, so it is not closed.
	 */
	public void close() {
		_menuCommands.displayNewState(0);

		// Close all the performance views.

		for (Enumeration e = _visualPanels.elements(); e.hasMoreElements();) {
			VisualizationPanel visualPanel = (VisualizationPanel)e.nextElement();
			visualPanel.close();
		}

		freeObjects();
	}

	/**
	 * A veto or other failure from setClosed is logged, and the window stays open.
	 */
	public void triggerClose() {
		try {
			setClosed(true);
		} catch (Exception e) {
			SumoLog.logException(e);
		}
	}

	protected String getFrameTitle() {
		return getName();
	}

	//##############################################################################################

	/**
	 * Returns the name of the window's file, appliance or group.
	 *
	 * @return window name
	 */
	public String getName() {
		// Precedence is file name, then appliance name, then group full name. A window with
		// neither a file nor an appliance needs a group.
		if (_file != null)
			return _file.getName();
		return (_appliance == null) ? _group.getFullName() : _appliance.getName();
	}

	/**
	 * Sets reference to the menu item that represents this window.
	 *
	 * @param menuItem menu item that represents the window in the Window menu
	 */
	public void setMenuItem(JMenuItem menuItem) {
		_menuItem = menuItem;
	}

	/**
	 * Returns reference to the menu item that represents this window.
	 *
	 * @return menu item that represents the window in the Window menu
	 */
	public JMenuItem getMenuItem() {
		return _menuItem;
	}

	/**
	 * Does nothing for file windows. Example: with the divider at 175, hiding and then showing
	 * returns it to 175. A position at or below the closed location is never remembered, so hiding
	 * twice keeps the earlier width.
	 */
	public void showNavigation(boolean show) {
		if (_horzSplitPane == null) // subwindow has no navigation pane
			return;

		int location = _horzSplitPane.getDividerLocation();
		if (location > Constants.NAVIGATION_CLOSED_LOCATION)
			_horzSplitPaneOpenLocation = location;
		if (show == false) // hide the navigation pane
			_horzSplitPane.setDividerLocation(Constants.NAVIGATION_CLOSED_LOCATION);
		else
			_horzSplitPane.setDividerLocation(_horzSplitPaneOpenLocation);
	}

	//######################################## Private #############################################

	private void createBasicObjects() {
		// The dummy panel, built with a null view, fills the right side whenever no view is open;
		// showView(null) returns to it.
		_subWin = this;
		_menuCommands = new SubWinMenuCommands();
		_cursorMode = new CursorMode(_subWin);
		_dummyPanel = new VisualizationPanel((View)null, _cursorMode);
		_activePanel = _dummyPanel;
		_visualPanels = new Hashtable();
	}

	/**
	 * Detaching the right component drops the split pane's hold on the last shown panel. Cached
	 * panels are not closed here; close() does that first.
	 */
	private void freeObjects() {
		_menuCommands = null;
		_cursorMode = null;
		_dummyPanel = null;
		_activePanel = null;
		_visualPanels.clear();
		_visualPanels = null;

		if (_horzSplitPane != null)
			_horzSplitPane.setRightComponent(null);
	}

	private void createComponents() {
		JPanel browserPanel = createFoldersPanel();

		// At this point the right side is the dummy panel.
		_horzSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, browserPanel, _activePanel);
		_horzSplitPane.setOneTouchExpandable(true);
		_horzSplitPane.setDividerLocation(_horzSplitPaneOpenLocation); // initial divider location
		_horzSplitPane.setDividerSize(4);
		_horzSplitPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		getContentPane().add(_horzSplitPane);
	}

	private JPanel createFoldersPanel() {
		JPanel foldersPanel = new JPanel();
		double[][] size =
			{ { TableLayout.FILL }, // columns
			{ TableLayout.PREFERRED, TableLayout.FILL } }; // rows

		foldersPanel.setLayout(new TableLayout(size));
		foldersPanel.setBorder(new BoxBorder(2));

		JLabel foldersLabel = new JLabel(Constants.PERFORMANCE_VIEWS);
		foldersLabel.setBorder(
			new CompoundBorder(
				new CustomBorder(1, 1, 2, 0),
				BorderFactory.createEmptyBorder(3, 5, 3, 3)));
		foldersPanel.add(foldersLabel, "0,0");

		// A null model marks the tree as not yet loaded. initializeComponents checks for it and
		// starts the background load.
		_folderTree = new JTree((DefaultTreeModel)null);
		_folderTree.setRootVisible(false);
		_folderTree.setShowsRootHandles(true);

		DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
		// Single selection lets getSelectedNode and getSelectedView read one path.
		selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		_folderTree.setSelectionModel(selectionModel);

		FolderTreeMouseListener mouseListener = new FolderTreeMouseListener(this);
		_folderTree.addMouseListener(mouseListener);

		JScrollPane foldersPane = new JScrollPane(_folderTree);
		foldersPane.setBorder(BorderFactory.createEmptyBorder());
		foldersPanel.add(foldersPane, "0,1");

		// overwrite default bindings for ctrl-C, ctrl-V, and ctrl-X
		InputMap inputMap = _folderTree.getInputMap();
		// "none" names no action, so these keys do nothing in the tree. View cut, copy and paste
		// go only through the menu commands and this window's own Clipboard.
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK), "none");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK), "none");
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK), "none");

		return foldersPanel;
	}

	//===================================== Menu and Popup Menu ===================================
	/**
	 * Returns the appropriate menu and popup menu items state for a given mouse event.
	 *
	 * @param ev mouse event that triggered the menu refresh
	 */
	public void refreshMenuState(MouseEvent ev) {
		// Rebuilds the command bitmask from scratch on each call. When the selection is not the
		// open view, it also switches the right pane to the dummy panel. isPasteAllowed sits last
		// in its condition, so it is reached only with a non-empty clipboard and the privilege,
		// because it may query the server and show a dialog. A popup appears only when ev is a
		// popup trigger.
		int commands = 0;

		// Enable File->New Performance View in case of data subwindow
		// if user has the privilege
		if ((_file == null) && View.hasPrivilege(0))
			commands |= MenuCommands.FILE_NEW_PERF_VIEW;

		// Enable only Edit->Paste if the clipboard is not empty and user has the privilege
		// (not in a file window, which has no user defined folder)

		if ((_file == null) && (!Clipboard.isEmpty() && View.hasPrivilege(5)) && isPasteAllowed())
			commands |= MenuCommands.EDIT_PASTE;

		// Enable only Edit->Apply if the clipboard is not empty and user has the privilege
		if ((_file == null) && (!Clipboard.isEmpty() && View.hasPrivilege(6))) {
			// Apply is offered only for a view bound to an object instance, since applyView takes
			// the object name from that reference.
			if (((View)Clipboard.getContents().getObject())
				.getObjectInstanceReference() != null)
				commands |= MenuCommands.EDIT_APPLY;
		}

		// With no selection, only New, Paste and Apply can be enabled.
		TreeNode node = getSelectedNode();
		if (node == null) {
			_menuCommands.displayNewState(commands);
			return;
		}
		View view = getSelectedView();
		if (node instanceof PerformanceViewNode) {
			commands |= PERF_VIEW_COMMANDS;
			// Open and Close are exclusive: the view already shown can only be closed, and any
			// other view can only be opened.
			if (view == _activePanel.getView())
				commands &= ~MenuCommands.FILE_OPEN_SELECTED;
			else
				commands &= ~MenuCommands.FILE_CLOSE_PERF_VIEW;

			// make sure we can do the operations asked
			if (!view.isAllowed(1))
				commands &= ~MenuCommands.FILE_DELETE;
			if (!view.isAllowed(3))
				commands &= ~MenuCommands.EDIT_CUT;
			if (!view.isAllowed(4))
				commands &= ~MenuCommands.EDIT_COPY;
		}
		_menuCommands.displayNewState(commands);
		// Selecting a folder or another view returns the right pane to the dummy panel. The
		// previous panel stays cached and is reused when reopened.
		if (view != _activePanel.getView())
			showView(null);
		// Ordinary clicks stop after the menu refresh.
		if ((ev == null) || !ev.isPopupTrigger())
			return;
		if (node instanceof PerformanceViewNode) {
			showPerfViewPopupMenu(ev);
		} else {
			new PopupMenu(ev, node).show();
		}
	}

	/**
	 * Paste is allowed only if every data source in every chart line names an appliance in this
	 * window's scope, matched by name or ID. An appliance window needs its own appliance, and a
	 * global group accepts anything. Any other group fetches its members from the server for each
	 * source. A view with no charts, or a window with neither appliance nor group, passes. Any
	 * exception shows a dialog and refuses the paste.
	 */
	private boolean isPasteAllowed() {
		View v = (View)Clipboard.getContents().getObject();

		// for each data source
		// is the appliance a member of this group;
		// if so done next source; if not return false
		// done

		for (Iterator cit = v.getCharts().iterator(); cit.hasNext();) {
			Chart c = (Chart)cit.next();
			for (Enumeration l = c.getLines().elements(); l.hasMoreElements();) {
				Line line = (Line)l.nextElement();

				for (Enumeration d = line.getDataGroup().getDataSources().elements();
					d.hasMoreElements();) {
					DataSource src = (DataSource)d.nextElement();
					if (_appliance != null) {
						if ((!_appliance.getName().equals(src.getApplianceName()))
							&& (!_appliance.getID().equals(src.getApplianceName()))) {
							return false;
						}
					} else if (_group != null) {
						boolean result = false;
						if (_group.isGlobal())
							return true; // includes all appliances

						DFM dfm = null;
						try {
							dfm = Sumo.getCurrentDFM();
							_group.fetchMembers(dfm);
							for (Iterator membersIterator = _group.getMembers().iterator();
								membersIterator.hasNext();) {
								Appliance appMember = (Appliance)membersIterator.next();
								if ((appMember != null)
									&& ((appMember.getName().equals(src.getApplianceName()))
										|| (appMember.getID().equals(src.getApplianceName())))) {
									result = true;
									break;
								}
							}
							if (!result) {
								return false;
							}
						} catch (Exception e) {
							Utility.showExceptionDialog(_subWin, e);
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Routes menu actions to this window; getSupportedMenuItems lists the command bits this class
	 * handles.
	 */
	private class SubWinMenuCommands extends MenuCommands {

		public int getSupportedMenuItems() {
			return MenuCommands.FILE_NEW_PERF_VIEW |
				MenuCommands.FILE_OPEN_SELECTED |
				MenuCommands.FILE_CLOSE_PERF_VIEW |
				MenuCommands.FILE_DELETE |
				MenuCommands.FILE_PROPERTIES |
				MenuCommands.EDIT_CUT |
				MenuCommands.EDIT_COPY |
				MenuCommands.EDIT_PASTE |
				MenuCommands.EDIT_APPLY;
		}

		public void fileNewPerfView() {
			createView();
		}

		public void fileProperties() {
			modifyView();
		}

		public void fileOpenSelected() {
			openView();
		}

		public void fileClosePerfView() {
			closeView();
		}

		public void fileDelete() {
			deleteView();
		}

		public void editCut() {
			cutView();
		}

		public void editCopy() {
			copyView();
		}

		public void editPaste() {
			pasteView();
		}

		public void editApply() {
			applyView();
		}
	}

	/**
	 * Context menu for folder nodes. Subsystem instances get Apply, the user defined folder gets
	 * New, Paste and Apply, and every other folder gets no menu.
	 */
	private class PopupMenu {
		MouseEvent _event;
		Object _node;

		public PopupMenu(MouseEvent event, Object node) {
			_event = event;
			_node = node;
		}

		public void show() {
			int commandsArray[];
			if (_node instanceof SubsystemInstanceNode)
				commandsArray = new int[1];
			else if (_node instanceof UserDefinedNode)
				commandsArray = new int[3];
			else
				return;

			if (_node instanceof SubsystemInstanceNode) {
				commandsArray[0] = MenuCommands.EDIT_APPLY;
			} else {
				// User defined node only!
				commandsArray[0] = MenuCommands.FILE_NEW_PERF_VIEW;
				commandsArray[1] = MenuCommands.EDIT_PASTE;
				commandsArray[2] = MenuCommands.EDIT_APPLY;
			}

			JPopupMenu menu = MainWin.createPopupMenu(commandsArray);
			menu.show(_event.getComponent(), _event.getX(), _event.getY());
		}
	}

	/**
	 * The root is the appliance, or the group when there is no appliance, and it is hidden by
	 * setRootVisible(false). _userDefinedNode is kept because adding and deleting views work on it
	 * directly.
	 */
	final DefaultMutableTreeNode createBrowserTree() {
		NameComparator objectToAdd;
		if (_appliance != null)
			objectToAdd = _appliance;
		else
			objectToAdd = _group;
		ObjectTreeNode rootNode = new ObjectTreeNode(objectToAdd);

		_userDefinedNode = new UserDefinedNode(this, objectToAdd);
		rootNode.add(_userDefinedNode);

		rootNode.add(new OverallPerformanceNode(this, objectToAdd));

		// the Subsystems folder is shown only for a single appliance
		if (_appliance != null)
			rootNode.add(new SubsystemNode(this, _appliance));

		return rootNode;
	}

	/**
	 * Runs once. A server window has a tree with no model yet, so it starts the background load. A
	 * file window has no tree, so it reads its file into the empty content pane. The flag is set
	 * even if the load fails or is still running, so neither is retried.
	 */
	private synchronized void initializeComponents() {
		if (_initialized)
			return;

		//
		// If we have a server connection, make sure that
		// the folder tree is loaded from the server.
		//

		if (_folderTree != null && _folderTree.getModel() == null)
			initializeComponentsFromServer();

		//
		// Otherwise, we're loading a view from a file.
		//

		else if (_file != null && getContentPane().getComponentCount() == 0)
			openViewFromFile(_file);

		_initialized = true;
	}

	private void initializeComponentsFromServer() {
		new BrowserTreeLoader(this, _cursorMode).start();
	}

	private void createView() {
		new NewViewLoader(this, _cursorMode).start();
	}

	/**
	 * On failure the error is shown and the dummy panel stays active, with nothing added to the
	 * content pane.
	 */
	private void openViewFromFile(File file) {
		try {
			_activePanel = new VisualizationPanel(file, _cursorMode);
		} catch (Exception e) {
			Utility.showExceptionDialog(_subWin, e);
			return;
		}

		_visualPanels.put("default", _activePanel); // we have only one panel in this window
		getContentPane().add(_activePanel);

		refreshMenuState(null);
	}

	final void openView() {
		View view = getSelectedView();

		if (view != null)
			showView(view);

		refreshMenuState(null);
	}

	/**
	 * Returns null when nothing is selected or the selection is a folder rather than a view.
	 */
	private View getSelectedView() {
		TreePath selectedPath = _folderTree.getSelectionPath();
		if (selectedPath == null)
			return null;
		Object nodeObject = selectedPath.getLastPathComponent();
		if (!(nodeObject instanceof PerformanceViewNode))
			return null;
		return (View)((PerformanceViewNode)nodeObject).getUserObject();
	}

	/**
	 * If view is null, then closes the active visual panel if it is not the default (dummy) panel
	 *
	 * @param viewToOpen a null view specifies to close the active visual panel
	 */
	private void showView(View viewToOpen) {
		// if this is to close current view then see if current panel is already the dummy panel
		if (viewToOpen == null && _activePanel == _dummyPanel) {
			return;
		}

		// call setFocus(false) on current panel
		_activePanel.setFocus(false);

		// decide what the new panel will be
		if (viewToOpen == null) {
			_activePanel = _dummyPanel;
		} else {
			// check to see if visual panel already exists
			if (_visualPanels.containsKey(viewToOpen)) {
				// Reopening a view reuses its cached panel, with its state, instead of building a
				// new one.
				_activePanel = (VisualizationPanel)_visualPanels.get(viewToOpen);
			} else {
				// new panel so we need to create it
				_activePanel = createVisualizationPanel(viewToOpen);
			}
		}
		_activePanel.setFocus(true);
		_horzSplitPane.setRightComponent(_activePanel);

		// Update title of subwindow
		_subWin.setTitle(_subWin.getName());
	}

	private void closeView() {
		closeView(_activePanel.getView());
	}

	/**
	 * Switches away first so the split pane never shows a panel after it is closed. A view with no
	 * cached panel only gets a menu refresh.
	 */
	private void closeView(View view) {
		VisualizationPanel visualPanel;

		// call showView to force current panel to be set to the dummy panel
		if (view == _activePanel.getView()) {
			showView(null);
		}

		// check to see if visual panel already exists
		visualPanel = (VisualizationPanel)_visualPanels.get(view);

		//if we found one then tell it to close and remove from hashtable
		if (visualPanel != null) {
			// tell the visual panel to close
			visualPanel.close();

			// remove from hashtable
			_visualPanels.remove(view);
		}

		refreshMenuState(null);
	}

	/**
	 * Edits a copy, so cancelling leaves the original view untouched. The owner cast expects the
	 * top-level ancestor to be a Frame.
	 */
	private void modifyView() {
		Frame owner = (Frame)getTopLevelAncestor();
		View viewToOpen = getSelectedView();
		if (viewToOpen == null)
			return;

		PerformanceViewNode selectedNode = (PerformanceViewNode)getSelectedNode();
		View modifiedView = viewToOpen.copy();

		PerfViewMainDlg dlg =
			new PerfViewMainDlg(
				owner,
				Constants.PERFORMANCE_VIEW,
				_group,
				_appliance,
				modifiedView);
		if (dlg.isCancel)
			dlg.dispose();
		else
			dlg.show();

		if (!dlg.isCancel) // if user cancelled, we don't do anything here
			{

			// On accept, the old node is dropped and the copy appended, so the copy ends up last
			// in the user defined folder. If the original was open, it is closed and the copy
			// opened in its place.
			selectedNode.removeFromParent();
			addUserDefinedView(modifiedView, false);

			// if the modified view is open, close the existing one and open modified one
			if (viewToOpen == _activePanel.getView()) {
				closeView(viewToOpen);
				showView(modifiedView);
			}
		}
	}

	/**
	 * Asks for confirmation first, then deletes the selected view. With no view selected, nothing
	 * happens.
	 */
	private void deleteView() {
		View view;

		// Confirm the performance view delete
		if (JOptionPane.showConfirmDialog(
			this,
			Constants.CONFIRM_DELETE_MSG,
			Constants.CONFIRM_DELETE_TITLE,
			JOptionPane
				.YES_NO_OPTION)
			!= JOptionPane.YES_OPTION) {
			return;
		}

		view = getSelectedView();
		if (view == null)
			return;

		deleteView(view);
	}

	/**
	 * Removes the view's node from the user defined folder by identity, whose children are all
	 * PerformanceViewNode. It then closes the view's panel and destroys the view and its first
	 * counter group on the server. Each view is expected to own at least one counter group. The
	 * tree and panel change before the server call, so a failed delete still leaves the view out
	 * of the tree.
	 */
	final void deleteView(View view) {
		CounterGroup counterGroup = null;

		for (Enumeration e1 = _userDefinedNode.children(); e1.hasMoreElements();) {
			PerformanceViewNode node = (PerformanceViewNode)e1.nextElement();
			if (view == (View)node.getUserObject()) {
				// Remove the node from the tree
				TreeNode parent = node.getParent();
				node.removeFromParent();

				// Refresh the portion of the tree that just changed
				updateNode(parent);
				break;
			}
		}

		// If the performance view is open and displayed, close it
		closeView(view);

		// Delete the view from zephyr
		try {
			DFM dfm = Sumo.getCurrentDFM();

			counterGroup = (CounterGroup)CounterGroup.getCounterGroups(dfm, view, true).iterator().next();

			view.destroy(dfm);
			counterGroup.destroy(dfm);
		} catch (NaException e) {
			JOptionPane.showMessageDialog(
				_subWin,
				Constants.VIEW_DELETE_FAILED + e.getMessage(),
				Constants.TITLE_ERROR,
				JOptionPane.ERROR_MESSAGE);
			SumoLog.logError(e);
		} catch (AuthenticationException e) {
			JOptionPane.showMessageDialog(
				_subWin,
				Constants.VIEW_DELETE_FAILED + e.getMessage(),
				Constants.TITLE_ERROR,
				JOptionPane.ERROR_MESSAGE);
			SumoLog.logError(e);
		}
	}

	/**
	 * Cut only records the view with EDIT_CUT. The view is deleted after a paste succeeds, so a
	 * cut that is never pasted loses nothing.
	 */
	private void cutView() {
		View view = getSelectedView();
		if (view == null)
			return;

		// Move the view to the global clipboard
		Clipboard.setContents(new ClipboardObject(MenuCommands.EDIT_CUT, view));

		refreshMenuState(null);
	}

	private void pasteView() {
		new PasteViewLoader(this, _cursorMode).start();
	}

	private void copyView() {
		View view = getSelectedView();
		if (view == null)
			return;

		// Move the view to the global clipboard
		Clipboard.setContents(new ClipboardObject(MenuCommands.EDIT_COPY, view));

		refreshMenuState(null);
	}

	/**
	 * The reference must hold at least two '/' characters. Example: "a/b/c" gives "b", and
	 * "a/b/c/d" gives "b/c".
	 */
	private void applyView() {
		ClipboardObject clipObject = Clipboard.getContents();
		View view = (View)clipObject.getObject();
		String instanceRef = view.getObjectInstanceReference();

		if (instanceRef == null) {
			SumoLog.logError("applyView: object instance reference is null");
			return;
		}

		// The object name is the part between the first and the last '/'.
		String objName =
			instanceRef.substring(instanceRef.indexOf('/') + 1, instanceRef.lastIndexOf('/'));
		new ApplyViewLoader(this, _cursorMode, view, objName).start();
	}

	private void showPerfViewPopupMenu(MouseEvent ev) {
		int idx = 0;
		// The array size must match the number of entries below, so adding a command means raising
		// it.
		int commandsArray[] = new int[11];
		commandsArray[idx++] = MenuCommands.FILE_OPEN_SELECTED;
		commandsArray[idx++] = MenuCommands.FILE_CLOSE_PERF_VIEW;
		commandsArray[idx++] = MenuCommands.FILE_SAVE;
		commandsArray[idx++] = MenuCommands.FILE_SAVE_AS;
		commandsArray[idx++] = MenuCommands.FILE_DELETE;
		commandsArray[idx++] = MenuCommands.FILE_PROPERTIES;
		commandsArray[idx++] = MenuCommands.FILE_PRINT_PREVIEW;
		commandsArray[idx++] = MenuCommands.FILE_PRINT;
		commandsArray[idx++] = MenuCommands.FILE_EXPORT;
		commandsArray[idx++] = MenuCommands.EDIT_CUT;
		commandsArray[idx++] = MenuCommands.EDIT_COPY;

		JPopupMenu popup = MainWin.createPopupMenu(commandsArray);
		popup.show(ev.getComponent(), ev.getX(), ev.getY());
	}

	/**
	 * Returns all the peformance views that belong to given folder type.
	 *
	 * @param viewType type of views we are looking for
	 * @param treeNode will be used to determine the folder type in case view type is the node
	 *        view type
	 * @return collection of view objects that belong to the given folder type
	 */
	private Vector getFolderViews(int viewType, ObjectTreeNode treeNode) {
		ViewQuery query = null;
		Object nodeObject = null;

		// See what kind of view folder it is.
		if (viewType == VIEW_TYPE_NODE) {
			if (treeNode instanceof UserDefinedNode) {
				viewType = VIEW_TYPE_USER_DEFINED;
			} else if (treeNode instanceof OverallPerformanceNode) {
				viewType = VIEW_TYPE_OVERALL;
			} else {
				viewType = VIEW_TYPE_SUBSYSTEM;
			}
		}

		// Create the view query object based on the type of view.
		switch (viewType) {

			case VIEW_TYPE_USER_DEFINED :
				query = new ViewQuery(true, _group, _appliance);
				break;

			case VIEW_TYPE_OVERALL :
				query = new ViewQuery(false, _group, _appliance);
				break;

			case VIEW_TYPE_SUBSYSTEM :
				nodeObject = treeNode.getNodeObject();
				if (treeNode instanceof SubsystemNode) {
					// This folder doesn't contain views
					query = null;
				} else if (nodeObject instanceof PerfObject) {
					PerfObject object = (PerfObject)treeNode.getNodeObject();

					query = new ViewQuery(_appliance, object);
				} else if (nodeObject instanceof Instance) {
					Instance instance = (Instance)treeNode.getNodeObject();
					// For an instance node, the parent is the object node, which supplies the
					// PerfObject.
					ObjectTreeNode parentNode = (ObjectTreeNode)treeNode.getParent();
					PerfObject object = (PerfObject)parentNode.getNodeObject();

					query = new ViewQuery(_appliance, object, instance);
				}
				break;
		}

		// Get all the views that satisfy query
		Vector quriedViews = new Vector();
		TreeSet views = null;

		try {
			if (query != null)
				views = View.getViews(Sumo.getCurrentDFM(), query);
		} catch (NaException e) {
			DFM.logNaException(e);
		}

		if (query == null || views == null)
			return quriedViews;

		// Sorting rule: temporary real-time views are dropped, and the listed basic names go to
		// the overall folder whatever their default flag. The rest go to subsystem folders if
		// default, and to the user defined folder otherwise.
		for (Iterator it = views.iterator(); it.hasNext();) {
			View view = (View)it.next();
			boolean isDefault = view.isDefault();
			boolean isUserDefined = !view.isDefault();
			boolean isOverall = false;
			String viewName = view.getName();

			// Ignore temporary performance views (used for real time views)
			if (viewName.startsWith("_tmpRTV_"))
				continue;

			// Basic views belong to the overall performance folder
			if (viewName.equals("Basic") ||
				viewName.equals("Response Time") ||
				viewName.equals("Top Aggregates") ||
				viewName.equals("Top LUNs") ||
				viewName.equals("Top Volumes")) {
				isOverall = true;
				isDefault = false;
				isUserDefined = false;
			}

			// These basic views are not shown for a selected appliance
			if (viewName.equals("Top CPUs") || viewName.equals("Top Network Interfaces")) {
				if (_appliance != null) {
					// ignore it
					continue;
				}
				isOverall = true;
				isDefault = false;
				isUserDefined = false;
			}

			// If the currently selected performance view is of the same type as the selected folder
			// type, then add it to the list.
			if ((isDefault && viewType == VIEW_TYPE_SUBSYSTEM) ||
				(isOverall && viewType == VIEW_TYPE_OVERALL) ||
				(isUserDefined && viewType == VIEW_TYPE_USER_DEFINED)) {
				quriedViews.add(view);
			}
		}

		return quriedViews;
	}

	/**
	 * Adds the given performance view to the user defined folder of the tree.
	 *
	 * @param view a performance view that will be added to the user defined folder of the tree
	 * @param showDialog whether to tell the user that the view was added
	 */
	final void addUserDefinedView(View view, boolean showDialog) {
		// Appends the node and refreshes the folder; nothing is saved to the server here.
		_userDefinedNode.add(new PerformanceViewNode(this, view));
		updateNode(_userDefinedNode); // refresh the user defined folder

		if (showDialog) {
			JOptionPane.showMessageDialog(
				_subWin,
				"The performance view \""
					+ view.getName()
					+ "\" was added to the "
					+ Constants.FOLDER_USER_DEFINED
					+ " folder.",
				"New "
					+ Constants.PERFORMANCE_VIEW
					+ " Added",
				JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void updateNode(TreeNode treeNode) {
		((DefaultTreeModel)_folderTree.getModel()).nodeStructureChanged(treeNode);
	}

	/**
	 * Returns the selected node from the folder tree.
	 *
	 * @return currently selected node in the browser
	 */
	private TreeNode getSelectedNode() {
		if (_folderTree == null)
			return null;
		TreePath selectedPath = _folderTree.getSelectionPath();
		if (selectedPath == null)
			return null;
		return (TreeNode)selectedPath.getLastPathComponent();
	}

	/**
	 * Returns a name for a new view in the user defined folder.
	 *
	 * @param baseName default name included in the name of the new view.
	 * @param addSequenceNumber new name is either baseName + incremented sequence number or
	 *        baseName (incremented sequence no.)
	 * @return a performance view name that can be added to the user defined folder
	 */
	final String generateViewName(String baseName, boolean addSequenceNumber) {
		// Uniqueness is checked against the user defined folder, using an exact, case-sensitive
		// match, and against the server's counter groups, whose names are server-wide (a pasted
		// view's counter group takes its name). With addSequenceNumber, "View-" gives "View-1",
		// then "View-2", until one is free. Without it, a trailing " (n)" is stripped and the bare name is tried
		// first, then " (2)", then " (3)". For example, "Disk (2)" with "Disk" and "Disk (2)"
		// taken gives "Disk (3)".
		Vector folderViews = getFolderViews(VIEW_TYPE_USER_DEFINED, null);

		int sequenceNumber = 1;
		String newViewName;

		if (addSequenceNumber) {
			newViewName = baseName + sequenceNumber++;
		} else {
			baseName = baseName.replaceAll("\\s\\([0-9]+\\)$", "");
			newViewName = baseName;
			sequenceNumber++;
		}

		while (true) {
			int i, j = folderViews.size();

			// Linear scan; i reaches j only when no existing name matches.
			for (i = 0;
				i < j && ((View)folderViews.elementAt(i)).getName().compareTo(newViewName) != 0;
				i++)
				;

			if (i == j && !counterGroupExists(newViewName))
				break;

			if (addSequenceNumber)
				newViewName = baseName + sequenceNumber++;
			else
				newViewName = baseName + " (" + sequenceNumber++ + ")";
		}

		return newViewName;
	}

	/** An unknown name may be answered with an empty list or with an error. */
	private static boolean counterGroupExists(String name) {
		try {
			return !CounterGroup.getCounterGroups(Sumo.getCurrentDFM(), name).isEmpty();
		} catch (NaException e) {
			return false;
		}
	}

	/**
	 * Creates a visual panel for the given view.
	 *
	 * @param view - a performance view for which we are creating the visual panel
	 * @return VisualizationPanel - a visual panel for the given view
	 */
	private VisualizationPanel createVisualizationPanel(View view) {
		VisualizationPanel visualPanel =
			new VisualizationPanel(view, _cursorMode);
		_visualPanels.put(view, visualPanel);
		return visualPanel;
	}

	private static class UserDefinedNode extends LazyTreeNode {
		// Used as the user object.
		NameComparator _object;

		// Owning window.
		private final SubWin owner;

		UserDefinedNode(SubWin owner, NameComparator object) {
			super(new NameObject(Constants.FOLDER_USER_DEFINED));
			this.owner = owner;
			_object = object;
		}

		public NameComparator getNodeObject() {
			return _object;
		}

		/**
		 * Clears old children first so a refill does not duplicate views.
		 */
		public void fill() throws NaException {
			View view;

			removeAllChildren();

			// Add the child nodes (performance views) of the node
			for (Enumeration e1 =
				owner.getFolderViews(owner.VIEW_TYPE_USER_DEFINED, null).elements();
				e1.hasMoreElements();) {
				view = (View)e1.nextElement();
				add(new PerformanceViewNode(owner, view));
			}

			setFilled(true);
		}
	}

	/**
	 * Overall Performance folder, holding the basic views that getFolderViews sorts into it.
	 */
	private static class OverallPerformanceNode extends LazyTreeNode {
		NameComparator _object;
		private final SubWin owner;

		OverallPerformanceNode(SubWin owner, NameComparator object) {
			super(new NameObject("Overall Performance"));
			this.owner = owner;
			_object = object;
		}

		public NameComparator getNodeObject() {
			return _object;
		}

		public void fill() throws NaException {
			View view;

			// Add the child nodes (performance views) of the node
			for (Enumeration e1 =
				owner.getFolderViews(owner.VIEW_TYPE_OVERALL, null).elements();
				e1.hasMoreElements();) {
				view = (View)e1.nextElement();
				add(new PerformanceViewNode(owner, view));
			}

			setFilled(true);
		}
	}

	/**
	 * Lists every performance object on the appliance; this folder is only built for appliance
	 * windows.
	 */
	private static class SubsystemNode extends LazyTreeNode {
		Appliance _appliance;
		private final SubWin owner;

		SubsystemNode(SubWin owner, Appliance appliance) {
			super(new NameObject("Subsystems"));
			this.owner = owner;
			_appliance = appliance;
		}

		public NameComparator getNodeObject() {
			return _appliance;
		}

		// Fill the node with all performance objects on the appliance.

		public void fill() throws NaException {

			DFM dfm = Sumo.getCurrentDFM();
			TreeSet perfObjects = null;

			perfObjects = PerfObject.getObjects(dfm, _appliance);

			for (Iterator iter = perfObjects.iterator(); iter.hasNext();)
				add(new SubsystemObjectNode(owner, (PerfObject)iter.next()));

			setFilled(true);
		}
	}

	//-------------------------------------------------------------------------

	private static class SubsystemObjectNode extends LazyTreeNode {
		private final SubWin owner;

		public SubsystemObjectNode(SubWin owner, PerfObject object) {
			super(object);
			this.owner = owner;
		}

		/**
		 * Layout depends on the instance count. No instances gives views only. One instance named
		 * like the object gives views on this node and no instance node. One differently named
		 * instance gives only the instance node. Several instances give views plus instance nodes.
		 */
		public void fill() throws NaException {
			PerfObject perfObject = (PerfObject)getNodeObject();
			Vector usableViews = owner.getFolderViews(owner.VIEW_TYPE_NODE, this);

			DFM dfm = Sumo.getCurrentDFM();
			// The parent is the Subsystems folder, whose node object is the appliance.
			Appliance appliance = (Appliance)((ObjectTreeNode)getParent()).getNodeObject();

			TreeSet instances = perfObject.getInstances(dfm, appliance);

			boolean hasInstances = true;

			// Check if the object only has one instance whose name
			// matches the object name. If so, we don't insert an
			// instance node into the tree.

			if (instances.size() == 1) {
				Instance instance = (Instance)instances.first();
				if (perfObject.getName().compareTo(instance.getName()) == 0)
					hasInstances = false;
			}

			// Add performance views

			if (!hasInstances || instances.size() != 1) {
				for (Enumeration e =
					usableViews.elements();
					e.hasMoreElements();) {
					View view = (View)e.nextElement();
					add(new PerformanceViewNode(owner, view));
				}
			}

			if (hasInstances) {
				for (Iterator iter = instances.iterator(); iter.hasNext();)
					add(new SubsystemInstanceNode(owner, (Instance)iter.next()));
			}

			setFilled(true);
		}
	}

	//-------------------------------------------------------------------------

	private static class SubsystemInstanceNode extends LazyTreeNode {
		private final SubWin owner;

		SubsystemInstanceNode(SubWin owner, Instance instance) {
			super(instance);
			this.owner = owner;
		}

		/**
		 * Views are queried for this instance together with the PerfObject of its parent node.
		 */
		public void fill() throws NaException {

			View view;

			// Add the child nodes (performance views)of the node
			for (Enumeration e1 =
				owner.getFolderViews(owner.VIEW_TYPE_NODE, this).elements();
				e1.hasMoreElements();) {
				view = (View)e1.nextElement();
				add(new PerformanceViewNode(owner, view));
			}

			setFilled(true);
		}
	}

	//-------------------------------------------------------------------------

	private static class PerformanceViewNode extends DefaultMutableTreeNode {
		private final SubWin owner;

		public PerformanceViewNode(SubWin owner, View view) {
			super(view);
			this.owner = owner;
		}

		/**
		 * The tree label is the view's name.
		 */
		public String toString() {
			return ((View)getUserObject()).getName();
		}
	}
}
