/*
 * Builds a Swing menu bar, toolbar and popup menus from a fixed set of commands, each a single-bit
 * int flag, and sends each command to an overridable hook method on whichever MenuCommands
 * instance currently owns it. createMenuBar must run first: it sizes the per-command arrays
 * indexed by getIndex, creates one Action per command with all of them starting disabled, and
 * points every command at this instance. Other instances then push their enabled and disabled bit
 * masks onto the shared instance registered through setMainMenuCommands. That instance enables the
 * matching Actions and records the pushing instance as the target each Action calls. The Window
 * menu also keeps a numbered list of items, set off by a separator, that are added and removed at
 * run time.
 */
package netapp.sumo.client.perf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

//--------------------------------------------------------------------------------------------------------------------
/** <b><code>MenuCommands</code></b> defines <i>Commands</i> 
 * displayed as <i>MenuItems</i> either by the application's
 * MenuBar or contextually using popup menus.
 */
public class MenuCommands {
  /**
   * Sentinel mnemonic meaning "set none"; createMenuItem and createCheckBoxMenuItem skip
   * setMnemonic when they are given it.
   */
  private final char NO_MNEMONIC  = '&';
  /**
   * One menu item per command, indexed by getIndex(command); slot 1 (bit 0) and the FILE_CLOSE
   * slot stay null because no item is created for them.
   */
  private JMenuItem[] _menuItems;
  /**
   * Dispatch target per command index: each Action's actionPerformed looks up this slot when it
   * fires and calls the hook on that instance. createMenuBar fills every slot with this,
   * enableMenuItems stores its caller, and disableMenuItems stores null.
   */
  MenuCommands[]      _menuCommands;
  /**
   * One Action per command, shared by the menu bar item and any toolbar button from createToolBar,
   * so enabling the Action enables all of them together.
   */
  private Action[]    _actions;
  /**
   * Bare Action name per command, kept so createPopupMenu can rebuild labels and prefix the
   * submenu verb.
   */
  private String[]    _menuItemLabels;
  /**
   * Bit mask of commands this instance treats as enabled; it is updated even before createMenuBar,
   * while setMenuItemsState returns early.
   */
  private int         _enabledMenuItems = 0;
  /**
   * Set by createMenuBar; addWindowMenuItem and removeWindowMenuItem need it to be non-null.
   */
  private JMenu       _menuWindow;
  /**
   * Count of fixed items at the top of the Window menu (three after createWindowMenu); run-time
   * items begin after these plus one separator, at index count+1.
   */
  private int         _menuWindowItemCount = 0;
  /**
   * Maps each run-time Window menu item to its unnumbered text, so updateWindowMnemonics can
   * renumber items without stacking prefixes such as "1 2 A".
   */
  private Hashtable   _menuWindowItemLabels;
  
  /**
   * Shared by all instances: the instance whose menu bar is on screen. The display methods push
   * state onto it and do nothing while it is null.
   */
  private static MenuCommands _mainMenuCommands;
  
  //..Menu item objects

  //File Menu
  static int _value = 1;
  /**
   * Each flag doubles the static _value in declaration order, so FILE_NEW_PERF_VIEW is 2 (bit 1),
   * FILE_NEW_WINDOW is 4, FILE_OPEN_SELECTED is 8, and bit 0 is never a command. Flags can be ORed
   * into masks for enableMenuItems and disableMenuItems.
   */
  final static int FILE_NEW_PERF_VIEW   =  _value <<= 1;
  final static int FILE_NEW_WINDOW      =  _value <<= 1;
  final static int FILE_OPEN_SELECTED   =  _value <<= 1;
  final static int FILE_OPEN_PERF_FILE  =  _value <<= 1;
  final static int FILE_SAVE            =  _value <<= 1;
  final static int FILE_SAVE_AS         =  _value <<= 1;
  final static int FILE_CLOSE           =  _value <<= 1;
  final static int FILE_CLOSE_WINDOW    =  _value <<= 1;
  final static int FILE_CLOSE_PERF_VIEW =  _value <<= 1;
  final static int FILE_DELETE          =  _value <<= 1;
  final static int FILE_PROPERTIES      =  _value <<= 1;
  final static int FILE_PRINT           =  _value <<= 1;
  final static int FILE_PRINT_PREVIEW   =  _value <<= 1;
  final static int FILE_IMPORT          =  _value <<= 1;
  final static int FILE_EXPORT          =  _value <<= 1;
  /**
   * FILE_EXIT sits at bit 16, the first command outside the 0xFFFF mask from
   * getSupportedMenuItems.
   */
  final static int FILE_EXIT            =  _value <<= 1;
  
  //Edit Menu
  final static int EDIT_CUT             =  _value <<= 1;
  final static int EDIT_COPY            =  _value <<= 1;
  final static int EDIT_PASTE           =  _value <<= 1;
  final static int EDIT_APPLY           =  _value <<= 1;
  
  //View Menu
  final static int VIEW_TOOLBAR         =  _value <<= 1;
  final static int VIEW_HIDE_NAVIGATION =  _value <<= 1;
  final static int VIEW_SHOW_NAVIGATION =  _value <<= 1;
  final static int VIEW_REFRESH         =  _value <<= 1;
  final static int VIEW_LOG_FILE        =  _value <<= 1;
  
  //Window Menu
  final static int WINDOW_CASCADE       =  _value <<= 1;
  final static int WINDOW_TILE_HORZ     =  _value <<= 1;
  final static int WINDOW_TILE_VERT     =  _value <<= 1;
  
  //Help Menu
  final static int HELP_CONTENTS        =  _value <<= 1;
  /**
   * HELP_ABOUT ends the sequence at 1<<30, the highest positive int bit; one more shift would
   * reach the sign bit, and the signed shift in getIndex never brings a negative value to zero.
   */
  final static int HELP_ABOUT           =  _value <<= 1;
  
  /**
   * Static fields initialise in textual order, so _value already holds 1<<30 here; getIndex
   * returns 31, giving 32 slots, of which indices 2 to 31 are used.
   */
  final static int numCommands = getIndex(_value) + 1;
  
  //..Set labels
  
  //File Menu
  final static String  FILE_LABEL              = "File";
  final static String  FILE_NEW_LABEL          = "New";
  /**
   * Items placed in the New, Open and Close submenus leave out the verb because the submenu name
   * supplies it; createPopupMenu adds it back.
   */
  final static String  FILE_NEW_PERF_VIEW_LABEL= Constants.PERFORMANCE_VIEW+Constants.ELLIPSIS;
  final static String  FILE_NEW_WINDOW_LABEL   = Constants.PERFORMANCE_VIEW+" Window";
  final static String  FILE_OPEN_LABEL         = "Open";
  final static String  FILE_OPEN_SELECTED_LABEL= "Selected "+Constants.PERFORMANCE_VIEW;
  final static String  PERF_VIEW_FILE        = Constants.PERFORMANCE_VIEW+" File";
  final static String  FILE_OPEN_PERF_FILE_LABEL
                                               = PERF_VIEW_FILE+Constants.ELLIPSIS;
  final static String  FILE_TYPE_NPV           = "npv";
  final static String  FILE_EXTENSION_NPV      = "."+FILE_TYPE_NPV;
  final static String  FILE_LABEL_NPV          = "NetApp "+PERF_VIEW_FILE+" (*"+FILE_EXTENSION_NPV+")";
  final static String  FILE_TYPE_XML           = "xml";
  final static String  FILE_EXTENSION_XML      = "."+FILE_TYPE_XML;
  final static String  FILE_LABEL_XML          = "XML (*.xml)";
  final static String  FILE_TYPE_CSV           = "csv";
  final static String  FILE_EXTENSION_CSV      = "."+FILE_TYPE_CSV;
  final static String  FILE_LABEL_CSV          = "CSV (Comma delimited) (*.csv)";
  final static String  FILE_SAVE_LABEL         = "Save";
  final static String  FILE_SAVE_AS_LABEL      = Constants.FILE_SAVE_AS+Constants.ELLIPSIS;
  final static String  FILE_CLOSE_LABEL        = "Close";
  /**
   * Same text as FILE_NEW_WINDOW_LABEL; only the enclosing submenu, or the "Close " prefix in
   * popups, tells them apart.
   */
  final static String  FILE_CLOSE_WINDOW_LABEL = Constants.PERFORMANCE_VIEW+" Window";
  final static String  FILE_CLOSE_PERF_VIEW_LABEL= Constants.PERFORMANCE_VIEW;
  final static String  FILE_DELETE_LABEL       = "Delete";
  final static String  FILE_PROPERTIES_LABEL   = "Properties"+Constants.ELLIPSIS;
  final static String  FILE_PRINT_LABEL        = "Print"+Constants.ELLIPSIS;
  final static String  FILE_PRINT_PREVIEW_LABEL= "Print Preview"+Constants.ELLIPSIS;
  final static String  FILE_IMPORT_LABEL       = Constants.FILE_IMPORT+Constants.ELLIPSIS;
  final static String  FILE_EXPORT_LABEL       = Constants.FILE_EXPORT+Constants.ELLIPSIS;
  final static String  FILE_EXIT_LABEL         = "Exit";
  
  //Edit Menu
  final static String  EDIT_LABEL              = "Edit";
  final static String  EDIT_CUT_LABEL          = "Cut "+Constants.PERFORMANCE_VIEW;
  final static String  EDIT_COPY_LABEL         = "Copy "+Constants.PERFORMANCE_VIEW;
  final static String  EDIT_PASTE_LABEL        = "Paste "+Constants.PERFORMANCE_VIEW;
  final static String  EDIT_APPLY_LABEL        = "Apply "+Constants.PERFORMANCE_VIEW;
  
  //View Menu
  final static String  VIEW_LABEL              = "View";
  final static String  VIEW_TOOLBAR_LABEL      = "Toolbar";
  final static String  VIEW_HIDE_NAVIGATION_LABEL
                                               = "Hide Navigation";
  final static String  VIEW_SHOW_NAVIGATION_LABEL
                                               = "Show Navigation";
  final static String  VIEW_REFRESH_LABEL     = "Refresh Groups";
  final static String  VIEW_LOG_FILE_LABEL    = "Log File"+Constants.ELLIPSIS;
  
  //Window Menu
  final static String  WINDOW_LABEL            = "Window";
  final static String  WINDOW_CASCADE_LABEL    = "Cascade";
  final static String  WINDOW_TILE_HORZ_LABEL  = "Tile Horizontally";
  final static String  WINDOW_TILE_VERT_LABEL  = "Tile Vertically";
  
  //Help Menu
  final static String  HELP_LABEL              = "Help";
  final static String  HELP_CONTENTS_LABEL     = "Contents";
  final static String  HELP_ABOUT_LABEL        = "About";
  
  //..Helper method to get index in objects arrays
  static int getIndex(int command) {
    // Counts right shifts until the value reaches zero, which gives the position of the highest
    // set bit plus one: getIndex(8) goes 8, 4, 2, 1, 0 and returns 4, and getIndex(0) returns 0.
    // For a mask with several bits set, only the highest bit counts.
    int index;
    for (index=0; command != 0; index++) command >>= 1;
    return index;
  }
  
  //..Menu Events. Override to implement.
  
  //File Menu
  public void fileNewPerfView()   {}
  /**
   * The hooks are empty here and subclasses override the ones they handle. An Action calls them on
   * the instance stored in _menuCommands for its command, which need not be the instance that owns
   * the menu bar.
   */
  public void fileNewWindow()     {}
  public void fileOpenSelected()  {}
  public void fileOpenPerfFile()        {}
  public void fileSave()          {}
  public void fileSaveAs()        {}
  public void fileCloseWindow()     {}
  public void fileClosePerfView() {}
  public void fileDelete()        {}
  public void fileProperties()    {}
  public void filePrint()         {}
  public void filePrintPreview()  {}
  public void fileImport()        {}
  public void fileExport()        {}
  public void fileExit()          {}
  
  //Edit Menu
  public void editCut()           {}
  public void editCopy()          {}
  public void editPaste()         {}
  public void editApply()         {}
  
  //View Menu
  public void viewToolBar(boolean state) {}
  public void viewHideNavigation()  {}
  public void viewShowNavigation()  {}
  public void viewLogFile()         {}
  public void viewRefresh()         {}
  
  //Window Menu
  public void windowCascade()     {}
  public void windowTileHorz()    {}
  public void windowTileVert()    {}
  
  //Help Menu
  public void helpContents()      {}
  public void helpAbout()         {}
  
  public static void setMainMenuCommands(MenuCommands menuCommands) {
    // The registered instance should be the one whose createMenuBar result is shown, because only
    // that instance has Actions for the display methods to enable.
    _mainMenuCommands = menuCommands;
  }
  
  public JMenuBar createMenuBar() {
    // Allocates new per-command arrays of size numCommands; createToolBar, createPopupMenu and the
    // Window item methods read these arrays, so they must be called after this method.
    _menuItems = new JMenuItem[numCommands];
    _menuItemLabels = new String[numCommands];
    _menuCommands = new MenuCommands[numCommands];
    _actions = new Action[numCommands];
    _menuWindowItemLabels = new Hashtable();
    
    // Default dispatch: until another instance enables a command with itself as caller, every hook
    // runs on this instance.
    for (int i=0; i<numCommands; i++)
      _menuCommands[i] = this;

    JMenuBar menuBar = new JMenuBar();
    menuBar.add(createFileMenu());
    menuBar.add(createEditMenu());
    menuBar.add(createViewMenu());
    // The Window menu is kept so run-time window items can be added to it later.
    menuBar.add(_menuWindow = createWindowMenu());
    menuBar.add(createHelpMenu());
    return menuBar;
  }

  public JToolBar createToolBar() {
    // JToolBar.add(Action) creates a button bound to the same Action, so the button's enabled
    // state follows the menu item's and its clicks dispatch through _menuCommands; the icons come
    // from the Actions built in createFileMenu and createEditMenu.
    JToolBar toolBar = new JToolBar();
    toolBar.add(_actions[getIndex(FILE_NEW_PERF_VIEW)]);
    toolBar.add(_actions[getIndex(FILE_OPEN_SELECTED)]);
    toolBar.add(_actions[getIndex(FILE_SAVE_AS)]);
    toolBar.add(_actions[getIndex(FILE_PRINT)]);
    toolBar.addSeparator();
    toolBar.add(_actions[getIndex(EDIT_CUT)]);
    toolBar.add(_actions[getIndex(EDIT_COPY)]);
    toolBar.add(_actions[getIndex(EDIT_PASTE)]);
    return toolBar;
  }

  public int getSupportedMenuItems() {
    // Covers bits 0 to 15, which here are FILE_NEW_PERF_VIEW (bit 1) through FILE_EXPORT (bit 15);
    // with this mask the display methods never disable commands from FILE_EXIT upward.
    return 0xFFFF;
  }
  
  public int getEnabledMenuItems() {
    return _enabledMenuItems;
  }

  public int getDisabledMenuItems() {
    // Supported bits that are not enabled; for example, with only FILE_SAVE (32) enabled, 0xFFFF &
    // ~32 gives 0xFFDF.
    return getSupportedMenuItems() & ~ _enabledMenuItems;
  }
  
  public void enableMenuItems(int commands, MenuCommands caller) {
    // Each enabled command gets the caller as its dispatch target, so its hook runs on the caller
    // rather than on this instance.
    setMenuItemsState(commands, true, caller);
    _enabledMenuItems |= commands;
  }
  
  public void enableMenuItems(int commands) {
    setMenuItemsState(commands, true, this);
    _enabledMenuItems |= commands;
  }
  
  public void disableMenuItems(int commands) {
    // Passing null clears the dispatch target; a disabled Action does not fire from its menu item,
    // toolbar button or accelerator.
    setMenuItemsState(commands, false, null);
    _enabledMenuItems &= ~commands;
  }
  
  public void displayCurrentState() {
    if (_mainMenuCommands != null) {
      // Disabling comes first and enabling second, so the main instance ends with this instance's
      // view of the supported bits. Bits above 0xFFFF that the main instance had enabled stay
      // enabled, because only supported bits are ever disabled here.
      _mainMenuCommands.disableMenuItems(getDisabledMenuItems());
      _mainMenuCommands.enableMenuItems(getEnabledMenuItems(), this);
    }
  }
  
  public void displayNewState(int commands) {
    // Clears this instance's supported bits and then enables exactly commands;
    // displayNewState(FILE_SAVE | EDIT_COPY) leaves those two bits set, plus any bits above 0xFFFF
    // that were set before.
    disableMenuItems(getSupportedMenuItems());
    enableMenuItems(commands);
    if (_mainMenuCommands != null) {
      // The main instance clears every supported command and then takes this instance's enabled
      // commands, making this instance their target.
      _mainMenuCommands.disableMenuItems(getSupportedMenuItems());
      _mainMenuCommands.enableMenuItems(getEnabledMenuItems(), this);
    }
  }
  
  public void displayDisabledState() {
    // Only the supported bits are cleared, so commands from FILE_EXIT upward keep their state and
    // their target.
    if (_mainMenuCommands != null)
      _mainMenuCommands.disableMenuItems(getSupportedMenuItems());
  }
  
  public void addWindowMenuItem(JMenuItem menuItem) {
    // A component count equal to the fixed count means there are no run-time items yet, so a
    // separator is added first and lands at index _menuWindowItemCount.
    if (_menuWindow.getMenuComponentCount() == _menuWindowItemCount)
      _menuWindow.addSeparator();
    _menuWindow.add(menuItem);
    // The plain text is stored before updateWindowMnemonics adds the number prefix.
    _menuWindowItemLabels.put(menuItem, menuItem.getText());
    updateWindowMnemonics();
  }
  
  public void removeWindowMenuItem(JMenuItem menuItem) {
    _menuWindow.remove(menuItem);
    // A count of fixed items plus one means only the separator remains. For example, with Cascade,
    // the two tiles, the separator and "1 A", removing A leaves 4 components, so the separator at
    // index 3 is removed.
    if (_menuWindow.getMenuComponentCount() == _menuWindowItemCount+1)
      _menuWindow.remove(_menuWindowItemCount);
    _menuWindowItemLabels.remove(menuItem);
    updateWindowMnemonics();
  }
  
  public JPopupMenu createPopupMenu(int[] selectedCommands) {
    // New items are built instead of reusing the bar's items, because a Swing component has one
    // parent and adding it here would take it out of the menu bar. Each entry in selectedCommands
    // must be a single flag for getIndex to select the right slot.
    JPopupMenu popup = new JPopupMenu();
    for (int i=0; i<selectedCommands.length; i++) {
      int selectedCommand = selectedCommands[i];
      int selectedIndex = getIndex(selectedCommand);
      JMenuItem selectedMenuItem = _menuItems[selectedIndex];
      // A JMenuItem built from an Action registers that Action as its listener, so the popup entry
      // fires the same Action and dispatches through _menuCommands just like the bar item.
      ActionListener actionListener[] = selectedMenuItem.getActionListeners();
      String menuItemLabel = _menuItemLabels[selectedIndex];
      // Submenu items rely on their submenu name for the verb, so it is added here;
      // FILE_NEW_WINDOW shows "New " followed by its label.
      if (selectedCommand == FILE_NEW_PERF_VIEW || selectedCommand == FILE_NEW_WINDOW) {
        menuItemLabel = new String("New "+menuItemLabel);
      }
      else if (selectedCommand == FILE_OPEN_SELECTED) {
        menuItemLabel = new String("Open "+menuItemLabel);
      }
      else if (selectedCommand == FILE_CLOSE_WINDOW || selectedCommand == FILE_CLOSE_PERF_VIEW) {
        menuItemLabel = new String("Close "+menuItemLabel);
      }
      JMenuItem menuItem = new JMenuItem(menuItemLabel);
      // The enabled state is copied once, when the popup is built; the new item is not bound to
      // the Action, so later enable or disable calls do not change it.
      menuItem.setEnabled(selectedMenuItem.isEnabled());
      menuItem.addActionListener(actionListener[0]);
      popup.add(menuItem);
    }
    return popup;
  }
  
  //..Private methods
  
  private void setMenuItemsState(int commands, boolean state, MenuCommands caller) {
    // Before createMenuBar there are no Actions to change; the callers still update
    // _enabledMenuItems.
    if (_menuItems == null) return;
    // Steps through all numCommands bit positions starting at bit 0, with i only counting the
    // passes; each bit set in commands is handed to setMenuItemState as a single-bit value.
    for (int command=1, i=numCommands; i > 0; i--, command <<= 1)
      if ((commands & command) > 0)
        setMenuItemState(command, state, caller);
  }
  
  private void setMenuItemState(int command, boolean state, MenuCommands caller) {
    int index = getIndex(command);
    JMenuItem menuItem = _menuItems[index];
    // The Action is enabled rather than the item, so the menu item and toolbar buttons change
    // together; slots without an Action, such as FILE_CLOSE, are skipped.
    if (_actions[index] != null) _actions[index].setEnabled(state);
    // The target is recorded even when it is null (on disable) and for slots without an Action.
    _menuCommands[index] = caller;
  }
  
  private void updateWindowMnemonics() {
    // Only the first nine run-time items get a digit mnemonic and an "n " prefix; from the tenth
    // on the mnemonic is 0 and the label stays plain.
    char[] mnemonics = {'1','2','3','4','5','6','7','8','9'};
    int     j=0;
    String  text;
    int count = _menuWindow.getMenuComponentCount();
    // Starts after the fixed items and the separator, so the fixed items keep their own mnemonics
    // and text.
    for (int i=_menuWindowItemCount+1; i<count; i++) {
      JMenuItem menuItem = (JMenuItem)_menuWindow.getMenuComponent(i);
      text = (String)_menuWindowItemLabels.get(menuItem);
      char mnemonic = 0;
      if (j < mnemonics.length) {
        mnemonic = mnemonics[j++];
        text = mnemonic + " " + text;
      }
      menuItem.setMnemonic(mnemonic);
      menuItem.setText(text);
    }
  }

//------------------------------------------------------------------------------------------------------------------
  
  //..Create the File menu
  private JMenu createFileMenu() {
    // Builds the File menu in display order; each createMenuItem call stores its Action under the
    // command's index. Every Action looks up its target only when it fires, so later changes to
    // _menuCommands take effect without rebuilding the menu.
    JMenu menu = new JMenu(FILE_LABEL);
    // Swing maps a lowercase letter mnemonic to the key code of the uppercase letter.
    menu.setMnemonic('f');
    
    //..New
    JMenu submenu = new JMenu(FILE_NEW_LABEL);
    submenu.setMnemonic('n');
    //New|Window
    Action action = new AbstractAction(FILE_NEW_WINDOW_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_NEW_WINDOW)].fileNewWindow();
       }
    };
    // The KeyStroke string is parsed by KeyStroke.getKeyStroke; an accelerator fires the Action
    // without the menu being open, and only while the Action is enabled.
    KeyStroke stroke = KeyStroke.getKeyStroke("control N");
    submenu.add(createMenuItem(FILE_NEW_WINDOW, action, 'w', stroke));
    //New|Performance View
    action = new AbstractAction(FILE_NEW_PERF_VIEW_LABEL, Utility.getIcon("toolBar/New16.gif")) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_NEW_PERF_VIEW)].fileNewPerfView();
       }
    };
    submenu.add(createMenuItem(FILE_NEW_PERF_VIEW, action, 'n', null));
    menu.add(submenu);
    
    //..Open
    submenu = new JMenu(FILE_OPEN_LABEL);
    submenu.setMnemonic('o');
    //Open|Selected Performance View
    action = new AbstractAction(FILE_OPEN_SELECTED_LABEL, Utility.getIcon("toolBar/Open16.gif")) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_OPEN_SELECTED)].fileOpenSelected();
       }
    };
    stroke = KeyStroke.getKeyStroke("control O");
    submenu.add(createMenuItem(FILE_OPEN_SELECTED, action, 's', stroke));
    //Open|Performance View File...
    action = new AbstractAction(FILE_OPEN_PERF_FILE_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_OPEN_PERF_FILE)].fileOpenPerfFile();
       }
    };
    submenu.add(createMenuItem(FILE_OPEN_PERF_FILE, action, 'p', null));
    menu.add(submenu);
    
    //Save
    action = new AbstractAction(FILE_SAVE_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_SAVE)].fileSave();
       }
    };
    stroke = KeyStroke.getKeyStroke("control S");
    menu.add(createMenuItem(FILE_SAVE, action, 's', stroke));
    
    //Save As...
    action = new AbstractAction(FILE_SAVE_AS_LABEL, Utility.getIcon("toolBar/Save16.gif")) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_SAVE_AS)].fileSaveAs();
       }
    };
    menu.add(createMenuItem(FILE_SAVE_AS, action, 'a', null));
    
    //..Close
    submenu = new JMenu(FILE_CLOSE_LABEL);
    // FILE_CLOSE only names this submenu; no item or Action is registered for its flag.
    submenu.setMnemonic('c');
    //Close|Window
    action = new AbstractAction(FILE_CLOSE_WINDOW_LABEL) {
      public void actionPerformed(ActionEvent ev) {
        _menuCommands[getIndex(FILE_CLOSE_WINDOW)].fileCloseWindow();
      }
    };
    stroke = KeyStroke.getKeyStroke("control W");
    submenu.add(createMenuItem(FILE_CLOSE_WINDOW, action, 'c', stroke));
    //Close|Performance View
    action = new AbstractAction(FILE_CLOSE_PERF_VIEW_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_CLOSE_PERF_VIEW)].fileClosePerfView();
       }
    };
    submenu.add(createMenuItem(FILE_CLOSE_PERF_VIEW, action, NO_MNEMONIC, null));
    menu.add(submenu);
    
    menu.addSeparator();
    
    //Delete
    action = new AbstractAction(FILE_DELETE_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_DELETE)].fileDelete();
       }
    };
    menu.add(createMenuItem(FILE_DELETE, action, 'd', null));
    
    //Properties
    action = new AbstractAction(FILE_PROPERTIES_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_PROPERTIES)].fileProperties();
       }
    };
    menu.add(createMenuItem(FILE_PROPERTIES, action, NO_MNEMONIC, null));
    
    menu.addSeparator();
    
    //Print Preview...
    action = new AbstractAction(FILE_PRINT_PREVIEW_LABEL) {
        public void actionPerformed(ActionEvent ev) {
          _menuCommands[getIndex(FILE_PRINT_PREVIEW)].filePrintPreview();
        }
    };
    menu.add(createMenuItem(FILE_PRINT_PREVIEW, action, NO_MNEMONIC, null));
    //Print...
    action = new AbstractAction(FILE_PRINT_LABEL, Utility.getIcon("toolBar/Print16.gif")) {
        public void actionPerformed(ActionEvent ev) {
          _menuCommands[getIndex(FILE_PRINT)].filePrint();
        }
    };
    menu.add(createMenuItem(FILE_PRINT, action, NO_MNEMONIC, null));
    
    menu.addSeparator();
    
    //Import...
    action = new AbstractAction(FILE_IMPORT_LABEL) {
        public void actionPerformed(ActionEvent ev) {
          _menuCommands[getIndex(FILE_IMPORT)].fileImport();
        }
    };
    menu.add(createMenuItem(FILE_IMPORT, action, NO_MNEMONIC, null));
    //Export...
    action = new AbstractAction(FILE_EXPORT_LABEL) {
        public void actionPerformed(ActionEvent ev) {
          _menuCommands[getIndex(FILE_EXPORT)].fileExport();
        }
    };
    menu.add(createMenuItem(FILE_EXPORT, action, NO_MNEMONIC, null));
    
    menu.addSeparator();
    
    //Exit
    action = new AbstractAction(FILE_EXIT_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(FILE_EXIT)].fileExit();
       }
    };
    menu.add(createMenuItem(FILE_EXIT, action, 'x', null));
    
    return menu;
  }
  
//--------------------------------------------------------------------------------------------------------------------
  
  //..Create the Edit menu
  private JMenu createEditMenu() {
    JMenu menu = new JMenu(EDIT_LABEL);
    // Each Edit Action is registered under its command's index, like the File Actions; the Cut,
    // Copy and Paste Actions are also used by createToolBar.
    menu.setMnemonic('e');
    
    //  Cut
    KeyStroke cutKeystroke = KeyStroke.getKeyStroke("control X");
    Action action = new AbstractAction(EDIT_CUT_LABEL, Utility.getIcon("toolBar/Cut16.gif")) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(EDIT_CUT)].editCut();
       }
    };
    menu.add(createMenuItem(EDIT_CUT, action, 'x', cutKeystroke));

    //  Copy
    KeyStroke copyKeystroke = KeyStroke.getKeyStroke("control C");
    action = new AbstractAction(EDIT_COPY_LABEL, Utility.getIcon("toolBar/Copy16.gif")) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(EDIT_COPY)].editCopy();
       }
    };
    menu.add(createMenuItem(EDIT_COPY, action, 'c', copyKeystroke));
    
    //  Paste
    KeyStroke pasteKeystroke = KeyStroke.getKeyStroke("control V");
    action = new AbstractAction(EDIT_PASTE_LABEL, Utility.getIcon("toolBar/Paste16.gif")) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(EDIT_PASTE)].editPaste();
       }
    };
    menu.add(createMenuItem(EDIT_PASTE, action, 'v', pasteKeystroke));
    
    menu.addSeparator();
    
    //Apply
    action = new AbstractAction(EDIT_APPLY_LABEL) {
      public void actionPerformed(ActionEvent ev) {
        _menuCommands[getIndex(EDIT_APPLY)].editApply();
      }
    };
    menu.add(createMenuItem(EDIT_APPLY, action, 'a', null));
    
    return menu;
  }
  
//------------------------------------------------------------------------------------------------------------------

  //..Create View menu
  private JMenu createViewMenu() {
    JMenu menu = new JMenu(VIEW_LABEL);
    menu.setMnemonic('v');
    
    //Toolbar
    Action action = new AbstractAction(VIEW_TOOLBAR_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         // Swing toggles a JCheckBoxMenuItem before firing, so getState returns the new state; the
         // cast assumes the event came from that check box item.
         _menuCommands[getIndex(VIEW_TOOLBAR)].viewToolBar(((JCheckBoxMenuItem)ev.getSource()).getState());
       }
    };
    // A check box item is used so the toolbar's visible or hidden state is shown as a tick.
    menu.add(createCheckBoxMenuItem(VIEW_TOOLBAR, action, NO_MNEMONIC, null));
    
    menu.addSeparator();
    
    //Hide Navigation
    action = new AbstractAction(VIEW_HIDE_NAVIGATION_LABEL) {
      public void actionPerformed(ActionEvent ev) {
        _menuCommands[getIndex(VIEW_HIDE_NAVIGATION)].viewHideNavigation();
      }
    };
    menu.add(createMenuItem(VIEW_HIDE_NAVIGATION, action, NO_MNEMONIC, null));
    
    //Show Navigation
    action = new AbstractAction(VIEW_SHOW_NAVIGATION_LABEL) {
      public void actionPerformed(ActionEvent ev) {
        _menuCommands[getIndex(VIEW_SHOW_NAVIGATION)].viewShowNavigation();
      }
    };
    menu.add(createMenuItem(VIEW_SHOW_NAVIGATION, action, NO_MNEMONIC, null));
    
    menu.addSeparator();
    
    //Log File
    action = new AbstractAction(VIEW_LOG_FILE_LABEL) {
      public void actionPerformed(ActionEvent ev) {
        _menuCommands[getIndex(VIEW_LOG_FILE)].viewLogFile();
      }
    };
    menu.add(createMenuItem(VIEW_LOG_FILE, action, NO_MNEMONIC, null));
    
    menu.addSeparator();
    
    //Refresh
    KeyStroke refreshKeystroke = KeyStroke.getKeyStroke("F5");
    action = new AbstractAction(VIEW_REFRESH_LABEL) {
      public void actionPerformed(ActionEvent ev) {
        _menuCommands[getIndex(VIEW_REFRESH)].viewRefresh();
      }
    };
    menu.add(createMenuItem(VIEW_REFRESH, action, NO_MNEMONIC, refreshKeystroke));
    
    return menu;
  }
  
//------------------------------------------------------------------------------------------------------------------
  
  //..Create Window menu
  private JMenu createWindowMenu() {
    JMenu menu = new JMenu(WINDOW_LABEL);
    menu.setMnemonic('w');
    
    //Cascade
    Action action = new AbstractAction(WINDOW_CASCADE_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(WINDOW_CASCADE)].windowCascade();
       }
    };
    menu.add(createMenuItem(WINDOW_CASCADE, action, 'c', null));
    // Each fixed item raises _menuWindowItemCount, which addWindowMenuItem, removeWindowMenuItem
    // and updateWindowMnemonics use as the start of the run-time list.
    _menuWindowItemCount++;
    
    //Tile Horizontally
    action = new AbstractAction(WINDOW_TILE_HORZ_LABEL) {
        public void actionPerformed(ActionEvent ev) {
          _menuCommands[getIndex(WINDOW_TILE_HORZ)].windowTileHorz();
        }
    };
    menu.add(createMenuItem(WINDOW_TILE_HORZ, action, 'h', null));
    _menuWindowItemCount++;
    
    //Tile Vertically
    action = new AbstractAction(WINDOW_TILE_VERT_LABEL) {
        public void actionPerformed(ActionEvent ev) {
          _menuCommands[getIndex(WINDOW_TILE_VERT)].windowTileVert();
        }
    };
    menu.add(createMenuItem(WINDOW_TILE_VERT, action, 'v', null));
    _menuWindowItemCount++;
    
    return menu;
  }

//------------------------------------------------------------------------------------------------------------------
  
  //..Create Help menu
  private JMenu createHelpMenu() {
    JMenu menu = new JMenu(HELP_LABEL);
    menu.setMnemonic('h');
    
    //Contents
    KeyStroke keyStroke = KeyStroke.getKeyStroke("F1");
    Action action = new AbstractAction(HELP_CONTENTS_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(HELP_CONTENTS)].helpContents();
       }
    };
    menu.add(createMenuItem(HELP_CONTENTS, action, 'c', keyStroke));
    
    //About
    action = new AbstractAction(HELP_ABOUT_LABEL) {
       public void actionPerformed(ActionEvent ev) {
         _menuCommands[getIndex(HELP_ABOUT)].helpAbout();
       }
    };
    menu.add(createMenuItem(HELP_ABOUT, action, 'a', null));
    
    return menu;
  }
  
//--------------------------------------------------------------------------------------------------------------------
  
  //..Create a Menu Item
  private JMenuItem createMenuItem(int command, Action action, char mnemonic, KeyStroke accelerator) {
    // The Action name doubles as its tooltip (SHORT_DESCRIPTION) and as the base label used by
    // createPopupMenu.
    String name = (String)action.getValue(Action.NAME);
    action.putValue(Action.SHORT_DESCRIPTION, name);
    // Every command starts disabled; only enableMenuItems or the display methods turn it on.
    action.setEnabled(false);
    JMenuItem menuItem = new JMenuItem(action);
    if (mnemonic  != NO_MNEMONIC) menuItem.setMnemonic(mnemonic);
    if (accelerator != null)  menuItem.setAccelerator(accelerator);
    // The item, Action and label share one index, so setMenuItemState and createPopupMenu find all
    // three from the same flag.
    int index = getIndex(command);
    _actions[index] = action;
    _menuItems[index] = menuItem;
    _menuItemLabels[index] = name;
    return menuItem;
  }

  //..Create a Check Box Menu Item
  private JMenuItem createCheckBoxMenuItem(int command, Action action, char mnemonic, KeyStroke accelerator) {
    // Same registration as createMenuItem, except that the item is a JCheckBoxMenuItem, which
    // viewToolBar's Action relies on.
    String name = (String)action.getValue(Action.NAME);
    action.putValue(Action.SHORT_DESCRIPTION, name);
    action.setEnabled(false);
    JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(action);
    if (mnemonic  != NO_MNEMONIC) menuItem.setMnemonic(mnemonic);
    if (accelerator != null)  menuItem.setAccelerator(accelerator);
    // Starts ticked, so the first click calls viewToolBar with false.
    menuItem.setState(true);
    int index = getIndex(command);
    _actions[index] = action;
    _menuItems[index] = menuItem;
    _menuItemLabels[index] = name;
    return menuItem;
  }

}
