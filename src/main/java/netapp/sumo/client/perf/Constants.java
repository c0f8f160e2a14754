package netapp.sumo.client.perf;

import netapp.sumo.Sumo;

/**
 * Most fields are public static but not final, so any class can reassign them at runtime.
 * TITLE_WARNING and TITLE_ERROR take the product name once, when the class loads.
 */
public class Constants {

    /*** Application title */
    public static String APP_TITLE = "Performance Advisor";
    
    /*** String token used with popup menu actions */
    public static String ELLIPSIS = "...";
    
    /*** Folder title for filer level performance objects */
    public static String FILERS = "FILER";

    /*** Folder title for group level perf objects */
    public static String GROUPS = "GROUP";
    
    /*** Node ID tag - Perf object name */
    public static String PERF_OBJ = "Perf_Object";
        
    /*** Node ID tag - Perf object nodes in the tree */
    public static String PERF_INST = "Perf_Instance";    

    /*** Root folder name for filer level performance objects */
    public static String FILER_ROOT = "SubSystems";
    
    /*** Root folder name for group level perf objects */
    public static String GROUP_ROOT = "Overall Performance";
        
    /*** Ok button */
    public static String OK = "Ok";
    
    /*** Cancel button */
    public static String CANCEL = "Cancel";
    
    /*** Default operation for a button or pop-up menu */
    public static String ADD = "Add" + ELLIPSIS;
    
    /*** Default operation for a button or pop-up menu */
    public static String MODIFY = "Modify" + ELLIPSIS;

    /*** Default operation for a button or pop-up menu */
    public static String REMOVE = "Remove";
    
    /**
     * PERFORMANCE_VIEWS and CHART_WIN_TITLE are built from this value when the class loads, so
     * reassigning it later leaves them unchanged.
     */
    public static String PERFORMANCE_VIEW = "Performance View";
    
    /**
     * Resolves to "Performance Views".
     */
    public static String PERFORMANCE_VIEWS = PERFORMANCE_VIEW + "s";
        
    public static String CHARTS = "Charts";

    public static String DATA_COLLECTION = "Data Collection";
    
    public static String ENABLED = "Enabled";
    
    public static String SAMPLE_RATE = "Sample Rate";

    public static String SAMPLE_BUFFER = "Sample Buffer";
    
    public static String NAME = "Name";
    
    public static String CHARTTYPE = "Chart Type";
    
    public static String COLOR = "Color";

    public static String MAX = "Max";

    /**
     * Plain "Add", without the ellipsis that ADD carries.
     */
    public static String ADDONLY = "Add";
    
    /**
     * Same text as REMOVE.
     */
    public static String REMOVEONLY = "Remove";
    
    public static String FOLDER_USER_DEFINED = "User Defined";
        
    /*** Size of a chart in a tile */
    public static int CHART_WIDTH = 300;
    
    /*** Size of a chart in a tile */
    public static int CHART_HEIGHT = 150;
        
    /*** Subwindow default width */
    public static int SUBWIN_WIDTH = 550;

    /*** Subwindow default height */
    public static int SUBWIN_HEIGHT = 315;
        
    /*** Number of charts in a tile */
    public static int TILE_CAPACITY = 2048;

    /*** Navigation panel closed location */
    public static int NAVIGATION_CLOSED_LOCATION = 5;

    /*** Return code */
    public static int SUCCESS = 0;
    
    /*** Return code */
    public static int FAILED = -1;
    
    /*** Key value */
    public static long KEY = 1412;
    
    /*** Double length */
    public static long DOUBLE_LEN_BYTES = 8;
    
    /*** Long int length on this machine */
    public static long LONG_LEN_BYTES = 8;
    
 // Window titles for Authentication window
 public static String LOGIN_TITLE = "Login";
 
 // Login error messages
 public static String LOGIN_FAILED = "All login attempts failed.";
 /**
  * Starts with a space so it can sit between a count and a user name. For example, 3 +
  * LOGIN_WARNING + name gives "3 failed login attempts for user: " followed by the name.
  */
 public static String LOGIN_WARNING = " failed login attempts for user: ";
    
    /*** Missing views dialog title*/
    public static String NO_VIEWS = "No Views Defined";
    
    /*** Dialog message */
    public static String CONFIRM_DELETE_MSG = "Are you sure you want to delete a view?";

    /*** Dialog title */
    public static String CONFIRM_DELETE_TITLE = "Confirm View Delete";
    
     /*** About frame title */
    public static final String ABOUT_FRAME_TITLE = "About";
    
    public static String VIEW_NAME = "View Name";
    
    /*** Dialog title */
    public static String CHART_WIN_TITLE = PERFORMANCE_VIEW + " - Chart";
    
    /*** Label */
	public static String CHART_NAME = "Chart Name";
	
	/*** Status messages */
	public static String CHART_NAME_NOT_DEFINED = "Please name the chart!";
	
	/*** Status messages */
	public static String VIEW_NAME_NOT_DEFINED = "Please name the view!";
	
	/*** Status messages */
	public static String CHART_COUNTERS_NOT_DEFINED = "Please add a counter!";
	
	/*** Status messages */
	public static String VIEW_CHARTS_NOT_DEFINED = "Please add a chart!";
	
	/*** Status messages */
	public static String VIEW_CREATE_FAILED = "View creation failed";

	/*** Status messages */
	public static String VIEW_MODIFY_FAILED = "View modify failed";

	/*** Status messages */
	public static String SAMPLEBUFFER_NOT_DEFINED = "Please enter sample buffer size!";

	/*** Status messages */
	public static String SAMPLERATE_NOT_DEFINED = "Please enter sample rate!";

	/*** Status messages */
	public static String SAMPLERATE_LESS_THAN_ZERO = "Sample rate should be greater than zero!";

	/*** Status messages */
	public static String SAMPLEBUFFER_LESS_THAN_ZERO = "Sample buffer should be greater than zero!";

	/*** Status messages */
	public static String CHART_NOT_SELECTED = "Please select a chart to modify!";

	/**
	 * The trailing space lets error detail be appended directly.
	 */
	public static String VIEW_DELETE_FAILED = "View delete failed. ";
	
	/**
	 * Shown when the sample buffer, sample rate or maximum fields hold non-numeric text.
	 */
	public static String SB_INPUT_NOT_NUMERIC = "Please enter a numeric value for Sample Buffer!";
	
	public static String SR_INPUT_NOT_NUMERIC = "Please enter a numeric value for Sample Rate!";	
	
	public static String MAX_INPUT_NOT_NUMERIC = "Please enter a numeric value for Maximum!";
		
	/*** Status messages */
	public static String SB_LESS_THAN_SR = "Sample buffer need to be at least twice the size of sample interval. Do you want to set it to ";
		
	/*** Gui title */
	public static String TITLE_WARNING = Sumo.getProductName() + " - Warning";
		
	/*** Gui title */
	public static String TITLE_ERROR = Sumo.getProductName() + " - Error";
			
	/*** Status messages */
	public static String APPLY_ONLY_ALLOWED = "Apply operation only allowed on instances of the same object type.";
	
	/*** Status messages */
	public static String APPLY_ERROR = "Error - ";

	/*** Status messages */
	public static String WARNING_SAMPLE_RATE = "Setting the sample rate below one minute may negatively impact the performance of the appliance. Would you like to continue ?";
	
	/*** Status messages */
	public static String WARNING_REAL_TIME = "Switching to real-time mode may negatively impact the performance of the appliance. Would you like to continue ?";
	
	/*** Status message */
	public static String WARNING_DFM_UPGRADE_TITLE = "DataFabric Manager Upgrade Warning";

	/*** Status message */
	public static String WARNING_DFM_UPGRADE_MESSAGE = "Performance Advisor has detected an older version of the DFM server. Hierarchical groups will not work as expected. " +
			"You will need to upgrade the version of DFM server to 3.2 or newer.  Would you like to continue ?";
	
	/*** Menu label */
	public static String FILE_OPEN = "Open";
	
	/*** Menu label */
	public static String FILE_IMPORT = "Import";
	
	/*** Menu label */
	public static String FILE_SAVE = "Save";
	
	/*** Menu label */
	public static String FILE_SAVE_AS = "Save As";
	
	/*** Menu label */
	public static String FILE_EXPORT = "Export";
	
	/** Status message */
	public static final String PRIV_NOTIFY_TITLE = "Privileges";
	
	/** Status message */
	public static final String PRIV_NOTIFY_1 = "You do not have global ";
	
	/** Status message */
	public static final String PRIV_NOTIFY_2 = " privileges.\nNot all operations are available.";
	
	/** Status message */
	public static final String PRIV_READ = "read";
	
	/** Status message */
	public static final String PRIV_WRITE = "write";

	/** Status message */
	public static final String PRIV_DELETE = "delete";
	
}
