/*
 * Base controller whose hooks receive component events (open, focus, selection, data, clicks,
 * visibility, resize) and drag-and-drop or clipboard transfer requests. Every hook here does
 * nothing, and the transfer defaults offer no actions, produce no data and reject every flavor.
 * Subclasses override what they need, and the two protected helpers route cut, copy and paste
 * through the component's own TransferHandler.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

import netapp.sumo.toolkit.gui.event.OpenEvent;

public class Controller
{
	public Controller()
	{
	}

	public void onOpen(JComponent component, OpenEvent e) 
	{

	}

	/**
	 * Subclasses add ActionNode entries to the passed list; the base adds none.
	 */
	public void getDynamicActions( JComponent component, List dynamicActionNodes)
	{
	}

	public void onActionChanged( JComponent component )
	{
	}

	public void onPermanentFocusGained(SComponent component)
	{
	}

	public void onPermanentFocusLost(SComponent component)
	{
	}

	public void onSelectionChanged( JComponent component )
	{
	}

	public void onDataChanged( JComponent component )
	{
	}

	public void onLeftClick(JComponent component, MouseEvent e)
	{
	}
	
	public void onDoubleClick(JComponent component, MouseEvent e)
	{
	}
	
	public void onRightClick(JComponent component, MouseEvent e)
	{
	}
	
	public void onShown( JComponent component )
	{
	}

	public void onHidden( JComponent component )
	{
	}

	public void onResize(JComponent component)
	{
	}
	
	public int getTransferActions( JComponent component )
	{
		// 0 equals TransferHandler.NONE, so by default the component neither copies nor moves.
		return 0;
	}
	
	public Transferable getTransferData( JComponent component )
	{
		return null;
	}

	public void transferDone( JComponent component, Transferable tx, int action )
	{
	}
	
	public boolean isTransferAcceptable( JComponent component, DataFlavor[] flavors )
	{
		return false;
	}
	
	/**
	 * Inserts the data from the transferable into the component.
	 * @param component The component receiving the data
	 * @param droppedAt The position (in component space) the data was dropped at
	 * @param tx The Transferable
	 * @return True if the data was transferred, false otherwise
	 */
	public boolean transferData( JComponent component, Point droppedAt, 
			Transferable tx )
	{
		return false;
	}
	
	/**
	 * The component must have a TransferHandler; the handler exports to the system clipboard and
	 * afterwards reports the given action back through its exportDone.
	 */
	protected void exportToClipboard( JComponent component, int action )
	{
		Clipboard clipboard = 
			Toolkit.getDefaultToolkit().getSystemClipboard();
		TransferHandler handler = 
			component.getTransferHandler();
		handler.exportToClipboard( component, clipboard, action );
	}
	
	protected void pasteFromClipboard( JComponent component )
	{
		TransferHandler handler = component.getTransferHandler();
		// The shared paste action takes its target from the event source, so passing the component
		// here makes that component's transfer handler import the clipboard contents.
		Action pasteAction = TransferHandler.getPasteAction();
		pasteAction.actionPerformed( 
			new ActionEvent( component, ActionEvent.ACTION_PERFORMED, null ) );
	}
}
