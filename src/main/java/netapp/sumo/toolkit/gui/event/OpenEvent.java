/*
 * Describes an opened page or tool: an id taken from the two constants below, the component that
 * was opened, a source set after construction, and a free-form map of extra properties.
 */
package netapp.sumo.toolkit.gui.event;

import java.util.HashMap;

import javax.swing.JComponent;

/**
 * Event sent when a page or a tool is opened.
 */
public class OpenEvent
{
    public static final int PAGE_OPENED = 1;
    public static final int TOOL_OPENED = 2;
        
    private int _id;
    private Object _source;
    
    /**
     * Keys match by equals and hashCode, so getProperty gives null both for a missing key and for
     * a key stored with null.
     */
    private HashMap _properties = new HashMap();
    private JComponent _component;
    
    public OpenEvent(int id, JComponent component)
    {
        _id = id;
        _component = component;
    }
    
    /**
     * The constructor does not take a source, so getSource returns null until this is called.
     */
    public void setSource(Object source)
    {
        _source = source;
    }
    
    public Object getSource()
    {
        return _source;
    }
    
    public int getId()
    {
        return _id;
    }
    
    public JComponent getComponent()
    {
        return _component;
    }
    
    public void putProperty(Object key, Object value)
    {
        _properties.put(key, value);
    }
        
    public Object getProperty(Object key)
    {
        return _properties.get(key);
    }
}
