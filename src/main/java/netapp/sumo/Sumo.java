package netapp.sumo;

import java.io.File;
import java.io.IOException;

import netapp.manage.NaException;
import netapp.sumo.client.perf.MainWin;
import netapp.sumo.client.perf.Utility;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.event.LogWindow;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.About;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Privileges;
import netapp.sumo.version.Version;

/**
 * The performance viewer's start, and the program: its names and folders, the connection given on
 * the command line, the current management server, and its exit.
 * Settings, SumoLog, LogEvent and LogWindowTableModel read these from their static initialisers,
 * so nothing here logs through SumoLog.
 */
public class Sumo
{
    /** System property naming the installation folder (images, help, settings, log). */
    public static final String INSTALL_DIR_PROPERTY = "sumo.install.dir";

    private static String _server;
    private static String _login;
    private static String _password;
    private static boolean _gui = false;
    private static Sumo _sumo;
    private static DFM _currentDFM;
    private static LogWindow _logWindow;

    /**
     * Starts the performance viewer: Sumo [server [login [password]]]. What is not given comes from
     * the settings. With no server, or none that answers, the viewer opens offline (files only).
     */
    public static void main(String[] args)
    {
        try
        {
            Settings.load();
        }
        catch (IOException e)
        {
            SumoLog.logInfo("no settings yet: " + e.getMessage());
        }
        SumoLog.addEventListeners();
        Utility.setLookAndFeel();
        ZephyrServer.setDefaultApiManager(new DialogApiManager());
        _server = args.length > 0 ? args[0] : null;
        _login = args.length > 1 ? args[1] : null;
        _password = args.length > 2 ? args[2] : null;
        _sumo = new Sumo();
        _logWindow = new LogWindow();

        DFM dfm = DFM.getDefault();
        _currentDFM = null;
        if (dfm.getName().length() > 0)
        {
            try
            {
                Privileges.getPrivileges(dfm);
                _currentDFM = dfm;
            }
            catch (NaException e)
            {
                DFM.logNaException(e);
            }
        }
        new MainWin();
        _gui = true;
    }

    /** The management server the viewer is connected to, or null when offline. */
    public static DFM getCurrentDFM()
    {
        return _currentDFM;
    }

    /** Makes the management server current, as a host of the toolkit does (the kclient example). */
    public static void setCurrentDFM(DFM dfm)
    {
        _currentDFM = dfm;
    }

    /**
     * The management server's about information (dfm-about): of the current server, else of the
     * one in the settings; the product and version when none answers.
     */
    public static Object getAbout()
    {
        try
        {
            return About.getAbout(_currentDFM != null ? _currentDFM : DFM.getDefault());
        }
        catch (NaException e)
        {
            DFM.logNaException(e);
            return getProductName() + " " + Version.getVersion();
        }
    }

    public static Sumo getSumo()
    {
        return _sumo;
    }

    /** The window of logged events, or null before the viewer has started. */
    public static LogWindow getLogWindow()
    {
        return _logWindow;
    }

    public static String getProductName()
    {
        return "Sumo";
    }

    /** Names the .settings, .log and .creds files. */
    public static String getShortProductName()
    {
        return "sumo";
    }

    public static String getInstallDir()
    {
        return System.getProperty(INSTALL_DIR_PROPERTY, System.getProperty("user.dir"));
    }

    public static String getHomeDir()
    {
        return System.getProperty("user.home");
    }

    public static String getSeparator()
    {
        return File.separator;
    }

    public static String getImageDir()
    {
        return getInstallDir() + getSeparator() + "images";
    }

    /** True once the main window of the program is up. */
    public static boolean isThereAGUI()
    {
        return _gui;
    }

    /** Saves what the settings hold and exits. */
    public static void gracefullyExit()
    {
        Settings.getDefault().commit();
        System.exit(0);
    }

    /** The management server given on the command line, or null. */
    public static String getServer()
    {
        return _server;
    }

    public static String getLogin()
    {
        return _login;
    }

    public static String getPassword()
    {
        return _password;
    }
}
