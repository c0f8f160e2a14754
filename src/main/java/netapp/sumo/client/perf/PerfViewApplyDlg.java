/*
 * Implements a modal dialog that copies an existing performance view onto one chosen instance and
 * creates the copy, along with a new counter group, on the current DFM. The tree lists either the
 * single given appliance or the members of the group, with the object nodes filtered to
 * _objectName. OK walks the selected path for an appliance node and an instance node, and
 * applyView retargets every data source of the copied view to them. The counter group is created
 * before the view, and it is destroyed again if creating the view fails. getResult returns the new
 * view only when both creations succeeded.
 */
package netapp.sumo.client.perf;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import info.clearthought.layout.TableLayout;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.tree.LazyTreeListener;
import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

public class PerfViewApplyDlg extends JDialog implements ActionListener {
	private Group _group;
	private Appliance _appliance;
	private View _view;
	/**
	 * Used as the name of both the new view and its counter group.
	 */
	private String _newViewName;
	/**
	 * The performance object whose instances can be chosen; it is also shown in the prompt and the
	 * error text.
	 */
	private String _objectName;
	private JTree _tree;
	private CursorMode _cursorMode;
	/**
	 * Stays null unless applyView completes both create calls.
	 */
	private View _newView;

	private static final String DIALOG_TITLE = "Apply Performance View";
	private static final String DIALOG_DESC_BEGIN = "Apply the Performance View to a ";
	private static final String DIALOG_DESC_END = " instance below:";
	private static final String DIALOG_ERR_NO_INSTANCE_BEGIN = "Please select a ";
	private static final String DIALOG_ERR_NO_INSTANCE_END = " instance.";

	public PerfViewApplyDlg(Frame parent, Group group, Appliance appliance, View view,
			String newViewName, String objectName) {		
		super(parent, DIALOG_TITLE, true);
		_group = group;
		_appliance = appliance;
		_view = view;
		_newViewName = newViewName;
		_objectName = objectName;
		
		_cursorMode = new CursorMode(this);
				
		getContentPane().add(createComponents());

		pack();
		
	    setLocationRelativeTo(parent);
	}
	
	/**
	 * OK and Cancel both end here. Any command other than OK simply closes the dialog.
	 */
	public void actionPerformed(ActionEvent ae) {
		Appliance appliance = null;
		Instance instance = null;
		String actionCmd = ae.getActionCommand();
		TreePath path;

		if(Constants.OK.equals(actionCmd)) {
			path = _tree.getSelectionPath();
			if(path != null) {
				Object[] pathObjects = path.getPath();			
				// The whole path is scanned, so the appliance comes from the appliance node above
				// the selected instance.
				for(int i = 0; i < pathObjects.length; i++) {
					Object o = pathObjects[i];
					if(o instanceof PerfViewApplianceNode) {
						appliance = (Appliance) ((PerfViewApplianceNode) o).getNodeObject();
					} else if(o instanceof PerfViewInstanceNode) {
						instance = (Instance) ((PerfViewInstanceNode) o).getNodeObject();
					}
				}
			}
			
			// Selecting an appliance or object node leaves instance null; the error keeps the
			// dialog open so the user can choose again.
			if(instance == null) {
				JOptionPane.showMessageDialog(this, 
						DIALOG_ERR_NO_INSTANCE_BEGIN
						+ _objectName + DIALOG_ERR_NO_INSTANCE_END,
						Constants.TITLE_ERROR, JOptionPane.ERROR_MESSAGE);
				return;
			}
	
			// Even if applyView fails after showing its error, the dialog still closes, and
			// getResult then returns null.
			applyView(appliance, instance);
		}
		
		dispose();
	}
	
	public View getResult() {
		return _newView;
	}
	
	private JPanel createComponents() {		
		JTextArea titleTextArea = new JTextArea(DIALOG_DESC_BEGIN
				+ _objectName + DIALOG_DESC_END);
		Utility.configureAsLabel(titleTextArea);
		
		DefaultMutableTreeNode root = createTree();
		DefaultTreeModel model = new DefaultTreeModel(root);
		       
		_tree = new JTree(model);
		_tree.getSelectionModel().setSelectionMode
		  		   (TreeSelectionModel.SINGLE_TREE_SELECTION);

		_tree.setShowsRootHandles(true);
		_tree.addTreeWillExpandListener(new LazyTreeListener(model, _cursorMode));
		
		_tree.setRootVisible(false);
		
		JScrollPane scrollPane = new JScrollPane(_tree);
		
		JButton okButton = new JButton(Constants.OK);
		okButton.addActionListener(this);
		
		JButton cancelButton = new JButton(Constants.CANCEL);
		cancelButton.addActionListener(this);
		
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// TableLayout sizes: columns are FILL followed by two PREFERRED button columns; rows are
		// the title, a 5-pixel gap, the tree (FILL), another gap, and the buttons.
		double CS = TableLayout.PREFERRED;
		double GS = 5;
		double FS = TableLayout.FILL;
		double[][] rows =  {{FS, CS, CS},
							{CS, GS, FS, GS, CS}};
		
		panel.setLayout(new TableLayout(rows));
		panel.add(titleTextArea, "0,0,2,0");
		panel.add(scrollPane, "0,2,2,2");
		panel.add(okButton, "1,4");
		panel.add(cancelButton, "2,4");
				
		panel.setPreferredSize(new Dimension(300, 300));

		return panel;
	}
	
	/**
	 * On an NaException this shows the error and returns null instead of a root.
	 */
	private DefaultMutableTreeNode createTree() {				
		try {
			DFM dfm = Sumo.getCurrentDFM();
			
			DefaultMutableTreeNode root;
			if(_appliance != null) {
				// A single known appliance is filled right away
				root = new ObjectTreeNode(dfm);
				// This node is filled right away with the object filter applied and
				// displayCounters off.
				PerfViewApplianceNode appNode = new PerfViewApplianceNode(_appliance, _objectName, false);
				appNode.fill();
				root.add(appNode);
			} else {
				root = new ObjectTreeNode(dfm);
				// Members must be fetched before getMembers() returns them. Their appliance nodes
				// are left unfilled here; the expansion listener added in createComponents fills
				// them.
				_group.fetchMembers(dfm, false);
				TreeSet members = _group.getMembers();
				for(Iterator it = members.iterator(); it.hasNext(); ) {
					root.add(new PerfViewApplianceNode
							((Appliance) it.next(), _objectName, false));
				};
			}
			
			return root;			
		} catch(NaException e) {
			Utility.showExceptionDialog(this, e);
			return null;
		}
	}

	/**
	 * Works on a copy, so the source view is not modified. The copy's group and appliance bindings
	 * are cleared, then set only for a non-global group or a single given appliance; the counter
	 * group gets the same bindings.
	 */
	private void applyView(Appliance appliance, Instance instance) {
		View newView = _view.copy();
		newView.setName(_newViewName);
		newView.setCounterGroupName(_newViewName);
		
		CounterGroup cg = new CounterGroup(_newViewName);
		
		newView.setGroupNameOrId(null);
		newView.setApplianceNameOrId(null);
		if(_group != null && (! _group.isGlobal())) {
			newView.setGroupNameOrId(_group.getFullName());
			cg.setGroupNameOrId(_group.getFullName());
		}
		if(_appliance != null) {
			newView.setApplianceNameOrId(_appliance.getName());
			cg.setApplianceNameOrId(_appliance.getName());
		}
		
		TreeSet charts = newView.getCharts();
		// Every data source in every line of every chart is retargeted. For example, 2 charts with
		// 3 single-source lines each add 6 data sources to cg, all pointing to the chosen
		// appliance and instance.
		for(Iterator cit = charts.iterator(); cit.hasNext(); ) {
			Chart c = (Chart) cit.next();
			Enumeration lines = c.getLines().elements();
			while(lines.hasMoreElements()) {
				Line l = (Line) lines.nextElement();
				Enumeration dsrcs = l.getDataGroup().getDataSources().elements();
				while(dsrcs.hasMoreElements()) {
					DataSource ds = (DataSource) dsrcs.nextElement();

					ds.setGroupName(null); // Never apply to a group
					ds.setApplianceName(appliance.getName());
					ds.setInstanceName(instance.getName());
					cg.addDataSource(ds);
				}
			}
		}
		
		DFM dfm = Sumo.getCurrentDFM();
		try {
			// The counter group is created first because the new view refers to it by name through
			// setCounterGroupName.
			cg.create(dfm);
		} catch(NaException e) {
			Utility.showExceptionDialog(this, e);
			return;
		}	
		try {
			newView.create(dfm);
		} catch(NaException e) {
			// Rolls back the counter group when the view cannot be created. A failed rollback is
			// reported before the original error.
			try {
				cg.destroy(dfm);
			} catch(NaException e2) {
				Utility.showExceptionDialog(this, e2);
			}
			Utility.showExceptionDialog(this, e);
			return;
		}
		
		_newView = newView;
	}

}
