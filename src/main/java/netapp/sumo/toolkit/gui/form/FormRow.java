/*
 * Holds what one row of a form shows: an optional title, description, icon and help URL, plus an
 * ordered list of components. FormRowPanel reads these values when it lays out the row.
 */
package netapp.sumo.toolkit.gui.form;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

// Simple class to define each row of the form

public class FormRow 
{
    private String _title;
    private String _description;
    private ImageIcon _icon;
    private String _helpURL;
    private ArrayList _fields;
    /**
     * Components keep their insertion order, and getComponents returns this list itself, so
     * changes made through it change the row.
     */
    private ArrayList _components = new ArrayList();
    
    /**
     * Each new row starts with this help page until setHelpURL replaces it.
     */
    private static final String DEFAULT_HELP_URL = "nohelp.html";

    public FormRow() 
    {
        _fields = new ArrayList();
        setHelpURL(DEFAULT_HELP_URL);
    }
    
    /**
     * Title, description and icon stay null unless set; FormRowPanel then leaves out the border,
     * the description label or the icon.
     */
    public void setTitle(String title) 
    {
        _title = title;
    }
    
    public String getTitle() 
    {
        return _title;
    }
    
    public void setIcon(ImageIcon icon) 
    {
        _icon = icon;
    }
    
    public ImageIcon getIcon() 
    {
        return _icon;
    }
    
    public void setDescription(String description) 
    {
        _description = description;
    }
    
    public String getDescription() 
    {
        return _description;
    }
    
    public void setHelpURL(String helpURL) 
    {
        _helpURL = helpURL;
    }
    
    public String getHelpURL() 
    {
        return _helpURL;
    }

    public void addComponent(JComponent component) 
    {
        _components.add(component);
    }
    
    public List getComponents() 
    {
        return _components;
    }
}
