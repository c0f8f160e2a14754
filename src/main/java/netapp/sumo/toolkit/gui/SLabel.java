package netapp.sumo.toolkit.gui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A label that wraps long text at word boundaries to the width it is given. It is a read-only
 * text area with the label's colour and font, painted without a background of its own.
 */
public class SLabel extends JTextArea
{
    public SLabel(String text)
    {
        super(text);
        setLineWrap(true);
        setWrapStyleWord(true);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setForeground(UIManager.getColor("Label.foreground"));
        setFont(UIManager.getFont("Label.font"));
    }
}
