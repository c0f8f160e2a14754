/*
 * Places a Field's label and component in a one-row, four-column TableLayout: a left margin, two
 * content cells whose order can be switched, and a right margin. The widths and horizontal
 * alignments are held as settings.
 */
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JComponent;
import javax.swing.JPanel;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

public class DefaultFieldLayout 
	extends FieldLayout
{
	/**
	 * With the defaults the columns are {0, FILL, PREFERRED, 0}: the label in column 1 takes the
	 * free width, and the component in column 2 keeps its preferred width, right-aligned. With
	 * label-first off, the two content cells swap, widths included.
	 */
	public void doLayout(JPanel panel, TableLayout layout, 
		JComponent label, JComponent comp) 
	{
		int labelCol;
		int compCol;
		double col2Width;
		double col3Width;
		
		if (_isLabelFirst) {
			labelCol  = 1;
			compCol   = 2;
			col2Width = getLabelCellWidth();
			col3Width = getCompCellWidth();
		} else {
			labelCol  = 2;
			compCol   = 1;
			col2Width = getCompCellWidth();
			col3Width = getLabelCellWidth();
		}
		
		double col1Width = getLeftMargin();
		double col4Width = getRightMargin();
			
		double columns[] = { col1Width, col2Width, col3Width, col4Width };
		layout.setColumn(columns);
		double rows[] = { FieldLayout.PREFERRED_SIZE };
		layout.setRow(rows);
		
		// vertical alignment 1: centered in the row
		if (label != null) {
			// A null label or component is skipped, which happens while Field's constructor lays
			// out before either exists.
			layout.setConstraints(label,
				new TableLayoutConstraints(labelCol, 0, labelCol, 0, 
					getLabelHorzAlignment(), 1)
			);
		}
		
		if (comp != null) {
			layout.setConstraints(comp,
				new TableLayoutConstraints(compCol, 0, compCol, 0, 
					getCompHorzAlignment(), 1)
			);
		}
	}
	
	/**
	 * Read only in doLayout, so a change shows once the owning Field lays out again, as setLabel,
	 * setComponent and setFieldLayout do.
	 */
	public void setLabelFirst(boolean value) {
		_isLabelFirst = value;
	}
	
	public void setLeftMargin(double width) {
		_leftMargin = width;
	}
	
	public double getLeftMargin() {
		return _leftMargin;
	}
	
	public void setRightMargin(double width) {
		_rightMargin = width;
	}
	
	public double getRightMargin() {
		return _rightMargin;
	}
	
	public void setLabelCellWidth(double width) {
		_labelCellWidth = width;
	}
	
	public double getLabelCellWidth() {
		return _labelCellWidth;
	}
	
	public void setLabelHorzAlignment(int align) {
		_labelHorzAlignment = align;
	}
	
	public int getLabelHorzAlignment() {
		return _labelHorzAlignment;
	}
	
	public void setCompCellWidth(double width) {
		_compCellWidth = width;
	}
	
	public double getCompCellWidth() {
		return _compCellWidth;
	}
	
	public void setCompHorzAlignment(int align) {
		_compHorzAlignment = align;	
	}
	
	public int getCompHorzAlignment() {
		return _compHorzAlignment;
	}
	
	private double _leftMargin = 0;
	private double _rightMargin = 0;
	private double _labelCellWidth = FILL_SIZE;
	private int    _labelHorzAlignment = ALIGN_FULL;
	private double _compCellWidth = PREFERRED_SIZE;
	/**
	 * The alignment defaults are FieldLayout codes passed straight to TableLayoutConstraints.
	 */
	private int    _compHorzAlignment = ALIGN_RIGHT;
	private boolean _isLabelFirst = true;
}
