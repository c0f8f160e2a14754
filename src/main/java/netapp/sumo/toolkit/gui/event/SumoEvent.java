/*
 * Base event that fixes its source, numeric id and optional data payload at construction and only
 * exposes getters.
 */
package netapp.sumo.toolkit.gui.event;

/**
 * SumoEvent base class.
 */
public class SumoEvent 
{
    protected static int MENU_EVENT_FIRST = 0;
    /**
     * Open event ids start ten above the first menu id, which leaves ids 0 to 9 for menu events.
     */
    protected static int OPEN_EVENT_FIRST = MENU_EVENT_FIRST + 10;
    
    private Object _source;
    private int _id;
    private Object _data;
        
    public SumoEvent(Object source, int id, Object data)
    {
        _source = source;
        _id = id;
        _data = data;
    }
    
    public int getId()
    {
        return _id;
    }
    
    public Object getSource()
    {
        return _source;
    }
    
    public Object getData()
    {
        return _data;
    }
}
