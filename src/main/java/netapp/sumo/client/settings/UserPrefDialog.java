/*
 * Builds and runs a tabbed Swing dialog for the client's connection, advanced and debug
 * preferences, and writes the edited values to a Settings object. display() first reads the
 * connection mode into _connectionMode, then builds three tab panels whose row builders create the
 * form fields and fill them from Settings.getDefault(). saveSettings() validates the field texts,
 * copies them to the mode-specific or shared settings and commits them. The Setup button's
 * listener runs the setup wizard and, when the mode changes, refills the login, port and protocol
 * fields and records the new mode so the next save writes the matching keys.
 */
package netapp.sumo.client.settings;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.client.setup.SetupWizard;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.TabbedOCADialog;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * This user preference dialog gives the ability to set the
 * User preferences for the tool.
 **/
public class UserPrefDialog extends TabbedOCADialog
{
    /**
     * Choices offered by the protocol combo box on the connection tab.
     */
    private String[] _protocols = { "HTTP", "HTTPS" };

    /**
     * Shows the mode label next to the Setup button; the button's listener replaces the label when
     * the wizard switches mode, so the field is kept here rather than as a local.
     */
    private Field _connectionField; 
    private TextField _loginNameField; 
    private TextField _portField;
    private ComboBoxField _protocolField;
    private CheckBoxField _credentialShareField;

    // Advanced Tab.
    private TextField _threadPoolField; 
    private TextField _apiTimeoutField;

    // Debug Tab
    private CheckBoxField _debugModeField;
    private TextField _debugLevelField;
    private CheckBoxField _logXmlField;
    private CheckBoxField _logApiTimeField;

    /**
     * Holds "standalone" or another value, which every branch here treats as DFM.
     * setConnectionMode() must set it before any row builder or saveSettings() runs, since they
     * call equals on it.
     */
    private String _connectionMode;
    private static String USER_PREF_TITLE  = "User Preferences";
    private static String GENERAL_TAB      = "General";
    private static String CONNECTION_TAB   = "Connection";
    private static String ADVANCED_TAB     = "Advanced"; 
    private static String DEBUG_TAB        = "Debug"; 

    /**
     * Passed to the Settings getters as fallbacks when the advanced and debug rows are filled; the
     * timeout field is labelled in milliseconds.
     */
    public final int defaultThreadPoolSize = 10;
    public final int defaultApiTimeout     = 2000;
    public final int defaultDebugLevel     = 2;

    /**
     * The dialog reads the connection mode from this instance and writes to it on save, while the
     * fields' initial values come from Settings.getDefault().
     */
    private Settings _settings;

    /**
     * Constructor
     * @param owner the parent frame
     */
    public UserPrefDialog( JFrame owner )
    {
        super( owner );
        _settings = new Settings();
    }

    protected String getDialogTitle()
    {
        return USER_PREF_TITLE;
    }

    /**
     * Calls validateInput() before any setter runs, so a rejected form leaves the settings
     * untouched. Login, port and protocol go to the filer keys in standalone mode and to the DFM
     * keys otherwise; credential sharing, thread pool, timeout and the debug flag are written in
     * both modes. commit() runs only after every setter has succeeded.
     */
    public void saveSettings() throws ValidationException
    {
        validateInput();

        if ( _connectionMode.equals( "standalone" ) )
        {
            _settings.setFilerLoginName( _loginNameField.getText() );
            // validateInput() has already checked that this text is a whole number, so the
            // setters above cannot be left half applied by a parse failure.
            _settings.setFilerPort( Integer.parseInt( _portField.getText() ) );
            _settings.setFilerProtocol( (String) _protocolField.getSelectedItem() );
        } 
        else // This is DFM
        {
            _settings.setDFMLoginName( _loginNameField.getText() );
            _settings.setDFMPort( Integer.parseInt( _portField.getText() ) );
            _settings.setDFMProtocol( (String) _protocolField.getSelectedItem() );
        }

        _settings.setAllowCredentialSharing( _credentialShareField.isSelected() );
        _settings.setThreadPoolSize( Integer.parseInt(_threadPoolField.getText()) );
        _settings.setApiTimeout( Long.parseLong(_apiTimeoutField.getText()) );
        _settings.setIsDebugModeEnabled( _debugModeField.isSelected() );

        // The level and the two logging flags are written only while debug mode is ticked; with it
        // off, their stored values stay as they were, matching the disabled fields, and
        // validateInput() skips parsing the level in that case.
        if ( _debugModeField.isSelected() ) 
        {
            _settings.setDebugLevel( Integer.parseInt(_debugLevelField.getText()) );
            _settings.setlogXML( _logXmlField.isSelected() );
            _settings.setlogAPITime( _logApiTimeField.isSelected() );
        }

        _settings.commit();
    }

    public void display()
    {
        // The mode must be read first because the connection tab's row builders branch on
        // _connectionMode.
        setConnectionMode();

        // Add the tabs
        addTab( CONNECTION_TAB, getConnectionPanel() );
        addTab( ADVANCED_TAB, getAdvancedPanel() );
        addTab( DEBUG_TAB, getDebugPanel() );

        // A null argument centres the window on the screen.
        setLocationRelativeTo( null );
        setSize( 400, 500 );
        setVisible( true );
        setResizable( true );
    }

    private void setConnectionMode()
    {
        _connectionMode = _settings.getConnectionMode();
    }

    private JPanel getGeneralPanel()
    {
        JPanel rslt = new JPanel();
        rslt.setLayout( new GridLayout( ) );

        FormRowPanel general = new FormRowPanel();
        general.addFormRow( getLoginNameRow() );
        general.finish();

        rslt.add( general );

        return rslt;
    }

    private JPanel getConnectionPanel()
    {
        // Row order sets the field order on the tab; the login, port and protocol rows each look
        // up the mode to choose between filer and DFM values.
        FormRowPanel connection = new FormRowPanel();
        connection.addFormRow( getConnectionModeRow() );
        connection.addFormRow( getLoginNameRow() );
        connection.addFormRow( getServerPortRow() );
        connection.addFormRow( getServerProtocolRow() );
        connection.addFormRow( getCredentialSharingRow() );
        connection.finish();

        return connection;
    }

    private JPanel getAdvancedPanel()
    {
        FormRowPanel advanced = new FormRowPanel();
        advanced.addFormRow( getThreadPoolRow() );
        advanced.addFormRow( getApiTimeoutRow() );
        advanced.finish();

        return advanced;
    }

    private JPanel getDebugPanel()
    {
        FormRowPanel debug = new FormRowPanel();
        debug.addFormRow( getDebugModeRow() );
        debug.addFormRow( getDebugLevelRow() );
        debug.addFormRow( getLogXmlRow() );
        debug.addFormRow( getLogApiTimeRow() );

        // All four debug rows exist by this point, so the three dependent fields can be disabled
        // when debug mode starts off; after that, the checkbox's change listener keeps their
        // enabled state in step.
        if ( _debugModeField.isSelected() == false )
        {
            _debugLevelField.setEnabled( false );
            _logXmlField.setEnabled( false );
            _logApiTimeField.setEnabled( false );
        }
        
        debug.finish();

        return debug;
    }


    private FormRow getConnectionModeRow()
    {
        FormRow connectionRow = new FormRow();
        connectionRow.setTitle( "Connection Mode" );
        connectionRow.setDescription( "Displays the current connection mode.  " +
                                      "Click the button to reconfigure" );

        String connectionMode = 
       getConnectionDisplayString(_connectionMode);

        JButton resetButton = new JButton( "Setup..." );
        resetButton.addActionListener( new UserPreferencesActionListener() );

        _connectionField = new Field( connectionMode, resetButton );
        connectionRow.addComponent( _connectionField );

        return connectionRow;

    }

    // Returns the display string for the given connection mode.
    private String getConnectionDisplayString(String connectionMode)
    {
        String displayString;
        // Only the exact string "standalone" gives "Standalone"; any other mode, for example "dfm"
        // or an unknown value, is shown as "DFM Server", and a null mode throws
        // NullPointerException.
        if (connectionMode.equals("standalone"))
        {
            displayString = "Standalone";
        } 
        else 
        {
            displayString = "DFM Server";
        }
        
        return displayString;
    }

    private FormRow getLoginNameRow()
    {
        FormRow loginNameRow = new FormRow();
        loginNameRow.setTitle( "Default User Name" );
        loginNameRow.setDescription( "Enter the default name" );

        String loginName;
        // Standalone mode reads the filer login and any other mode the DFM login, with "root" as
        // the fallback argument.
        if ( _connectionMode.equals( "standalone" ) )
        {
            loginName = Settings.getDefault().getFilerLoginName( "root" );
        }
        else
        {
            loginName = Settings.getDefault().getDFMLoginName( "root" );
        }

        _loginNameField = new TextField( "User name", loginName, 10 );
        enableApplyOnChange( _loginNameField );

        loginNameRow.addComponent( _loginNameField );

        return loginNameRow;
    }

    private FormRow getServerPortRow()
    {
        FormRow serverPortRow = new FormRow();
        serverPortRow.setTitle( "Server TCP/IP Port" );
        serverPortRow.setDescription( "Enter the server port that will service " +
                "the APIs" );

        int port;
        // Unlike the login row, this branches on the mode stored in _settings directly; the two
        // agree because display() copies that mode into _connectionMode just before building.
        if ( _settings.getConnectionMode().equals( "standalone" ) )
        {
            port = Settings.getDefault().getFilerPort( 8488 );
        } 
        else
        {
            port = Settings.getDefault().getDFMPort( 8488 );
        }

        // The port is edited as text, so a non-numeric entry is caught only at save time by
        // validateInput().
        _portField = new TextField( "Port number", Integer.toString(port), 10 );
        enableApplyOnChange( _portField );

        serverPortRow.addComponent( _portField );

        return serverPortRow;
    }

    private FormRow getServerProtocolRow()
    {
        FormRow serverProtocolRow = new FormRow();
        serverProtocolRow.setTitle( "Default Protocol" );
        serverProtocolRow.setDescription( "Select the default protocol" );

        String protocol;
        if ( _settings.getConnectionMode().equals( "standalone" ) )
        {
            protocol = Settings.getDefault().getFilerProtocol( "HTTPS" );
        } 
        else
        {
            protocol = Settings.getDefault().getDFMProtocol( "HTTPS" );
        }

        _protocolField = new ComboBoxField( "Protocol", _protocols, 
                                            protocol );
        enableApplyOnChange( _protocolField );

        serverProtocolRow.addComponent( _protocolField );

        return serverProtocolRow;
    }

    private FormRow getCredentialSharingRow()
    {
        FormRow credentialShareRow = new FormRow();
        credentialShareRow.setTitle( "Allow Credential Sharing" );

        // Credential sharing is one setting used by both modes, so no branch on the mode is
        // needed.
        boolean shareCredentials = Settings.getDefault().isCredentialSharingEnabled( false );
        _credentialShareField = new CheckBoxField( "Use credentials for other connections", 
                                                   shareCredentials );
        enableApplyOnChange( _credentialShareField );

        credentialShareRow.addComponent( _credentialShareField );

        return credentialShareRow;
    }

    private FormRow getThreadPoolRow()
    {
        FormRow threadPoolRow = new FormRow();
        threadPoolRow.setTitle( "Thread Pool Size" );
        threadPoolRow.setIcon( IconFactory.getIcon( IconFactory.DOCUMENT_ICON_LARGE ) );
        threadPoolRow.setDescription( "Set the maximum number of concurrent threads." );

        // With no saved size, the field starts at defaultThreadPoolSize, 10; saveSettings() parses
        // the text back with Integer.parseInt.
        int maxThreads = Settings.getDefault().getThreadPoolSize( defaultThreadPoolSize );

        _threadPoolField = new TextField( "Number of threads",
                                          Integer.toString( maxThreads ), 10 );
        enableApplyOnChange( _threadPoolField );

        threadPoolRow.addComponent( _threadPoolField );

        return threadPoolRow;
    }

      private FormRow getApiTimeoutRow()
      {
          FormRow apiTimeoutRow = new FormRow();
          apiTimeoutRow.setTitle( "API Timeout Value" );
          apiTimeoutRow.setIcon( IconFactory.getIcon( IconFactory.DOCUMENT_ICON_LARGE ) );
          apiTimeoutRow.setDescription( "Enter the number of seconds the API call waits before returning." );

          // Read and written as a long, so the timeout field accepts values above
          // Integer.MAX_VALUE, for example 3000000000, which the port and thread pool fields would
          // reject.
          long maxApiTimeout = Settings.getDefault().getApiTimeout( defaultApiTimeout ); 
          _apiTimeoutField = new TextField( "Milliseconds",
                                            Long.toString( maxApiTimeout ),  10 );
          enableApplyOnChange( _apiTimeoutField );

          apiTimeoutRow.addComponent( _apiTimeoutField );

          return apiTimeoutRow;
      }

      private FormRow getDebugModeRow()
      {
          FormRow debugModeRow = new FormRow();
          debugModeRow.setTitle( "Debug Mode" );

          boolean debugMode = Settings.getDefault().isDebugModeEnabled();
          _debugModeField = new CheckBoxField( "Switch off/on the debug mode", debugMode );
          // Enables or disables the level and logging fields whenever the checkbox state changes.
          // The listener reads those fields only when an event fires, so they need to exist only
          // before the first change, and getDebugPanel() builds all debug rows before returning.
          _debugModeField.addChangeListener( new ChangeListener()
              {
                  public void stateChanged( ChangeEvent e )
                  {
                      if ( _debugModeField.isSelected() )
                      {
                          _debugLevelField.setEnabled( true );
                          _logXmlField.setEnabled( true );
                          _logApiTimeField.setEnabled( true );
                      }
                      else 
                      {
                          _debugLevelField.setEnabled( false );
                          _logXmlField.setEnabled( false );
                          _logApiTimeField.setEnabled( false );
                      }
                  }
              } );
          enableApplyOnChange( _debugModeField );

          debugModeRow.addComponent( _debugModeField );

          return debugModeRow;
      }

      private FormRow getDebugLevelRow()
      {
          FormRow debugLevelRow = new FormRow();
          debugLevelRow.setTitle( "Debug Level" );

          int debugLevel = Settings.getDefault().getDebugLevel( defaultDebugLevel );

          // validateInput() checks only that this text is a whole number when debug mode is on; it
          // applies no range.
          _debugLevelField = new TextField( "Set the debug level (1-8)",
                                            Integer.toString( debugLevel ),  10 );
          enableApplyOnChange( _debugLevelField );

          debugLevelRow.addComponent( _debugLevelField );

          return debugLevelRow;
      }

      private FormRow getLogXmlRow()
      {
          FormRow logXmlRow = new FormRow();
          logXmlRow.setTitle( "Log API XML" );

          boolean logXml = Settings.getDefault().getlogXML(); 
          _logXmlField = new CheckBoxField( "Allow logging of the XML input/output APIs", 
                                            logXml );
          enableApplyOnChange( _logXmlField );

          logXmlRow.addComponent( _logXmlField );

          return logXmlRow;
      }

      private FormRow getLogApiTimeRow()
      {
          FormRow logApiTimeRow = new FormRow();
          logApiTimeRow.setTitle( "Log API Time" );

          boolean logApiTime = Settings.getDefault().getlogAPITime(); 
          _logApiTimeField = new CheckBoxField( "Allow logging of the API execution time", 
                                                logApiTime );
          enableApplyOnChange( _logApiTimeField );

          logApiTimeRow.addComponent( _logApiTimeField );

          return logApiTimeRow;
      }

    /**
     * Checks run in order and the first failure is thrown: an empty or blank thread pool such as "
     * ", then an empty debug level even with debug mode off, then the numeric parses. The parses
     * use the untrimmed text, so " 10" passes the empty check but fails Integer.parseInt and is
     * reported as not a whole number. The debug level is parsed only when debug mode is on,
     * matching saveSettings().
     */
    private void validateInput() throws ValidationException
    {
        String value = _threadPoolField.getText().trim();
        if ( value.equals( "" ) )
        {
            throw new ValidationException( "The thread pool size cannot be empty" );
        }
        value = _debugLevelField.getText().trim();
        if ( value.equals( "" ) )
        {
            throw new ValidationException( "The debug level cannot be empty" );
        }
        try
        {
            Integer.parseInt( _portField.getText() );
            Integer.parseInt( _threadPoolField.getText() );
            Long.parseLong( _apiTimeoutField.getText() );
            if ( _debugModeField.isSelected() )
            {
                Integer.parseInt( _debugLevelField.getText() );
            }
        }
        catch ( NumberFormatException e )
        {
            throw new ValidationException( "The port, thread pool size, API timeout and debug level must be whole numbers" );
        }
    }
    
    /**
     * Acts only on events whose source is a JButton, which here is the Setup button; other sources
     * are ignored.
     */
    class UserPreferencesActionListener implements ActionListener
    {
        public void actionPerformed( ActionEvent e )
        {
            if ( e.getSource() instanceof JButton ) 
            {
                // The user clicked the setup button.
                // Bring up the setup wizard.

                // Call setup...
                SetupWizard setup = new SetupWizard( null, true );
                
                setup.setVisible( true ); 

                // The wizard's settings are read after setVisible returns, and the comparison
                // below uses the mode that was held before the wizard ran.
                Settings clientSettings = setup.getClientSettings();
                String newConnectionMode = clientSettings.getConnectionMode();

                if ( !(newConnectionMode.equals(_connectionMode)) )
                {
                    _connectionField.setLabel(
                        getConnectionDisplayString(newConnectionMode));
                    // The login, port and protocol rows show the new mode's saved values.
                    Settings saved = Settings.getDefault();
                    boolean standalone = newConnectionMode.equals( "standalone" );
                    _loginNameField.setText( standalone ? saved.getFilerLoginName( "root" )
                                             : saved.getDFMLoginName( "root" ) );
                    _portField.setText( Integer.toString( standalone ? saved.getFilerPort( 8488 )
                                                          : saved.getDFMPort( 8488 ) ) );
                    _protocolField.setSelectedItem( standalone ? saved.getFilerProtocol( "HTTPS" )
                                                    : saved.getDFMProtocol( "HTTPS" ) );
                    // The refilled fields count as unsaved edits, so Apply is enabled to let the
                    // user save them.
                    setEnabledApply( true );
                }
                
                // Set the connect mode for _settings.
                _settings.setConnectionMode(clientSettings.getConnectionMode());

                // Runs whether or not the mode changed, so _connectionMode matches _settings
                // afterwards and the next saveSettings() writes the keys of the wizard's mode.
                setConnectionMode();
            }
        }
    }

    /**
     * Opens the dialog on its own for manual testing.
     */
    public static void main( String[] args )
    {
        // test out the dialog, with the login prompt and the saved settings (none on the first run)
        ZephyrServer.setDefaultApiManager( new DialogApiManager() );
        // A failed load is only logged, and the dialog still opens with whatever
        // Settings.getDefault() then returns.
        try
        {
            Settings.load();
        }
        catch ( IOException e )
        {
            SumoLog.logInfo( "no settings yet" );
        }
        JFrame holder = new JFrame( "test frame" );
        holder.setSize( 300, 100 );
        holder.setVisible( true );

        // The holder frame serves only as the dialog's owner; display() builds the tabs and shows
        // the dialog.
        new UserPrefDialog( holder ).display();

    }
}
