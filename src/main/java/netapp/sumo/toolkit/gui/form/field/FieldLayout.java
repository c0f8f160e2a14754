/*
 * Strategy that places a Field's label and component; the negative sizes and the alignment codes
 * are handed to TableLayout as column widths and horizontal alignments.
 */
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JComponent;
import javax.swing.JPanel;

import info.clearthought.layout.TableLayout;

public abstract class FieldLayout {
	public static final double PREFERRED_SIZE = -2.0;
	public static final double FILL_SIZE      = -1.0;
	public static final int ALIGN_LEFT  = 0;
	public static final int ALIGN_RIGHT = 3;
	public static final int ALIGN_FULL  = 2;
	public abstract void doLayout(JPanel panel, TableLayout layout, 
		JComponent label, JComponent comp);
}
