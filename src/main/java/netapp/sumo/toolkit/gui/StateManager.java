package netapp.sumo.toolkit.gui;

/**
 * This interface is called any time the state of a 
 * SFrame changes (as well as when a controller wants
 * to allow an undo to be done).<br>
 * The calling controllers should pass in their 
 * StateManager (typically ActionControllers).
 */
public interface StateManager
{
    /**
     * States are opaque objects that only restoreState has to understand.
     */
    Object getPreviousState();
    Object getCurrentState();
    
    void   restoreState(Object state);
}
