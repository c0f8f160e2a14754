/*
 * Stacks the components collected through addComponent from top to bottom in one TableLayout
 * column, each row at its preferred height, with the column width set at construction.
 */
package netapp.sumo.toolkit.gui.form;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;

import info.clearthought.layout.TableLayout;

class VerticalInputPanel extends LayoutPanel {
	/**
	 * The same codes as TableLayout's fill and preferred sizes, usable as the horizontal
	 * constraint.
	 */
	public static double FILL      = -1.0;
	public static double PREFERRED = -2.0;

	public VerticalInputPanel() {
		_horzConstraint = FILL;
	}

	public VerticalInputPanel(double horzConstraint) {
		_horzConstraint = horzConstraint;
	}
	
	/**
	 * Row i of the size table holds component i, which is placed with the constraint string "0,i".
	 * Three buttons, as in main, give three preferred-height rows with the constraints "0,0",
	 * "0,1" and "0,2".
	 */
	protected final void layoutComponents() {
		double[][] size;
		double rowHeight    = -2.0;
		int    compHeight   = _components.size();
		double compWidth    = _horzConstraint;
		
		int rows    = 1;
		int columns = compHeight > rows ? compHeight : rows;
		
		size = new double[2][columns];
		
		// set column widths
		size[0][0] = compWidth;
		
		// set row heights
		for (int i = 0; i < compHeight; i++){
			size[1][i] = rowHeight;
		}
		
		TableLayout tableLayout = new TableLayout(size);
		setLayout(tableLayout);
		
		// add each component to layout
		for(int i = 0; i < compHeight; i++){
			String constraints = "0,"+String.valueOf(i);
			add((JComponent)_components.elementAt(i),constraints);
		}
	}
	
	public static void main(String args[]) {
		JFrame frame = new JFrame();
		frame.setSize(600,200);
		VerticalInputPanel vip;
		vip = new VerticalInputPanel();
		vip.addComponent(new JButton("back"));
		vip.addComponent(new JButton("next"));
		vip.addComponent(new JButton("cancel"));
		vip.finish();
		frame.getContentPane().add(vip);
		frame.show();
	}
	
	private double _horzConstraint;
}
