package netapp.sumo.toolkit.util;

import java.awt.Component;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.util.Dialog;

/**
 * User preferences kept in two layers. Each instance has local properties set through its setters,
 * and one static persistent set is loaded from and written to the settings file in the
 * installation directory. Reads check the local layer first, then the persistent one, then the
 * caller's default.
 */
public class Settings
{
	private static final String COMMIT_ERROR_TITLE = "Error Saving User Preferences";

    /////////////////////////////////////////////////////////////////////////////////
    // Settings Keys
    /////////////////////////////////////////////////////////////////////////////////

    private static final String KEY_DFM_SERVER            = "dfm.default.server";
    private static final String KEY_DFM_LOGIN             = "dfm.default.login";
    private static final String KEY_PASSWORD              = "dfm.default.password";
    private static final String KEY_DFM_PORT              = "dfm.default.port";
    private static final String KEY_DFM_PROTOCOL          = "dfm.default.protocol";
    private static final String KEY_STANDALONE_LOGIN      = "filer.default.login";
    private static final String KEY_STANDALONE_PORT       = "filer.default.port";
    private static final String KEY_STANDALONE_PROTOCOL   = "filer.default.protocol";
    private static final String KEY_STANDALONE_FILERS     = "standalone.filers";
    private static final String KEY_GUI_PERF_SIZE_WIDTH   = "gui.perf.size.width";
    private static final String KEY_GUI_PERF_SIZE_HEIGHT  = "gui.perf.size.height";
    private static final String KEY_CONFIRM_REAL_TIME     = "\t\tgui.perf.confirmRealTime";
    private static final String KEY_CONFIRM_SAMPLE_RATE   = "gui.perf.confirmSampleRate";
    private static final String KEY_CONFIRM_DFM_UPGRADE   = "gui.perf.confirmDFMUpgrade";
    private static final String KEY_GUI_LOOK_AND_FEEL     = "gui.lookAndFeel";
    private static final String KEY_LOG_XML               = "log.xml";
    private static final String KEY_LOG_API_TIME          = "log.api.time";
    private static final String KEY_LOGFILE_VIEWER_LINES  = "gui.logfile.viewer.lines";
    private static final String KEY_DEBUG_ENABLED         = "debug.mode.enabled";
    private static final String KEY_DEBUG_LEVEL           = "debug.level";
    private static final String KEY_CLIENT_LAUNCH_COUNT   = "client.launch.count";
    private static final String KEY_CLIENT_THREAD_POOL_SIZE = "client.thread.poolSize";
    private static final String KEY_CLIENT_API_TIMEOUT    = "client.api.timeout";
    private static final String KEY_CLIENT_CONNECTION_MODE = "client.connection.mode";
    private static final String KEY_CLIENT_CREDENTIAL_SHARE = "client.credentials.share";
    
    public static final String DFM_CONNECTION_MODE = "dfm";
    public static final String STANDALONE_CONNECTION_MODE = "standalone";
    
    /**
     * Shared by every Settings instance. getDefault() hands out this one instance, while other
     * instances share only the persistent properties.
     */
    private static Settings _persistantSettings;
    private static Properties _persistantProperties;
    
    /////////////////////////////////////////////////////////////////////////////////
    // Static stuff
    /////////////////////////////////////////////////////////////////////////////////

    private static final String FILE_HEADER = Sumo.getProductName() + " Persistent Registry";
    private static final String FILE_SUFFIX = "settings";
    /**
     * The file name is the short product name plus ".settings", and getFilePath() places it in the
     * install directory.
     */
    private static final String FILE_NAME = Sumo.getShortProductName() + "." + FILE_SUFFIX;
    
    //////////////////////////////////////////////////////////////////////////
    // Static stuff
    //////////////////////////////////////////////////////////////////////////

    public static Settings getDefault()
    {
        // Never null, because the static initializer creates it when the class loads.
        return _persistantSettings;
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Private stuff
    //////////////////////////////////////////////////////////////////////////
    
    private Properties _properties;
    
    /**
     * Creates a settings object with an empty set of local (uncommitted) properties.
     */
    public Settings()
    {
    	_properties = new Properties();
    }

    /**
     * Retrieves the value of a property. Local properties take precedence over persisted ones.
     */
    private String getProperty(String key, String defaultValue)
    {
        // A local value, even one set but not yet committed, hides the persisted one.
        String value = _properties.getProperty(key);
        
        if (value == null)
        {
            value = _persistantProperties.getProperty(key);
            if(value == null)
                value = defaultValue;
        }

        return value;
    }

    /**
     * Sets the value of a property.
     *  
     * @param key property name
     * @param value string value
     */
    private void setProperty(String key, String value)
    {
        // Only the local layer changes, and nothing reaches the file until commit(). Properties
        // rejects a null key or value with NullPointerException.
        _properties.setProperty(key, value);
    }

    /**
     * Deletes a property.
     *  
     * @param key property name
     */
    private void deleteProperty(String key)
    {
        // Removing the local value uncovers the persisted one again. The persisted value itself is
        // not touched.
        _properties.remove(key);
    }

    /**
     * Sets the value of a property.
     * 
     * @param key property name
     * @param value integer property value
     */
    private void setIntegerProperty(String key, int value)
    {
        setProperty(key, Integer.toString(value));
    }

    /**
     * Retrieves the value of a property as an int.
     * 
     * @param key property name
     * @param defaultValue default value
     * @return property value
     */
    private int getIntegerProperty(String key, int defaultValue)
    {
        String value = getProperty(key, null);

        if (value == null)
            return defaultValue;
        
        // A stored value that is not a decimal int throws NumberFormatException. The default is
        // used only when the key is absent from both layers.
        return Integer.parseInt(value);
    }

    /**
     * Sets the value of a property.
     * 
     * @param key property name
     * @param value long property value
     */
    private void setLongProperty(String key, long value)
    {
        setProperty(key, Long.toString(value));
    }

    /**
     * Retrieves the value of a property as a long.
     * 
     * @param key property name
     * @param defaultValue default value
     * @return property value
     */
    private long getLongProperty(String key, long defaultValue)
    {
        String value = getProperty(key, null);

        if (value == null)
            return defaultValue;
        
        // Same rule as for ints: text that is not a long throws NumberFormatException instead of
        // yielding the default.
        return Long.parseLong(value);
    }

    /**
     * Sets the value of a boolean property.
     * 
     * @param key property name
     * @param value boolean value
     */
    private void setBooleanProperty(String key, boolean value)
    {
        setProperty(key, Boolean.toString(value));
    }

    /**
     * Retrieves the value of a property as a boolean.
     * 
     * Available values are "true" and "false", which may be used in any combination of case.
     * 
     * @param key property name
     * @param defaultValue default value
     * @return property value
     */
    private boolean getBooleanProperty(String key, boolean defaultValue)
    {
        String value = getProperty(key, null);
        
        if (value == null)
            return defaultValue;
        
        // Any value other than "true" in any case, including an empty string, yields false rather
        // than the default.
        return Boolean.valueOf(value).booleanValue();
    }

    /**
     * Sets the value of a string array property. The string array is a single field stored as a comma delimited input
     * in the output property file.
     * 
     * @param key property name
     * @param value string array
     */
    private void setStringArrayProperty(String key, String[] value)
    {
        setProperty(key, toCommaSeparated(value));
    }

    /**
     * Retrieves the value of a string array as String[] objects. The corresponding property is a comma-delimited string.
     * 
     * @param key property name
     * @param defaultValue default value
     * @return property value, if it exists, otherwise the default value
     */
    private String[] getStringArrayProperty(String key, String[] defaultValue)
    {
        String value = getProperty(key, null);
        
        if (value == null)
            return defaultValue;
        
        // A stored empty string yields a one-element array holding "", not the default and not an
        // empty array.
        return fromCommaSeparated(value);
    }

    /**
     * Converts a string array to a comma-separated string. If the receiver is empty (length == 0), the returned string
     * will be of length 0.
     *  
     * @param input string array
     * @return comma-separated string
     */
    private String toCommaSeparated(String[] input)
    {
        StringBuffer output = new StringBuffer();
    
        // Example: {"a","b"} becomes "a,b". Elements are not escaped, so an element that contains
        // a comma comes back as two elements.
        for (int i = 0; i < input.length; i++)
        {
            if (i > 0)
                output.append(",");
            
            output.append(input[i]);
        }
        
        return output.toString();
    }
    
    /**
     * Converts a comma-delimited String to a String array.
     * 
     * @param str comma-delimited string
     * @return the separated values
     */
    private String[] fromCommaSeparated(String str)
    {
        // String.split drops trailing empty fields: "a,b,," gives {"a","b"}, while "" gives {""}.
        return str.split(",");
    }

    /**
     * Commits all properties to the saved properties file.
     */
    public void commit()
    {
        // An IOException is logged and not rethrown, so the caller cannot tell whether the save
        // succeeded.
        try
        {
        	persist();
        }
        catch (IOException exception)
        {
	        SumoLog.logDebug(COMMIT_ERROR_TITLE);
	        SumoLog.logException(exception);
        }
    }
    
    /**
     * Overloaded version of commit(). Takes the parent GUI Component as an argument, providing
     * the opportunity to display a GUI dialog if an error occurs.
     *
     */
    public void commit(Component parent)
    {
        try
        {
        	persist();
        }
        catch (IOException exception)
        {
	        // The dialog is shown before logging, and the exception is still not rethrown
	        // afterwards.
	        Dialog.showErrorDialog(parent, COMMIT_ERROR_TITLE, exception.getMessage());
	        SumoLog.logDebug(COMMIT_ERROR_TITLE);
	        SumoLog.logException(exception);
        }
    }
    
    /**
     * Saves all changed properties to the persistence file in the installation directory. If the file 
     * does not exist, it will attempt to be created, and may fail.
     * @throws IOException 
     */
    private void persist() throws IOException
    {
		SumoLog.logInfo("saving " + FILE_SUFFIX + " to " + getFilePath());
	    
	    // Add all the current properties to the persistent settings
        Enumeration items = _properties.propertyNames();

	    // Local values are copied into the shared persistent set before writing, so other
	    // instances can see them too. The local set is not cleared and keeps priority for this
	    // instance.
	    while(items.hasMoreElements())
	    {
	        String key = (String) items.nextElement();
	        _persistantProperties.setProperty(key, _properties.getProperty(key));
	    }
	    
        // The whole persistent set is written and replaces the file, including values loaded
        // earlier and values merged by earlier commits.
        FileOutputStream outStream = new FileOutputStream(getFilePath());
        try
        {
            _persistantProperties.store(outStream, FILE_HEADER);
        }
        finally
        {
            outStream.close();
        }
    }

    /**
     * Loads all properties from the persistence file.
     * If the file fails to load, an IOException will be thrown.
     *  
     * @throws IOException persistence file not found, or file read error
     */
    public static void load() 
    	throws IOException
    {
		// Merges the file into the persistent set and overwrites keys with the same name. A
		// missing file raises FileNotFoundException, which is an IOException.
		SumoLog.logInfo("loading " + FILE_SUFFIX + " from " + getFilePath());
    	FileInputStream inStream = new FileInputStream(getFilePath());
        try
        {
            _persistantProperties.load(inStream);
        }
        finally
        {
            inStream.close();
        }
    }

    /**
     * @return full path of the Settings file.
     */
    private static String getFilePath()
    {
        return Sumo.getInstallDir() + Sumo.getSeparator() + FILE_NAME;
    }
 
    /////////////////////////////////////////////////////////////////////////////
    // Initialization
    /////////////////////////////////////////////////////////////////////////////

    /**
     * Creates the (empty) persistent property set and the default settings instance.
     */
    static
    {
    	// The persistent set starts empty. Until load() succeeds, getters see only local values
    	// and defaults.
    	_persistantProperties = new Properties();
    	_persistantSettings = new Settings();
	}    
    
    /////////////////////////////////////////////////////////////////////////////////
    // Access to properties
    /////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the default DFM server login entered by the user, or the given default value if the login
     * has not yet been set.
     */
    public String getDFMLoginName(String defaultValue)
    {
        return getProperty(KEY_DFM_LOGIN, defaultValue);
    }
    
    /**
     * Set the default DFM server login
     */
    public void setDFMLoginName(String loginName)
    {
        setProperty(KEY_DFM_LOGIN, loginName);
    }
    
    /**
     * Returns the default DFM server name entered by the user, or the given default value if the server name
     * has not yet been set.
     */
    public String getDFMServerName(String defaultValue)
    {
        return getProperty(KEY_DFM_SERVER, defaultValue);
    }
    
    /**
     * Set the default DFM server name
     */
    public void setDFMServerName(String name)
    {
        setProperty(KEY_DFM_SERVER, name);
    }

    public int getPort(int defaultValue)
    {
        // Uses the same key as getDFMPort, so both methods read one value.
        return getIntegerProperty(KEY_DFM_PORT, defaultValue);
    }

    public void setPort(int port)
    {
        setIntegerProperty(KEY_DFM_PORT, port);
    }

    public String getProtocol(String defaultValue)
    {
        // Uses the same key as getDFMProtocol.
        return getProperty(KEY_DFM_PROTOCOL, defaultValue);
    }

    public void setProtocol (String protocol)
    {
        setProperty(KEY_DFM_PROTOCOL, protocol);
    }

    /**
     * Returns the default DFM port entered by the user, or the given default value if the port
     * has not yet been set.
     */
    public int getDFMPort(int defaultValue)
    {
        return getIntegerProperty(KEY_DFM_PORT, defaultValue);
    }
    
    /**
     * Set the default DFM server port.
     */
    public void setDFMPort(int port)
    {
        setIntegerProperty(KEY_DFM_PORT, port);
    }

    /**
     * Returns the default protocol entered by the user for connecting to a DFM server,
     * or the given default value if it has not yet been set.
     */
    public String getDFMProtocol(String defaultValue)
    {
        return getProperty(KEY_DFM_PROTOCOL, defaultValue);
    }
    
    /**
     * Set the default protocol entered by the user for connecting to a DFM server.
     */
    public void setDFMProtocol(String useHTTP)
    {
        setProperty(KEY_DFM_PROTOCOL, useHTTP);
    }

    /**
     * Get the default login.
     */
    public String getLogin(String defaultValue)
    {
        // Uses the same key as getDFMLoginName.
        return getProperty(KEY_DFM_LOGIN, defaultValue);
    }
    
    /**
     * Set the default login.
     */
    public void setLogin(String login)
    {
        setProperty(KEY_DFM_LOGIN, login);
    }
    
    public String[] getFilers()
    {
        // Defaults to an empty array when no filer list was ever stored.
        return getStringArrayProperty(KEY_STANDALONE_FILERS, new String[0]);
    }

    public void setFilers(String[] filers)
    {
        setStringArrayProperty(KEY_STANDALONE_FILERS, filers);
    }

    /**
     * Returns the default filer login entered by the user, or the given default value if the login
     * has not yet been set.
     */
    public String getFilerLoginName(String defaultValue)
    {
        return getProperty(KEY_STANDALONE_LOGIN, defaultValue);
    }
    
    /**
     * Set the default filer login
     */
    public void setFilerLoginName(String login)
    {
        setProperty(KEY_STANDALONE_LOGIN, login);
    }
    
    /**
     * Returns the default filer port entered by the user, or the given default value if the port
     * has not yet been set.
     */
    public int getFilerPort(int defaultValue)
    {
        return getIntegerProperty(KEY_STANDALONE_PORT, defaultValue);
    }
    
    /**
     * Set the default filer port.
     */
    public void setFilerPort(int port)
    {
        setIntegerProperty(KEY_STANDALONE_PORT, port);
    }

    /**
     * Returns the default protocol entered by the user for connecting to a standalone filer, or the
     * given default value if it has not yet been set.
     */
    public String getFilerProtocol(String defaultValue)
    {
        return getProperty(KEY_STANDALONE_PROTOCOL, defaultValue);
    }
    
    /**
     * Set the default protocol for connecting to a standalone filer.
     */
    public void setFilerProtocol(String useHTTP)
    {
        setProperty(KEY_STANDALONE_PROTOCOL, useHTTP);
    }
    
    public int getPerfGuiWidth(int defaultValue)
    {
        return getIntegerProperty(KEY_GUI_PERF_SIZE_WIDTH, defaultValue);
    }
 
    public void setPerfGuiWidth(int width)
    {
        setIntegerProperty(KEY_GUI_PERF_SIZE_WIDTH, width);
    }

    public int getPerfGuiHeight(int defaultValue)
    {
        return getIntegerProperty(KEY_GUI_PERF_SIZE_HEIGHT, defaultValue);
    }
 
    public void setPerfGuiHeight(int height)
    {
        setIntegerProperty(KEY_GUI_PERF_SIZE_HEIGHT, height);
    }

    /**
     * User preference on confirmation of a DFM upgrade.
     */
    public boolean getConfirmDFMUpgrade(boolean defaultValue)
    {
        return getBooleanProperty(KEY_CONFIRM_DFM_UPGRADE, defaultValue);
    }

    /**
     * Sets user preference on confirmation of a DFM upgrade.
     */
    public void setConfirmDFMUpgrade(boolean confirm)
    {
        setBooleanProperty(KEY_CONFIRM_DFM_UPGRADE, confirm);
    }

    /**
     * Is confirmation for real time mode enabled.
     */
    public boolean getConfirmRealTime(boolean defaultValue)
    {
        return getBooleanProperty(KEY_CONFIRM_REAL_TIME, defaultValue);
    }

    /**
     * Set whether confirmation for real time mode is enabled.
     */
    public void setConfirmRealTime(boolean confirm)
    {
        setBooleanProperty(KEY_CONFIRM_REAL_TIME, confirm);
    }

    /**
     * User preference on confirmation on sample rate.
     */
    public boolean getConfirmSampleRate(boolean defaultValue)
    {
        return getBooleanProperty(KEY_CONFIRM_SAMPLE_RATE, defaultValue);
    }

    /**
     * Sets user preference on confirmation on sample rate.
     */
    public void setConfirmSampleRate(boolean confirm)
    {
        setBooleanProperty(KEY_CONFIRM_SAMPLE_RATE, confirm);
    }

    /**
     * Returns the Look and Fell setting (e.g. defines GUI style).
     */
    public String getGuiLookAndFeel()
    {
        // Returns null when unset; the caller supplies no default here.
        return getProperty(KEY_GUI_LOOK_AND_FEEL, null);
    }

    /**
     * Sets the Look and Fell setting (e.g. defines GUI style).
     */
    public void setGuiLookAndFeel(String lookAndFeel)
    {
        setProperty(KEY_GUI_LOOK_AND_FEEL, lookAndFeel);
    }
    

    /**
     * Return whether logging of XML requests and responses is enabled.
     */
    public boolean getlogXML()
    {
        return getBooleanProperty(KEY_LOG_XML, false);
    }
    
    
    /**
     * Sets logging of XML requests and responses 
     */
    public void setlogXML(boolean bEnabled)
    {
        setBooleanProperty(KEY_LOG_XML, bEnabled);
    }

    /**
     * Return whether logging of API execution times is enabled.
     * @return currently set preference.
     */
    public boolean getlogAPITime()
    {
        return getBooleanProperty(KEY_LOG_API_TIME, false);
    }

    /**
     * Set whether to log api execution time
     * @param bEnabled
     */
    public void setlogAPITime(boolean bEnabled)
    {
        setBooleanProperty(KEY_LOG_API_TIME, bEnabled);
    }
    
    /**
     * Default number of lines to display in the LogFileViewer dialog.
     */
    public int getLogViewerLines(int defaultValue)
    {
        return getIntegerProperty(KEY_LOGFILE_VIEWER_LINES, defaultValue);
    }
    
    /**
     * Default number of lines to display in the LogFileViewer dialog.
     */
    public void setLogViewerLines(int lines)
    {
        setIntegerProperty(KEY_LOGFILE_VIEWER_LINES, lines);
    }
    
    /**
     * Set debug mode flag.
     * @param debugModeEnabled
     */
    public void setIsDebugModeEnabled(boolean debugModeEnabled)
    {
        setBooleanProperty(KEY_DEBUG_ENABLED, debugModeEnabled);
    }
    
    /**
     * Determine if debug mode is enabled.
     * @return true if debug mode is enabled, otherwise false.
     */
    public boolean isDebugModeEnabled()
    {
        return getBooleanProperty(KEY_DEBUG_ENABLED, false);
    }
    
    public int getDebugLevel(int defaultValue)
    {
        return getIntegerProperty(KEY_DEBUG_LEVEL, defaultValue);
    }
    
    public void setDebugLevel(int level)
    {
        setIntegerProperty(KEY_DEBUG_LEVEL, level);
    }

    /////////////////////////////////////////////////////////////////////////////////
    // Access to properties
    /////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the current connection mode. 
     * Possible values are: "dfm" for a DFM connection, or "standalone" for a standalone filer connection.
     * A null value is returned if the current value is invalid.
     */
    public String getConnectionMode()
    {
        // When unset the mode is "dfm". The match is exact and case-sensitive. The constant itself
        // is returned, and any other stored text gives null.
        String mode = getProperty(KEY_CLIENT_CONNECTION_MODE, DFM_CONNECTION_MODE);
        
        if (mode.equals(DFM_CONNECTION_MODE))
            return DFM_CONNECTION_MODE;
        
        if (mode.equals(STANDALONE_CONNECTION_MODE))
            return STANDALONE_CONNECTION_MODE;
        
        return null; 
    }
    
    /**
     * Set the current connection mode.
     * Valid values are: "dfm" for a DFM connection, or "standalone" for a standalone filer connection.
     * The constants DFM_CONNECTION_MODE and STANDALONE_CONNECTION_MODE are provided for this purpose. 
     */
    public void setConnectionMode(String mode)
    {
        // Stored without checking. An unknown mode shows up only as null from getConnectionMode().
        setProperty(KEY_CLIENT_CONNECTION_MODE, mode);
    }
    
    /**
     * Return the current launch count
     * 
     * @return the number of times the Toolkit has been opened
     */
    public int getClientLaunchCount()
    {
        // Starts at 0 when the key has never been stored.
        return getIntegerProperty(KEY_CLIENT_LAUNCH_COUNT, 0);
    }

    /**
     * Set the current launch count
     * 
     * @param launchCount the number of times the Toolkit has been opened
     */
    public void setClientLaunchCount(int launchCount)
    {
        setIntegerProperty(KEY_CLIENT_LAUNCH_COUNT, launchCount);
    }

    /**
     * @return the thread pool size
     */
    public int getThreadPoolSize(int defaultValue)
    {
        return getIntegerProperty(KEY_CLIENT_THREAD_POOL_SIZE, defaultValue);
    }

    /**
     * Set the current thread pool size
     * 
     * @param threads the maximum number of threads in the thread pool
     */
    public void setThreadPoolSize(int threads)
    {
        setIntegerProperty(KEY_CLIENT_THREAD_POOL_SIZE, threads);
    }
    
    /**
     * @return the API timeout
     */
    public long getApiTimeout(long defaultValue)
    {
        // Timeout in ms, e.g. 30000 for 30 seconds.
        return getLongProperty(KEY_CLIENT_API_TIMEOUT, defaultValue);
    }

    /**
     * Set the API timeout
     * 
     * @param timeout the maximum number of ms before an API call times out
     */
    public void setApiTimeout(long timeout)
    {
        setLongProperty(KEY_CLIENT_API_TIMEOUT, timeout);
    }
    
    /**
     * @return the credential sharing preference
     */
    public boolean isCredentialSharingEnabled(boolean defaultValue)
    {
        return getBooleanProperty(KEY_CLIENT_CREDENTIAL_SHARE, defaultValue);
    }
    
    /**
     * Set the credential sharing preference
     * 
     * @param allow credential sharing enabled
     */
    public void setAllowCredentialSharing(boolean allow)
    {
        setBooleanProperty(KEY_CLIENT_CREDENTIAL_SHARE, allow);
    }
}
