/*
 * Draws each color name in a list or combo box with foreground and background both set to the
 * named color, so the cell shows a solid swatch instead of readable text; the auto entry gets
 * black on white so its name stays visible.
 */
package netapp.sumo.client.perf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// A renderer for all the color names.
class ColorCellRenderer extends JLabel implements ListCellRenderer {
	
	public ColorCellRenderer() {
		setOpaque(true);
	}
	
	public void paint(Graphics g) {
      // Colors are set again from the current text on every paint.
      setColors(getText());
      super.paint(g);
	}
	
	public Component getListCellRendererComponent(
	 JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	
	  String col = value.toString();
	  setText(col);
	  setColors(col);
	  return this;
	}

	/*** Helper routine */
    private void setColors(String col) {
		if (col.equals(Colors.AUTO_COLOR_NAME)) {
            setForeground(Color.black);
            setBackground(Color.white);
		}          
		else {
            setForeground(Colors.toColor(col));
            setBackground(Colors.toColor(col));
		}        
	}
}
