/*
 * Runs a multi-page dialog in which subclass-supplied pages are shown one at a time in a page
 * panel above a separator and a button panel. Button clicks come back through onNext, onBack,
 * onCancel, onCommit and onFinish. onNext asks the current page for its successor and pushes the
 * current page on a stack that onBack pops. Every page change goes through setCurrentPage, which
 * calls the page's onEntry and then copies its button states onto the panel. Pages are cached per
 * class, so each page class is wired to the wizard and laid out once, and keeps its state across
 * visits.
 */
package netapp.sumo.toolkit.gui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class implements a Wizard dialog. A Wizard dialog consists of several
 * pages which are 'pushed' onto the single dialog. Pressing back 'pops' 
 * off the front page.
 *
 */
public abstract class Wizard extends JDialog {  	
	/**
	 * Used as the button panel background; it is not final, so a change affects wizards whose
	 * button panels are created afterwards.
	 */
	static Color WIZARD_BEIGE = new Color(236, 233, 216);
    private SFrame _parent;
    private boolean _isCancelled = false;
    private WizardPage _currentPage;
    private JPanel _pagePanel;
    private WizardButtonPanel _buttonPanel;                    
	/**
	 * Pages left by Next, most recent on top; only onNext pushes and only onBack pops.
	 */
	private Stack _backPages = new Stack();
	/**
	 * Maps a page's class name to the single instance of that class this wizard uses.
	 */
	private Map _pageCache = new Hashtable();

    private static final int INITIAL_WIDTH = 500;
    private static final int INITIAL_HEIGHT = 390;
	private static final String WARNING_TITLE = "Cancel Wizard";  
	private static final String WARNING_MSG = "Close the wizard and discard your changes?";
    
    /**
     * Constructor.
     * @param frame the parent frame 
     */
    public Wizard(SFrame frame) {
    	// Builds a non-modal dialog and shows it at once; the three-argument form leaves showing
    	// it to the caller.
    	this(frame, null, false);
    	setVisible(true);
    }

	/**
     * Constructor.
     * @param frame 
     * @param hint 
     * @param modal 
     */
    public Wizard(SFrame frame, String hint, boolean modal) {
		super(frame, hint, modal);
		_parent = frame;	
		setUndecorated(false);
		// The close box does not dispose the dialog; the listener below routes it through the same
		// confirmation as the Cancel button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				onCancel(); 
			}
		});
		// Replaces the hint given to super with the subclass title. Like getWelcomeWizardPage in
		// initialize, it runs during construction, before any subclass constructor body.
		setTitle(getTitle());
		initialize();
    }
    
    public Dimension getInitialSize() {
    	return new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
    }

    /**
     * True only after the user confirmed a cancel.
     */
    public final boolean isCancelled() {
        return _isCancelled;
    }    
   
    public abstract WelcomeWizardPage getWelcomeWizardPage();
    
    public abstract FinishWizardPage getFinishWizardPage();
    
    public abstract String getTitle();
    
    private void createPagePanel() {
    	_pagePanel = new JPanel(new GridLayout());
    }

    private void createButtonPanel() { 
    	_buttonPanel = new WizardButtonPanel(this);
    	_buttonPanel.setBackground(WIZARD_BEIGE);
    }
    
    private void initialize() {
    	createPagePanel();
    	createButtonPanel();    
    	
        GridBagLayout layout = new GridBagLayout();        
        getContentPane().setLayout(layout);

        // init constraints for rows
        GridBagConstraints rowConstraints = new GridBagConstraints();
        rowConstraints.anchor = GridBagConstraints.NORTH;
        rowConstraints.gridwidth = GridBagConstraints.REMAINDER;
        rowConstraints.weightx = 1.0;
        // Only the page row has vertical weight, so resizing the dialog grows the page while the
        // separator and buttons keep their height.
        rowConstraints.weighty = 1.0;
        rowConstraints.fill = GridBagConstraints.BOTH;        
        layout.setConstraints(_pagePanel, rowConstraints);
       
        getContentPane().add(_pagePanel);                
        
        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);        
        GridBagConstraints sepConstraints = new GridBagConstraints();
        sepConstraints.gridwidth = GridBagConstraints.REMAINDER;
        sepConstraints.fill = GridBagConstraints.HORIZONTAL;
        sepConstraints.weightx = 1.0;
        sepConstraints.weighty = 0.0;
        layout.setConstraints(sep, sepConstraints);
        
        getContentPane().add(sep);

        // add button panel
        GridBagConstraints rowsConstraints = new GridBagConstraints();
        rowsConstraints.anchor = GridBagConstraints.SOUTH;
        rowsConstraints.gridwidth = GridBagConstraints.REMAINDER;
        rowsConstraints.gridheight = GridBagConstraints.REMAINDER;
        rowsConstraints.fill = GridBagConstraints.HORIZONTAL;
        rowsConstraints.weightx = 1.0;
        rowsConstraints.weighty = 0.0;
        layout.setConstraints(_buttonPanel,rowsConstraints);
        
        getContentPane().add(_buttonPanel);   
                
        // The welcome page goes through the cache too, so a later onNext returning a new instance
        // of its class gets this instance back.
        setCurrentPage(getCachePage(getWelcomeWizardPage()));
        
        setResizable(true);
        setSize(getInitialSize());
        setLocationRelativeTo(_parent);
    }

	final void onCancel() {
		int choice = JOptionPane.showConfirmDialog(this, 
				WARNING_MSG, WARNING_TITLE, JOptionPane.YES_NO_OPTION);
		// 0 is YES_OPTION. Confirming does not close the dialog; it shows the finish page. On No,
		// the page is unchanged and the buttons the click disabled are restored from it.
		if(choice == 0) {
			_isCancelled = true;
			setCurrentPage(getCachePage(getFinishWizardPage())); 
		} else {
			setButtonStyle(_currentPage);
		}
	}
    
	final void onCommit() { 		
		 // Commit differs from Next only in the button text that triggers it.
		 onNext();
	}

	final void onFinish() {
		setVisible(false);
		dispose();
	}
      
	final void onBack() {
		// Back is only usable on a page reached by Next, since popping an empty stack throws
		// EmptyStackException.
		setCurrentPage((WizardPage)_backPages.pop());
	}
	
	final void onNext() {
		try {
			WizardPage page = _currentPage.onNext();
			// The successor is resolved before the push, so if resolving throws, the back stack is
			// unchanged.
			WizardPage nextPage = getCachePage(page);
			_backPages.push(_currentPage);				
			setCurrentPage(nextPage);	
			
		} catch (ValidationException ex) {
			Dialog.showErrorDialog(this, "Validation Error", ex.getMessage());
			// Setting the same page again calls its onEntry once more and re-enables the buttons
			// the click disabled.
			setCurrentPage(_currentPage);
		} catch (Exception ex) {
			// A null next page also ends up here. The page is not changed, so the buttons the
			// click disabled are restored from it.
			SumoLog.logError(ex);
			setButtonStyle(_currentPage);
		}
	}
	
	private void setButtonStyle(WizardPage page) {
		_buttonPanel.setBackEnabled(page.isBackEnabled());
		_buttonPanel.setCancelEnabled(page.isCancelEnabled());
		_buttonPanel.setNextEnabled(page.isNextEnabled());
		_buttonPanel.setNextButtonLabel(page.getNextButtonLabel());
	}
	
	private WizardPage getCachePage(WizardPage page) {
		// The key is the class name, so two instances of one page class share a slot. If page A is
		// cached and onNext returns a new A, the old A is reused and the new one is never laid
		// out.
		String className = page.getClass().getName();
		WizardPage ret = (WizardPage)_pageCache.get(className);

		if (ret != null) {
			return ret;
		}
		// setWizard and layoutPage therefore run once per page class per wizard.
		page.setWizard(this);	
		page.layoutPage();
		_pageCache.put(className, page);
		
		return page;
	}
						
	private void setCurrentPage(WizardPage p) {
		_currentPage = p;
		// onEntry runs before the button states are read, so a page can settle its Back, Next and
		// Cancel state and Next label while entering.
		p.onEntry();
		
		// Set buttons on button panel accordingly
		setButtonStyle(p);	
								
		// sync up gui
		_pagePanel.removeAll();
		// The single-cell GridLayout makes the one page fill the page panel.
		_pagePanel.add(_currentPage);	
		_pagePanel.validate();
		_pagePanel.repaint();
	}
}
