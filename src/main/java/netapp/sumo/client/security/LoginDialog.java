/*
 * A login prompt that shows a server's name and icon and collects a user name, a password and a
 * choice about sharing credentials with other connections. setServer loads the prompt for one
 * server, then the caller shows it and reads isCanceled and getCredentials afterwards.
 * saveSettings writes the sharing choice and closes the dialog as accepted, onCancel closes it as
 * cancelled, and Enter in either text field runs onOk.
 */
package netapp.sumo.client.security;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.form.OCDialog;
import netapp.sumo.toolkit.gui.form.PaddedPanel;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

public class LoginDialog extends OCDialog implements ActionListener {

    /**
     * Read by the caller after the dialog closes to tell a cancel from an accepted entry.
     */
    boolean _isCanceled = false;

    JLabel _serverNameField;
    JTextField _userNameField;
    JPasswordField _passwordField;
    JCheckBox _allowCredentialShare;

    /***********************************************************
     * Texts and sizes used in the dialog.
     ***********************************************************/
    static String TITLE = "Enter Network Password";
    /**
     * The server name is shown in a JLabel, so this width is not applied to it.
     */
    static int SERVER_NAME_LENGTH = 25;
    static int USER_NAME_LENGTH = 25;
    static int PASSWORD_LENGTH = 25;
    static String SERVER_LABEL = "Server";
    static String USER_LABEL = "User Name";
    static String PASSWORD_LABEL = "Password";
    static String CREDENTIAL_LABEL = "Use credentials for other connections";

    static String FILER_ICON = "icon-Filer.gif";
    static String DFM_ICON = "icon-appliance-group.gif";

    /**
     * Receives the sharing choice from saveSettings, while the checkbox state is read from
     * Settings.getDefault().
     */
    private Settings _settings = new Settings();

    LoginDialog(JFrame frame) {
        super(frame);
        // The dialog registers itself as its own window listener.
        addWindowListener(this);

        /*********************************************************************************
         * Set up the top panel.
         *********************************************************************************/
        getTopPanel().setLayout(new GridLayout());

        PaddedPanel jp = new PaddedPanel();
        getTopPanel().add(jp);

        JPanel pane = jp.getInnerPanel();
        GridBagLayout gbl = new GridBagLayout();
        pane.setLayout(gbl);

        // Server label and server name text field on one line.

        // Label
        JLabel serverLabel = new JLabel(SERVER_LABEL);
        // Each row is a label, a small spacer and a value component; the label and spacer share
        // one set of constraints with vertical insets that space the rows apart.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(6, 0, 6, 0);
        gbl.setConstraints(serverLabel, c);
        pane.add(serverLabel);

        // Small space between label and server name.
        JPanel spacer1 = new JPanel();
        spacer1.setSize(10, 10);
        gbl.setConstraints(spacer1, c);
        pane.add(spacer1);

        // Text field (Oops, it's JLabel)
        _serverNameField = new JLabel();
        c = new GridBagConstraints();
        // REMAINDER makes the value component the last cell in its row, so the next label starts a
        // new line.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(_serverNameField, c);
        pane.add(_serverNameField);

        // User name label and user name text field on one line.

        // Label
        JLabel userLabel = new JLabel(USER_LABEL);
        c = new GridBagConstraints();
        c.insets = new Insets(6, 0, 6, 0);
        gbl.setConstraints(userLabel, c);
        pane.add(userLabel);

        // Small space between label and user name text field
        JPanel spacer2 = new JPanel();
        spacer2.setSize(10, 10);
        gbl.setConstraints(spacer2, c);
        pane.add(spacer2);

        // Text field
        _userNameField = new JTextField(USER_NAME_LENGTH);
        // Enter in the user name field fires actionPerformed, as the OK button would.
        _userNameField.addActionListener(this);
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(_userNameField, c);
        pane.add(_userNameField);

        // Password label and password field on one line.

        // Label
        JLabel pLabel = new JLabel(PASSWORD_LABEL);
        c = new GridBagConstraints();
        c.insets = new Insets(6, 0, 6, 0);
        gbl.setConstraints(pLabel, c);
        pane.add(pLabel);

        // Small space between label and password field.
        JPanel spacer3 = new JPanel();
        spacer3.setSize(10, 10);
        gbl.setConstraints(spacer3, c);
        pane.add(spacer3);

        // Password field
        _passwordField = new JPasswordField(PASSWORD_LENGTH);
        _passwordField.addActionListener(this);
        c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(_passwordField, c);
        pane.add(_passwordField);

        // Credential sharing checkbox
        _allowCredentialShare = new JCheckBox(CREDENTIAL_LABEL);
        c = new GridBagConstraints();
        c.insets = new Insets(6, 0, 0, 0);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        gbl.setConstraints(_allowCredentialShare, c);
        // The checkbox starts from the stored default and is reset the same way each time
        // setServer is called.
        _allowCredentialShare.setSelected(Settings.getDefault()
                .isCredentialSharingEnabled(false));
        pane.add(_allowCredentialShare);

        // A fixed size is set rather than one computed from the layout.
        setSize(400, 200);
    }

    LoginDialog(JFrame frame, ZephyrServer server) {
        this(frame);
        setServer(server);
    }

    protected String getDialogTitle() {
        return TITLE;
    }

    /**
     * Loads the dialog for one server before each prompt; DialogApiManager calls it before showing
     * the dialog.
     */
    void setServer(ZephyrServer server) {
        String iconFile;

        // set symbol
        if (server instanceof Filer) {
            // Filer servers get the filer icon, and every other server type gets the group icon.
            iconFile = FILER_ICON;
        } else {
            iconFile = DFM_ICON;
        }
        // A missing image gives a null icon, which leaves the label showing only the name.
        _serverNameField.setIcon(getImageIcon(iconFile));

        _serverNameField.setText(server.getName());
        _serverNameField.setHorizontalTextPosition(SwingConstants.RIGHT);
        _allowCredentialShare.setSelected(Settings.getDefault()
                .isCredentialSharingEnabled(false));
        // Null credentials leave the fields holding whatever was typed at the previous prompt.
        setCredentials(server.getCredentials());
    }

    private ImageIcon getImageIcon(String name) {
        String filename = Sumo.getImageDir() + Sumo.getSeparator() + name;
        ImageIcon icon = new ImageIcon(filename);
        // Only a fully loaded image is used; any other load status is logged and treated as no
        // icon.
        if (icon.getImageLoadStatus() == MediaTracker.COMPLETE) {
            return icon;
        }
        SumoLog.logError("Could not find the image at " + filename);
        return null;
    }

    String getUsername() {
        return _userNameField.getText();
    }

    void setUsername(String username) {
        _userNameField.setText(username);
    }

    String getPassword() {
        // The password field returns a char array, which is converted to a String to build
        // Credentials.
        return new String(_passwordField.getPassword());
    }

    void setPassword(String password) {
        _passwordField.setText(password);
    }

    Credentials getCredentials() {
        // A new Credentials object is built from the current field contents on each call, so it
        // reflects what was typed last.
        return new Credentials(getUsername(), getPassword());
    }

    void setCredentials(Credentials credentials) {
        if (credentials != null) {
            setUsername(credentials.getUsername());
            setPassword(credentials.getPassword());
        }
    }

    void setIsCanceled(boolean isCanceled) {
        _isCanceled = isCanceled;
    }

    boolean isCanceled() {
        return _isCanceled;
    }

    /*
     * Stores the credential sharing choice and closes the dialog.
     */
    public void saveSettings() {
        // Example: with the box ticked, sharing is stored as enabled, a notice is logged, and the
        // dialog closes as not cancelled.
        boolean enabled = _allowCredentialShare.isSelected();
        _settings.setAllowCredentialSharing(enabled);
        _settings.commit();
        if (enabled) {
            SumoLog
                    .logNotice("SharedCredentialApiManager: credential sharing enabled");
        } else {
            SumoLog.logInfo("SharedCredentialApiManager: credential sharing disabled");
        }
        setIsCanceled(false);
        setVisible(false);
    }

    public void onCancel() {
        // The flag is set before hiding so the caller, once setVisible returns, sees the cancel.
        setIsCanceled(true);
        setVisible(false);
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            // Called for Enter in the user name and password fields; exceptions are swallowed
            // because an ActionListener cannot throw checked exceptions.
            onOk();
        } catch (Exception e) {
            // we can't throw here
        }
    }

    public boolean getAllowCredentialSharing() {
        return _allowCredentialShare.isSelected();
    }


    public static void main(String[] args) {
        // Opens the dialog for a sample server and exits once setVisible returns. The settings are
        // loaded first, as OK writes them back.
        try {
            Settings.load();
        }
        catch (IOException e) {
            SumoLog.logInfo("no settings yet");
        }
        JFrame frame = new JFrame();
        frame.setSize(100, 100);
        // The sample credentials fill the user name and password fields through setServer.
        Credentials credentials = new Credentials("root", "<password>");
        ZephyrServer server = new ZephyrServer("testhost.example", credentials);
        LoginDialog dialog = new LoginDialog(frame, server);
        dialog.setVisible(true);
        // Exiting also stops the AWT event thread that showing the dialog started, which would
        // otherwise keep the program running.
        System.exit(0);
    }
}
