/*
 * Modal dialog that edits a performance view together with its counter group: the view's charts,
 * the sample rate, the sample buffer, the enabled flag and a shared name. The constructor looks up
 * the counter group, builds the widgets in initialize and fills them in initializeData. Button
 * clicks go to actionPerformed. Add and Modify open PerfViewAddDlg on one chart over a lazily
 * built object tree. OK validates the inputs, converts them to seconds through TimeConversion's
 * shared static fields, writes them to _cg and _view, and creates or modifies both on the current
 * DFM server. After the dialog closes, callers read isCancel.
 */
package netapp.sumo.client.perf;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;

import info.clearthought.layout.TableLayout;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

/**
 *  Dialog for defining new ot modifying exsiting CounterGroup
 *
 */

public class PerfViewMainDlg extends JDialog
                                    implements ActionListener
{
    /**
     * Widgets are created in initialize and filled in initializeData; the constructor calls them
     * in that order, so these stay null until initialize has run.
     */
    private JCheckBox       _cbEnable;
    private JComboBox       _cbSampleRateUnit;
    private JComboBox       _cbSampleBufferUnit;
    private JTextField      _txtSampleRate;
    private JTextField      _txtSampleBuffer;
    private JTextField      _txtName;
    private JTable          _table;
     
    /**
     * Unit names shown in the rate combo. displaySampleRate selects TimeConversion.unit by string,
     * and OK passes the selected string to TimeConversion.convertToSeconds, so these names are
     * expected to match the unit strings TimeConversion works with.
     */
    private final static String[] _sampleRateUnitArray = {
                                            "second", "minute",
	                                        "hour", "day", "week"
                                        };
    /**
     * The buffer units start at minute, so this combo has no second entry.
     */
    private final static String[] _sampleBufferUnitArray = {
                                            "minute", "hour",
	                                        "day", "week",
                                        };
    /**
     * Column headers shared by the initial table model and the model rebuilt in refreshTableList.
     */
    private final static String[] _colNamesArray = { 
                                                    "Chart Name", 
                                                    "Chart Type", 
                                                   };
    
    /**
     * When non-null, the view is scoped to this appliance; otherwise _group is used, both for the
     * object tree and for the scope names saved on OK.
     */
    private Appliance                   _appliance = null;
    private Group                       _group = null;
    /**
     * Object tree handed to PerfViewAddDlg. It is built on the first Add or Modify and reused
     * after that; if building fails it stays null and is tried again on the next click.
     */
    private DefaultMutableTreeNode      _treeNode = null;

    private View                        _view = null;
    private CounterGroup                _cg = null;
    /**
     * True when the view named a counter group that was found. OK then calls modify with the old
     * names instead of create, and initializeData lists the view's existing charts.
     */
    private boolean                     _modify = false;
    /**
     * Prefix for generated chart names; Add scans existing names for it to choose the next number.
     */
    private String                      CHART_PREFIX = "Chart-";
       
    /**
     * Set by Cancel, and by OK on a read-only view, so the caller can tell that nothing was saved
     * after this modal dialog closes. Also set when the view's counter group could not be looked
     * up: then the caller does not show the dialog.
     */
    public boolean isCancel = false;
    
    /**
     * The view must be non-null, since its counter group name is read before anything else. The
     * widgets are built even when the lookup failed, but filling them is skipped because
     * initializeData reads _cg.
     */
    public PerfViewMainDlg(Frame frame,
                           String title,
                           Group group,
                           Appliance appliance,
                           View view)
    {
        super(frame, title, true);
        
        _group = group;
        _appliance = appliance;
        _view = view;
        
        try {
            // An existing counter group is taken as the first element of the lookup result. An
            // empty set (the server's other answer for an unknown name) fails as a failed lookup.
            if (view.getCounterGroupName() != null)
            {
                DFM dfm = Sumo.getCurrentDFM();
                // Only the first element of the returned set is used, so if more than one group
                // comes back, the set's iteration order decides which one is edited.
                Set set = CounterGroup.getCounterGroups(dfm, _view, true);
                Iterator it = set.iterator();
                _cg = (CounterGroup)it.next();
                _modify = true;
            }
            else
                _cg = new CounterGroup("");
        } catch (AuthenticationException ae) {
            // Each failed lookup only logs, which leaves _cg null and sets isCancel below.
            SumoLog.logException(ae);
        } catch (NaException nae) {
            DFM.logNaException(nae);
        } catch (NoSuchElementException nse) {
            SumoLog.logException(nse);
        }
        // Without its counter group there is no data to show.
        isCancel = _cg == null;
        
        initialize(frame);
        if (!isCancel)
            initializeData();
    }
    
    /**
     * Copies the view and counter group into the widgets. A non-positive rate or buffer falls back
     * to 60 seconds or 432000 seconds, and both are shown through TimeConversion.
     */
    private void initializeData()
    {
        if (_modify)
        {
            DefaultTableModel model = 
                        (DefaultTableModel) _table.getModel();

            Chart chart;
            // Rows are added in getCharts iteration order. Modify and Remove pass a row index
            // straight to _view.getChart, so they rely on this order.
            Set charts = _view.getCharts();
            Iterator it = charts.iterator();
            while (it.hasNext())
            {
                chart = (Chart) it.next();
                model.addRow(new String [] {
                                    chart.getName(),
                                    ChartRenderers.findDescription(chart.getType())
                                   });
            }
        }
        
        _txtName.setText(_view.getName());
        // The box is checked when the counter group is not stopped.
        _cbEnable.setSelected(!_cg.isStopped());
        
        if(_cg.getSampleRate() > 0)
            displaySampleRate(_cg.getSampleRate());
        else
            displaySampleRate(60L);
        if(_cg.getSampleBuffer() > 0)
            displaySampleBuffer(_cg.getSampleBuffer());
        else
            displaySampleBuffer(432000L);
    }
    
    /**
     * Converts seconds into a number and a unit. The result is left in TimeConversion's static
     * time and unit fields, which the next two lines read; any other conversion in between would
     * overwrite them.
     */
    private void displaySampleRate(long sampleRate)
    {
        TimeConversion.convertFromSeconds(sampleRate);
        
        _txtSampleRate.setText(String.valueOf(TimeConversion.time));
        _cbSampleRateUnit.setSelectedItem(TimeConversion.unit);
    }
    
    /**
     * Same pattern as displaySampleRate, for the buffer field and combo.
     */
    private void displaySampleBuffer(long sampleBuffer)
    {
        TimeConversion.convertFromSeconds(sampleBuffer);
                
        _txtSampleBuffer.setText(String.valueOf(TimeConversion.time));
        _cbSampleBufferUnit.setSelectedItem(TimeConversion.unit);
    }
           
    /**
     * Builds every widget and four panels, stacks the panels in rows 1, 3, 5 and 7 of the content
     * pane, then packs, fixes the size and centres the dialog over frame. It must run before
     * initializeData, which writes into these widgets.
     */
    private void initialize(Frame frame)
    {
        int TABLE_WIDTH = 300;
        int TABLE_HEIGHT = 100;
        int VIEWNAME_WIDTH = 400;
        int VIEWNAME_HEIGHT = 25;
        int TXTFLD_WIDTH = 50;
        int TXTFLD_HEIGHT = 25;
        int COMBOBX_WIDTH = 75;
        int COMBOBX_HEIGHT = 25;
           
        // TableLayout sizes: E takes the component's preferred size, G fills the remaining space,
        // and plain numbers are fixed pixel sizes.
        double E = TableLayout.PREFERRED;
        double G = TableLayout.FILL;
        double G2 = 10;
        double G3 = 10;
        double G4 = 10;
        double G5 = 10;
        double G6 = 10;
        double G7 = 200;
        double G8 = 500;
            
        // Each array gives columns first, then rows. Here column 1 fills for the chart table and
        // column 3 holds the buttons at rows 1, 3 and 5; the table spans rows 1 to 6.
        double ddd1[][] = { {G2, G, G2, E, G2}, 
                            {G2, E, G3, E, G3, E, G, G2} };
           
        double ddd2[][] = { {G2, E, G3, E, G3, E, G}, 
                            {G2, E, G3, E, G3, E, G3, E, G} };
            
        double ddd3[][] = { {G2, G, G2}, 
                            {G2, G, G2} };
               
        double ddd4[][] = { {G, E, G2, E, G2}, 
                            {G2, E, G2} };
           
        double ddd5[][] = { {G2, G, G2}, 
                            {G2, G, G3, E, G3, E, G3, E, G2} };
                            
        // Cells are not editable; chart names and types change only through the Modify dialog.
        DefaultTableModel model = 
                new DefaultTableModel((Object[][]) null, _colNamesArray)
                {
                    public boolean isCellEditable(int rowIndex, int colIndex)
                    { return false; }
                };
        
        //Main table
        _table = new JTable(model);
        // Single selection, because Modify and Remove act on exactly one selected row.
        _table.getSelectionModel().setSelectionMode(
                                  ListSelectionModel.SINGLE_SELECTION);
            
        JScrollPane scrollPane = new JScrollPane(_table);
        scrollPane.setPreferredSize(new Dimension(TABLE_WIDTH,TABLE_HEIGHT));

        JPanel pnlChart = new JPanel();
        pnlChart.setBorder(new TitledBorder(Constants.CHARTS));
        pnlChart.setLayout(new TableLayout(ddd1));
            
        JPanel pnlDataCollection = new JPanel();
        pnlDataCollection.setBorder(
                        new TitledBorder(Constants.DATA_COLLECTION));
        pnlDataCollection.setLayout(new TableLayout(ddd2));
            
        JPanel pnlViewName = new JPanel();
        pnlViewName.setBorder(
                            new TitledBorder(Constants.VIEW_NAME));
        pnlViewName.setLayout(new TableLayout(ddd3));
            
        JPanel pnlMainButtons = new JPanel();
        pnlMainButtons.setLayout(new TableLayout(ddd4));
            
        //Charts
        pnlChart.add(scrollPane, "1, 1, 1, 6");
            
        JButton btnAdd = new JButton(Constants.ADD);
        btnAdd.addActionListener(this);
        pnlChart.add(btnAdd, "3, 1");
            
        JButton btnModify = new JButton(Constants.MODIFY);
        btnModify.addActionListener(this);
        pnlChart.add(btnModify, "3, 3");
            
        JButton btnRemove = new JButton(Constants.REMOVE);
        btnRemove.addActionListener(this);
        pnlChart.add(btnRemove, "3, 5");
            
        //Data Collection Settings
        pnlDataCollection.add(new JLabel(Constants.ENABLED), "1, 1");
        pnlDataCollection.add(new JLabel(Constants.SAMPLE_RATE), "1, 3");
        pnlDataCollection.add(new JLabel(Constants.SAMPLE_BUFFER), "1, 5");
            
        Dimension textDimension = 
                        new Dimension(TXTFLD_WIDTH,TXTFLD_HEIGHT);
        _cbEnable = new JCheckBox();
        _cbEnable.setPreferredSize(textDimension);
        pnlDataCollection.add(_cbEnable, "3, 1");
            
        _txtSampleRate = new JTextField();
        _txtSampleRate.setPreferredSize(textDimension);
        pnlDataCollection.add(_txtSampleRate, "3, 3");
            
        _txtSampleBuffer = new JTextField();
        _txtSampleBuffer.setPreferredSize(textDimension);
        pnlDataCollection.add(_txtSampleBuffer, "3, 5");

        Dimension comboBoxDimension =
                        new Dimension(COMBOBX_WIDTH, COMBOBX_HEIGHT);
            
        _cbSampleRateUnit = new JComboBox(_sampleRateUnitArray);
        _cbSampleRateUnit.setPreferredSize(comboBoxDimension);
        pnlDataCollection.add(_cbSampleRateUnit, "5, 3");
            
        _cbSampleBufferUnit = new JComboBox(_sampleBufferUnitArray);
        _cbSampleBufferUnit.setPreferredSize(comboBoxDimension);
        pnlDataCollection.add(_cbSampleBufferUnit, "5, 5");
            
        _txtName = new JTextField();
        Dimension viewNameDimension = 
            new Dimension(VIEWNAME_WIDTH, VIEWNAME_HEIGHT);
        _txtName.setPreferredSize(viewNameDimension);
        pnlViewName.add(_txtName, "1, 1");
            
        //Main buttons
        JButton btnOK = new JButton(Constants.OK);
        btnOK.addActionListener(this);
        pnlMainButtons.add(btnOK, "1, 1");
            
        final JButton btnCancel = new JButton(Constants.CANCEL);
        btnCancel.addActionListener(this);
        pnlMainButtons.add(btnCancel, "3, 1");
            
        // without permission 2 the view is read-only: disable all editing controls
        if(_view.isAllowed(View.OP_MODIFY) == false)
        {
            btnAdd.setEnabled(false);
            btnModify.setEnabled(false);
            btnRemove.setEnabled(false);
            _table.setEnabled(false);
            _cbSampleRateUnit.setEnabled(false);
            _cbSampleBufferUnit.setEnabled(false);
            _txtName.setEnabled(false);
            _txtSampleRate.setEnabled(false);
            _txtSampleBuffer.setEnabled(false);
            _cbEnable.setEnabled(false);
        }
        
        // Content rows alternate gaps and panels: charts, data collection, view name and buttons
        // sit in rows 1, 3, 5 and 7.
        getContentPane().setLayout(new TableLayout(ddd5));
        getContentPane().add(pnlChart, "1,1");
        getContentPane().add(pnlDataCollection, "1,3");
        getContentPane().add(pnlViewName, "1,5");
        getContentPane().add(pnlMainButtons, "1,7");
        
        pack();
        
        this.setResizable(false);
        this.setLocationRelativeTo(frame);
    }

    /**
     * Branches on the action command, which for these JButtons is their label text from Constants.
     */
    public void actionPerformed(ActionEvent e)
    {                
        if(Constants.ADD.equals(e.getActionCommand()) == true)
        {
            if (_treeNode == null)
                _treeNode = initializeTree();
            
            Chart chart = null;
            // The chart already refers to _view, but it is added to the view only if the add
            // dialog gives it lines.
            chart = new Chart("", _view);
            
            // Picks the next number as the highest integer after the last CHART_PREFIX in any
            // chart name, plus one. With charts "Chart-2", "Chart-7" and "Sales" the new chart is
            // "Chart-8"; with no charts it is "Chart-1". A name like "Chart-x" is skipped through
            // the caught NumberFormatException.
            int chartNumber = 0;
            
            Chart tempChart;
            Set charts = _view.getCharts();
            Iterator it = charts.iterator();
            while (it.hasNext())
            {
                tempChart = (Chart) it.next();
                String chartName = tempChart.getName();
                int index = chartName.lastIndexOf(CHART_PREFIX);
                
                if (index != -1)
                {
                    String endsubstring = chartName.substring(
                                    index + CHART_PREFIX.length());
                    
                    try
                    {
                        int n = Integer.parseInt(endsubstring);
                        if(n > chartNumber)
                            chartNumber = n;
                    } catch (NumberFormatException nfe) {}
                }
            }           
            
            chartNumber++;
            chart.setName(new StringBuffer().append(CHART_PREFIX).append(chartNumber).toString());
            
            PerfViewAddDlg pvaDlg = new PerfViewAddDlg(this,
                                                       _group,
                                                       _appliance,
                                                       _treeNode,
                                                       chart,
                                                       _cg);
            pvaDlg.show();
            
            // The chart's lines are checked once show returns. A chart left with no lines is
            // dropped and the table is not changed.
            if (chart.getLines().size() > 0)
            {
                _view.addChart(chart);
                // refreshTableList installs a new model, so later code fetches _table.getModel()
                // again rather than keeping an older reference.
                refreshTableList(_table, _view);
            }
        }
        else if(Constants.MODIFY.equals(e.getActionCommand()) == true)
        {
            if(_table.getSelectedRow() == -1)
            {
                JOptionPane.showMessageDialog(this,
                                            Constants.CHART_NOT_SELECTED,
                                            Constants.TITLE_WARNING,
                                            JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            if (_treeNode == null)
                _treeNode = initializeTree();
            
            DefaultTableModel model = 
                        (DefaultTableModel) _table.getModel();
            
            // The selected row index is used directly as the chart index in the view.
            Chart chart = (Chart) _view.getChart(_table.getSelectedRow());
            PerfViewAddDlg pvaDlg = new PerfViewAddDlg(this,
                                                       _group,
                                                       _appliance,
                                                       _treeNode,
                                                       chart,
                                                       _cg);
            pvaDlg.show();

            // The row is refreshed from whatever state the add dialog left in the chart.
            model.setValueAt(chart.getName(),
                             _table.getSelectedRow(), 0);
            model.setValueAt(ChartRenderers.findDescription(chart.getType()),
                             _table.getSelectedRow(), 1);
        }
        else if(Constants.REMOVE.equals(e.getActionCommand()) == true)
        {
            // Without a selection, Remove does nothing. The table row and the view chart at the
            // same index are both removed, so the two stay aligned.
            int curRow = _table.getSelectedRow();
            if(curRow != -1)
            {
                DefaultTableModel model = 
                        (DefaultTableModel) _table.getModel();

                model.removeRow(curRow); 
                
                Chart chart = (Chart) _view.getChart(curRow);
                _view.deleteChart(chart);
            }
        }
        else if(Constants.CANCEL.equals(e.getActionCommand()) == true)
        {
            // Add, Modify and Remove have already changed _view in memory; Cancel only skips
            // saving to the server.
            isCancel = true;
            this.dispose();
        }
        else if(Constants.OK.equals(e.getActionCommand()) == true)
        {
            // A read-only view is closed as cancelled without any validation or saving.
            if(_view.isAllowed(View.OP_MODIFY) == false)
            {
                isCancel = true;
                this.dispose();
                return;
            }
            
            // Checks run in the order name, charts, rate, buffer. The first failure shows a
            // warning and returns, which leaves the dialog open.
            final String name = _txtName.getText();
            if (name.length() <= 0)
            {
                JOptionPane.showMessageDialog(this,
                        Constants.VIEW_NAME_NOT_DEFINED,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            final DefaultTableModel model = 
                (DefaultTableModel) _table.getModel();
            if (model.getRowCount() <= 0)
            {
                JOptionPane.showMessageDialog(this,
                        Constants.VIEW_CHARTS_NOT_DEFINED,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            final String sampleRate = _txtSampleRate.getText();
            if (sampleRate.length() > 0)
            {
                // The parse is only a check. Non-digits, or a value outside int range, get the
                // not-numeric warning, even though the value is later read with Long.parseLong.
                try
                {
                    int validNumber = Integer.parseInt(sampleRate);
                } catch (NumberFormatException nfe) {
                    JOptionPane.showMessageDialog(this,
                        Constants.SR_INPUT_NOT_NUMERIC,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            else
            {
                JOptionPane.showMessageDialog(this,
                        Constants.SAMPLERATE_NOT_DEFINED,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                return;
            } 
            
            // Zero, or a negative number such as "-5" that passes the parse, is refused here.
            if (Long.parseLong(sampleRate) <= 0)
            {
                JOptionPane.showMessageDialog(this,
                        Constants.SAMPLERATE_LESS_THAN_ZERO,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            // TimeConversion.time now holds the rate in seconds. For example, 5 "minute" gives
            // 300. If the user does not confirm a rate under 60 s, the dialog stays open.
            TimeConversion.convertToSeconds(Long.parseLong(sampleRate),
                        (String) _cbSampleRateUnit.getSelectedItem());
            if (TimeConversion.time < 60)
            {
                final boolean proceed =
                    Utility.showSampleRateWarningDialog(this);
                if (!proceed) return;
            }
            // The rate is stored on _cg before the buffer is checked, so a later return still
            // leaves the new rate on _cg.
            _cg.setSampleRate(TimeConversion.time);
            
            final String sampleBuffer = _txtSampleBuffer.getText();
            if (sampleBuffer.length() > 0)
            {
                try
                {
                    int validNumber = Integer.parseInt(sampleBuffer);
                } catch (NumberFormatException nfe) {
                    JOptionPane.showMessageDialog(this,
                        Constants.SB_INPUT_NOT_NUMERIC,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            else
            {
                JOptionPane.showMessageDialog(this,
                        Constants.SAMPLEBUFFER_NOT_DEFINED,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                return;
            }                 
            if (Long.parseLong(sampleBuffer) <= 0)
            { 
                JOptionPane.showMessageDialog(this,
                        Constants.SAMPLEBUFFER_LESS_THAN_ZERO,
                        Constants.TITLE_WARNING,
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            // This conversion overwrites TimeConversion.time, which is why the rate in seconds is
            // read back from _cg.
            TimeConversion.convertToSeconds(Long.parseLong(sampleBuffer),
                        (String) _cbSampleBufferUnit.getSelectedItem());
            final long sr = _cg.getSampleRate();
            // The buffer must hold at least two samples. With a rate of 5 minute (300 s) and a
            // buffer of 8 minute (480 s), 480 < 600, so the user is asked about "10 minute". On
            // Yes the buffer becomes 600 s; on any other answer the dialog stays open.
            if (TimeConversion.time < 2 * sr)
            {
                final String displaySR = 2 * Long.parseLong(sampleRate) +
                    " " + (String) _cbSampleRateUnit.getSelectedItem();
            
                final int option = JOptionPane.showConfirmDialog(this,
                   Constants.SB_LESS_THAN_SR + displaySR + "?",
                   Constants.TITLE_WARNING,
                   JOptionPane.YES_NO_OPTION); 
                if(option != JOptionPane.YES_OPTION)
                    return; 
                _cg.setSampleBuffer(2 * sr);
            }          
            else
            {
                _cg.setSampleBuffer(TimeConversion.time);
            }
            
            // The old names let modify find the existing server objects and let the catch block
            // put them back.
            String oldName;
            String oldNameView = _view.getName();
        
            oldName = _cg.getName();

            // The view, its counter group and the view's counter-group reference all get the same
            // name.
            _cg.setName(name);
            _view.setName(name);
            _view.setCounterGroupName(name);
            // An appliance takes precedence over the group; a global group with no appliance sets
            // no scope name.
            if(_appliance != null)
            {
                _view.setApplianceNameOrId(_appliance.getName());
                _cg.setApplianceNameOrId(_appliance.getName());
            }
            else if(_group.isGlobal() == false)
            {
                _view.setGroupNameOrId(_group.getFullName());
                _cg.setGroupNameOrId(_group.getFullName());
            }
            try
            {
                DFM dfm = Sumo.getCurrentDFM();
                // Existing objects are modified under their old names; new ones are created,
                // counter group first. On both paths collection is then started or stopped
                // according to the checkbox.
                if(_modify)
                {
                    _cg.modify(dfm, oldName);
                    oldName = name;
                    _view.modify(dfm, oldNameView);
                    oldNameView = name;
                }
                else
                {
                    _cg.create(dfm);
                    _view.create(dfm);
                }

                if(_cbEnable.isSelected())
                    _cg.start(dfm);
                else
                    _cg.stop(dfm);           
            } catch (NaException nae) {
                // On failure the dialog stays open with the new settings. _cg and _view take back
                // their names from before this OK, or the new one where a call saved it, so a
                // second OK modifies the same objects.
                _cg.setName(oldName);
                _view.setName(oldNameView);
                if(_modify)
                    JOptionPane.showMessageDialog(this,
                            Constants.VIEW_MODIFY_FAILED,
                            Constants.TITLE_ERROR,
                            JOptionPane.ERROR_MESSAGE);
                else
                    JOptionPane.showMessageDialog(this,
                            Constants.VIEW_CREATE_FAILED,
                            Constants.TITLE_ERROR,
                            JOptionPane.ERROR_MESSAGE);
                DFM.logNaException(nae);
                return;                 
            }
            // The dialog closes only after every server call succeeded, and isCancel stays false.
            this.dispose();
        }
    }
    
    /**
     * Builds the root ObjectTreeNode for the chart dialog. For an appliance, its single node is
     * filled right away. For a group, the members are fetched from the server, each is cast to
     * Appliance, and one unfilled node per member is added. An NaException is logged and null is
     * returned, so the caller tries again on the next Add or Modify.
     */
    private DefaultMutableTreeNode initializeTree()
    {
        DefaultMutableTreeNode tn = null;
        try {
            DFM dfm = Sumo.getCurrentDFM();
            if(_appliance != null)
            {
                tn = new ObjectTreeNode(dfm);
                PerfViewApplianceNode applianceNode = 
                        new PerfViewApplianceNode(_appliance);
                applianceNode.fill();
                tn.add(applianceNode);
            }
            else
            {
                tn = new ObjectTreeNode(dfm);
                _group.fetchMembers(dfm, false);
                Set set = _group.getMembers();
                Iterator it = set.iterator();
                PerfViewApplianceNode applianceNode;
                Appliance appliance;
                while(it.hasNext())
                {
                    appliance = (Appliance)it.next();
                    applianceNode = new PerfViewApplianceNode(appliance);
                    tn.add(applianceNode);
                }
            }
        } catch (NaException nae) {
            DFM.logNaException(nae);
            tn = null;
        }
        return tn;
    }
    
    /**
     * Returns the live view, including chart changes that have not been saved.
     */
    View getView()
    {
        return _view;
    }
    
    /**
     * Replaces the table's model with a new read-only one that lists the charts of _view in
     * getCharts order, which keeps row indexes aligned with _view.getChart.
     */
    public void refreshTableList(JTable table, View view)
    {       
        DefaultTableModel model = new DefaultTableModel( 
                        (Object[][]) null, _colNamesArray)
                {
                    public boolean isCellEditable(int rowIndex, int columnIndex)
                    { return false; }
                };
        
        Chart chart;
        Set charts = _view.getCharts();
        Iterator it = charts.iterator();
        while (it.hasNext())
        {
            chart = (Chart) it.next();
            model.addRow(new String [] {
                                chart.getName(),
                                ChartRenderers.findDescription(chart.getType())
                               });
        }
        
        table.setModel(model);
    }
}
