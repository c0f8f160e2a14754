/*
 * Holds the action-node lists for a menu bar, tool bar, popup menu, task area and dynamic actions,
 * each null until set and stored by reference. Only setDynamicActions notifies registered
 * ChangeListeners; the other four setters change state without any notification.
 */
package netapp.sumo.toolkit.gui;

import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ActionModel 
{
	private List _dynamicActions;
	private List _menuBarActions;
	private List _toolBarActions;
	private List _popupActions;
	private List _taskActions;
	private EventListenerList _listeners = new EventListenerList();
	
	public ActionModel()
	{
	}

	public void setMenuBarActions(List actionNodes)
	{
		_menuBarActions = actionNodes;
	}

	public List getMenuBarActions()
	{
		return _menuBarActions;
	}

	public void setToolBarActions(List actionNodes)
	{
		_toolBarActions = actionNodes;
	}

	public List getToolBarActions()
	{
		return _toolBarActions;
	}

	public void setPopupActions(List actionNodes)
	{
		_popupActions = actionNodes;
	}

	public List getPopupActions()
	{
		return _popupActions;
	}
	
	public void setTaskActions(List actionNodes)
	{
		_taskActions = actionNodes;
	}
	
	public List getTaskActions()
	{
		return _taskActions;
	}

	public void addChangeListener(ChangeListener listener)
	{
		_listeners.add(ChangeListener.class, listener);
	}


	/**
	 * Fires after the field is updated, so listeners calling getDynamicActions see the new list.
	 */
	public void setDynamicActions(List actionNodes)
	{
		_dynamicActions = actionNodes;
		fireChanged();
	}

	public List getDynamicActions()
	{
		return _dynamicActions;
	}

	public void removeChangeListener(ChangeListener listener)
	{
		_listeners.remove(ChangeListener.class, listener);
	}

	private void fireChanged()
	{
		ChangeEvent changeEvent = new ChangeEvent(this);
		Object[] listeners = _listeners.getListenerList();
		// The listener array holds class/listener pairs, so stepping back by two from the last
		// pair visits each ChangeListener in reverse order of registration; all of them share one
		// event object.
		for (int i = listeners.length - 2; i >= 0; i -= 2) 
		{
			if (listeners[i] == ChangeListener.class) 
			{
				((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
			}
		}

	}

}
