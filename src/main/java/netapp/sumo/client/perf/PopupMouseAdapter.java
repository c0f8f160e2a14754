package netapp.sumo.client.perf;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
* This class is an abstract base class that listens for mouse
* button presses and triggers either an abstract popup mouse
* event or a non-abstract normal mouse event.
*/
public abstract class PopupMouseAdapter extends MouseAdapter
{
    /** Abstract method that is called when the user has clicked the
    * mouse and an associated popup menu is to be opened. */
    public abstract void mouseClickedPopup( MouseEvent e );
       
    /** Non-abstract method that is called when the user has clicked
    * the mouse and an associated popup menu is not to be opened.
    * By default, nothing happens. */
    public void mouseClickedNormal( MouseEvent e ) {}
       
    /**
     * Records whether the current press or release already opened a popup. AWT platforms report
     * the popup trigger on either press or release.
     */
    boolean _poppedUp;
    
    /**
    * Executed when the mouse button is pressed.  If at this time the
    * popup trigger is set, then this method will call the abstract
    * mouseClickedPopup() method.
    @param   e               Mouse click event <tt>MouseEvent</tt>.
    */
    public void mousePressed( MouseEvent e )
    {
        // Reset on every press so one click's state never carries into the next.
        _poppedUp = false;
        
        if(e.isPopupTrigger() == true)
        {
            mouseClickedPopup( e );
            _poppedUp = true;    
        }
    }
    
    /**
    * Executed when the mouse button is released.  If the popup trigger
    * was set, then again the abstract mouseClickPopup() method is
    * called.  If the popup trigger is not set, the non-abstract 
    * mouseClickedNormal() method is called.
    @param   e               Mouse click event <tt>MouseEvent</tt>.
    */
    public void mouseReleased( MouseEvent e )
    {
        if(e.isPopupTrigger() == true)
        {
            mouseClickedPopup( e );
            _poppedUp = true;    
        }
        // A normal click fires only when neither the press nor the release was a popup trigger.
        if(_poppedUp == false) mouseClickedNormal( e );
    }
}
