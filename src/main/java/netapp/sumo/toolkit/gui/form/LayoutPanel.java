/*
 * Base for panels that collect their children first and lay them out once. Subclasses queue items
 * with addComponent, then finish locks the list and calls layoutComponents. Because doLayout
 * refuses to run before that, every subclass must call finish before the panel is shown.
 */
package netapp.sumo.toolkit.gui.form;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * Utility class to avoid code duplication with other layout panels.
 * Please see: ButtonPanel & FormRowPanel.
 */
public abstract class LayoutPanel extends JPanel 
{
    /**
     * This holds plain Objects rather than only components, because FormRowPanel queues FormRow
     * data here.
     */
    protected Vector _components = new Vector();
    boolean _finished = false;
    
    protected LayoutPanel() 
    {
    }
    
    protected synchronized void addComponent(Object component) 
    {
        if (_finished) 
        {
            throw new IllegalStateException(
                "you called addComponent() after finish() on an LayoutPanel");
        }
        _components.add(component);
    }
    
    public synchronized void finish() 
    {
        if (_finished) 
        {
            throw new IllegalStateException(
                "you called finish() more than once on an LayoutPanel");
        }
        // The flag is set before layoutComponents runs, so an addComponent call made during the
        // layout step throws.
        _finished = true;
        layoutComponents();
    }
    
    protected abstract void layoutComponents();
    
    public void doLayout() 
    {
        // Swing calls doLayout whenever the panel is validated, so an unfinished panel fails here
        // on its first display.
        if (!_finished)
        {
            throw new IllegalStateException(
                "you forgot to call finish() on an LayoutPanel");
        }
        super.doLayout();
    }
}
