/*
 * Pairs a label with one component in a TableLayout panel, where a replaceable FieldLayout places
 * them and is rerun whenever the label, component or layout changes. Subclasses call fireChanged
 * from their component's listeners to send registered ChangeListeners an event whose source is the
 * Field.
 */
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import info.clearthought.layout.TableLayout;

import netapp.sumo.toolkit.gui.SLabel;

public class Field 
	extends JPanel
{
	public Field() {
		setOpaque(false);
		_changeListeners = new EventListenerList();
		_labelSep = ":";
		// The table layout must exist before setFieldLayout, which lays out at once while there is
		// no label or component yet.
		_tableLayout = new TableLayout();
		setLayout(_tableLayout);
		setFieldLayout(new DefaultFieldLayout());
	}
	
	public Field(String label, JComponent comp) {
		this();
		setLabel(label);
		setComponent(comp);
	}
	
	public void addChangeListener(ChangeListener listener) {
		// Listeners are stored under the ChangeListener class, which is fetched once into the
		// shared static cache.
		_changeListeners.add(changeListenerClass == null ? (changeListenerClass = Field.loadClass("javax.swing.event.ChangeListener")) : changeListenerClass, listener);	
	}
	
	public void removeChangeListener(ChangeListener listener) {
		_changeListeners.remove(changeListenerClass == null ? (changeListenerClass = Field.loadClass("javax.swing.event.ChangeListener")) : changeListenerClass, listener);
	}
	
	protected void fireChanged() {
		ChangeEvent event = new ChangeEvent(this);
		Object[] listeners = _changeListeners.getListenerList();
		// The list alternates class and listener, so stepping back by two from the end visits each
		// listener, newest first.
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i] == (changeListenerClass == null ? (changeListenerClass = Field.loadClass("javax.swing.event.ChangeListener")) : changeListenerClass)) {
                ((ChangeListener)listeners[i+1]).stateChanged(event);
            }
		}
	}
	
	public void setFieldLayout(FieldLayout layout) {
		_fieldLayout = layout;
		doFieldLayout();
	}
	
	public FieldLayout getFieldLayout() {
		return _fieldLayout;
	}
	
	protected void doFieldLayout() {
		_fieldLayout.doLayout(this,_tableLayout,_labelComp,_component);
		_tableLayout.layoutContainer(this);
		validate();
		repaint();
	}
	
	public void setEnabled(boolean flag) {
		// Only the wrapped component changes; the label is left as it is.
		_component.setEnabled(flag);
	}
	
	public void setLabel(String label) {
		if (_labelComp != null) {
			remove(_labelComp);
			_labelComp = null;
		}
		_label = label;
		// The separator in force now is appended, so "Name" becomes "Name:" by default, and later
		// separator changes do not alter this label.
		_labelComp = new SLabel(label+_labelSep);
		// Both label and component go to cell "0,0" first, and doFieldLayout then moves them to
		// their real cells.
		add(_labelComp,"0,0");
		doFieldLayout();
	}
	
	public String getLabel() {
		return _label;
	}
	
	public void setLabelSeparator(String labelSep) {
		_labelSep = labelSep;
	}
	
	public void setComponent(JComponent component) {
		if (_component != null) {
			remove(_component);
		}
		_component = component;
		add(_component,"0,0");
		doFieldLayout();
	}
	
	public JComponent getComponent() {
		return _component;
	}
	
    static Class loadClass(String className) { 
        try { 
            // A missing class surfaces as NoClassDefFoundError with the same message.
            return Class.forName(className); 
        } catch (ClassNotFoundException e) { 
            throw new java.lang.NoClassDefFoundError(e.getMessage()); 
        } 
    } 
	
	private EventListenerList    _changeListeners;
	private TableLayout          _tableLayout;
	private FieldLayout          _fieldLayout;
	private JComponent           _component;
	private SLabel               _labelComp;
	private String               _labelSep;
	private String               _label;
    static Class changeListenerClass;
}
