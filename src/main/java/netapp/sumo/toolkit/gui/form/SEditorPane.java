/*
 * Shows HTML in a borderless, disabled editor pane, restyling the whole text in the look-and-feel
 * default font after each setText.
 */
package netapp.sumo.toolkit.gui.form;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class SEditorPane 
	extends JEditorPane
{
	public SEditorPane() {
		setContentType("text/html");
		setEnabled(false);
		setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Copies the attributes at the caret, adds the default font's family and size (size 12 becomes
	 * "12"), and applies them to every character with replace on, so other character styling is
	 * lost.
	 */
	private void setFontStyle() {
		HTMLDocument doc = (HTMLDocument)getDocument();
		Element el = doc.getCharacterElement(getCaretPosition());
		SimpleAttributeSet sas = new SimpleAttributeSet(el.getAttributes());	
		Font font = LookAndFeel.getDefaultFont();
		
		sas.addAttribute(StyleConstants.FontFamily, font.getFamily());
		sas.addAttribute(StyleConstants.FontSize, Integer.toString(font.getSize()));
		doc.setCharacterAttributes(0, doc.getLength(), sas, true);	
	}
	
	public void setText(String t) {
		super.setText(t);
		setFontStyle();
	}
}
