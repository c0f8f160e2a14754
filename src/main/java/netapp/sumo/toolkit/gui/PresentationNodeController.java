/*
 * Controller for STreeComponent trees of PresentationNodes. It resolves mouse events to the node
 * under the pointer, offers cut, copy and paste as dynamic actions, and moves or copies node
 * arrays through PresentationNodeTransferable. A cut exports with MOVE, after which transferDone
 * removes the nodes from the source tree. A paste or drop calls transferData, which adds the moved
 * nodes, or clones of copied ones, under a chosen parent. Every JComponent passed in is cast to
 * STreeComponent.
 */
package netapp.sumo.toolkit.gui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class PresentationNodeController extends Controller 
{
	public PresentationNodeController()
	{
	}
	
	/**
	 * The node is null when the click hits empty space, and the node-level hook receives that
	 * null.
	 */
	public void onDoubleClick(JComponent component, MouseEvent e)
	{
		STreeComponent pComponent = (STreeComponent)component;
		PresentationNode node = (PresentationNode)
			pComponent.getNodeAt( e.getPoint() );
		
		onDoubleClick( pComponent, node, e );
	}
	
	/**
	 * Focus is requested first because getDynamicActions adds nothing unless the tree has focus.
	 * Right-clicking inside the selection keeps it so the popup acts on all selected nodes;
	 * otherwise the clicked node becomes the only selection, and empty space clears it.
	 */
	public void onRightClick(JComponent component, MouseEvent e)
	{
		STreeComponent pComponent = (STreeComponent)component;
		if( ! pComponent.isPermanentFocusOwner() )
		{
			pComponent.requestPermanentFocus();
		}
		
		PresentationNode node = (PresentationNode)
			pComponent.getNodeAt( e.getPoint() );
		PresentationNode[] selections = pComponent.getSelectionNodes();
		for( int i = 0; i < selections.length; i++ )
		{
			// Compared by identity, so only the same node object counts as selected.
			if( node == selections[i] )
			{
				onRightClick( pComponent, node, e );
				return;
			}
		}
		pComponent.setSelectionNodes( node == null ? null : new PresentationNode[] { node } );
		
		onRightClick( pComponent, node, e );
	}
	
	public void onLeftClick(JComponent component, MouseEvent e)
	{
		STreeComponent pComponent = (STreeComponent)component;
		PresentationNode node = (PresentationNode)
			pComponent.getNodeAt( e.getPoint() );
		
		onLeftClick( pComponent, node, e );
	}
	
	public void onLeftClick(STreeComponent component,
	PresentationNode node, MouseEvent e)
	{
	}
	
	public void onDoubleClick(STreeComponent component, 
	PresentationNode node, MouseEvent e)
	{
	}
	
	public void onRightClick(STreeComponent component, 
	PresentationNode node, MouseEvent e)
	{
		// A new popup is built from the browser's action model on every right click and shown at
		// the click point.
		ActionModel actionModel = SBrowser.getActionModel( component );
		new SPopupMenu( actionModel ).show(
			e.getComponent(), e.getX(), e.getY() );
	}
	
	public void getDynamicActions( JComponent component, List dynamicActionNodes)
	{
		if( ! ((STreeComponent)component).isPermanentFocusOwner() )
		{
			return;
		}
		
		// One listener serves all three nodes and picks the operation from the id of the node that
		// fired.
		MenuItemListener listener = new MenuItemListener( component );
		
		PresentationNode[] selections = 
			((STreeComponent)component).getSelectionNodes();
		
		if( selections.length != 0 )
		{
			ActionNode cutNode = new ActionNode( ActionId.EDIT_CUT );
			cutNode.setEnabled( true );
			cutNode.addActionListener( listener );
			dynamicActionNodes.add( cutNode );
			
			ActionNode copyNode = new ActionNode( ActionId.EDIT_COPY );
			copyNode.setEnabled( true );
			copyNode.addActionListener( listener );
			dynamicActionNodes.add( copyNode );
		}
		
		Clipboard cb = 
			Toolkit.getDefaultToolkit().getSystemClipboard();
		// Paste needs any clipboard contents and at most one selected node, matching transferData,
		// which pastes under the single selected node or the root. With two nodes selected, no
		// paste is offered.
		if( cb.getContents( null ) != null && selections.length <= 1 )
		{
			ActionNode pasteNode = new ActionNode( ActionId.EDIT_PASTE );
			pasteNode.setEnabled( true );
			pasteNode.addActionListener( listener );
			dynamicActionNodes.add( pasteNode );
		}
		
	}
	
	private class MenuItemListener implements ActionListener
	{
		JComponent _component;
		
		public MenuItemListener( JComponent component )
		{
			super();
			_component = component;
		}
		
		public void actionPerformed( ActionEvent e )
		{
			// The cast relies on the firing ActionNode being the event source; ids are compared by
			// identity, and any other id throws.
			ActionNode n = (ActionNode)e.getSource();
			ActionId id = n.getId();
			
			if( id == ActionId.EDIT_CUT )
			{
				exportToClipboard( _component, TransferHandler.MOVE );
			} else if( id == ActionId.EDIT_COPY )
			{
				exportToClipboard( _component, TransferHandler.COPY );
			} else if( id == ActionId.EDIT_PASTE )
			{
				pasteFromClipboard( _component );
			} else
			{
				throw new IllegalArgumentException();
			}
		}
	}
	
	public int getTransferActions( JComponent component )
	{
		// Both cut (MOVE) and copy (COPY) are permitted.
		return TransferHandler.COPY_OR_MOVE;
	}
	
	public Transferable getTransferData( JComponent component )
	{
		PresentationNode[] nodes = 
			  ((STreeComponent)component).getSelectionNodes();
		// A second array is filled with the same node references, and both arrays go to the
		// transferable.
		PresentationNode[] serializableNodes = 
			  new PresentationNode[nodes.length];
		for (int i = 0; i < nodes.length; i++)
		{
		  serializableNodes[i] = (PresentationNode)nodes[i];
		}
		return new PresentationNodeTransferable( nodes, serializableNodes );
	}
	
	public void transferDone( JComponent component, Transferable tx, int action )
	{
		// Only a move removes the nodes from this tree; a copy leaves it unchanged.
		if( action == TransferHandler.MOVE )
		{
			PresentationNode[] nodes = (PresentationNode[])
				getDataFromTransferable( tx, 
					PresentationNodeTransferable.ARRAY_FLAVOR );
			STreeComponent tree = (STreeComponent)component;
			tree.removeNodes( nodes );
			// The moved nodes are out of this tree, so they no longer stay selected.
			tree.setSelectionNodes( null );
		}
	}
	
	public boolean isTransferAcceptable( JComponent component, DataFlavor[] flavors )
	{
		// Accepts as soon as any offered flavor equals the node-array flavor; an empty flavor
		// array is rejected.
		for( int i = 0; i < flavors.length; i++ )
		{
			if( flavors[i].equals(PresentationNodeTransferable.ARRAY_FLAVOR) )
			{
				return true;
			}
		}
		
		return false;
	}
	
	public boolean transferData( JComponent component, Point droppedAt, 
	Transferable tx )
	{
		PresentationNode[] array = (PresentationNode[])
			getDataFromTransferable( tx, 
				PresentationNodeTransferable.ARRAY_FLAVOR );
		
		// Null means the transferable lacked the flavor or failed to read it, and nothing is
		// added.
		if( array == null )
		{
			return false;
		}
		
		PresentationNode[] newParents = new PresentationNode[array.length];
		// A cut node is out of its tree already and moves; a copied one is still in place, so
		// a copy of it is added.
		for( int i = 0; i < array.length; i++ )
		{
			newParents[i] = array[i].getParent() == null ? array[i]
				: (PresentationNode)array[i].clone();
		}

		STreeComponent tree = (STreeComponent)component;
		PresentationNode newParent = null;

		// A drop uses the node under the pointer as parent. A paste has no point, so the single
		// selected node is used. A drop on empty space, or a paste with zero or several selected,
		// adds to the root.
		if(droppedAt != null)
		{
			newParent = (PresentationNode)tree.getNodeAt(droppedAt);
		}
		else
		{
			PresentationNode nodes[] = tree.getSelectionNodes();
			if(nodes.length == 1)
			{
				newParent = nodes[0];
			}
		}
		tree.addNodes( newParent == null ? tree.getRootNode() : newParent, newParents );
		
		return true;
	}
	
	private Object getDataFromTransferable( Transferable tx, DataFlavor flavor )
	{
		// An IOException is printed and an unsupported flavor is ignored; both return null, which
		// transferData treats as no data.
		Object o = null;
		
		try
		{
			o = tx.getTransferData( flavor );
		} catch( IOException e )
		{
			e.printStackTrace();
			return null;
		} catch( UnsupportedFlavorException e )
		{
			return null;
		}
		
		return o;
	}
}
