/*
 * Combines a tree of default action nodes with a flat list of dynamic nodes, matched to leaves by
 * ActionId, to produce the tree of actions to show. setDefaultActions must be called before
 * getVisibleActions, which walks the defaults and builds new nodes rather than changing the
 * inputs. Each leaf is merged with its dynamic counterpart if there is one, and groups are rebuilt
 * from their surviving children. A merged leaf's listener triggers both source nodes.
 */
package netapp.sumo.toolkit.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import netapp.sumo.toolkit.gui.node.ActionNode;

public class DynamicActionModel 
{
	private List _defaultActions;
	private List _dynamicActions;
	/**
	 * Maps each dynamic node's id to the node. It is rebuilt on every setDynamicActions, and when
	 * ids repeat the later node wins.
	 */
	private HashMap _dynamicHash = new HashMap();
	
	public DynamicActionModel()
	{
	}

	public void setDefaultActions(List actionNodes)
	{
		_defaultActions = actionNodes;
	}

	public void setDynamicActions(List actionNodes)
	{
		_dynamicActions = actionNodes;
		_dynamicHash = new HashMap();
		if (actionNodes == null)
		{
			return;
		}
		Iterator iter = _dynamicActions.iterator();
		while (iter.hasNext())
		{
			ActionNode node = (ActionNode)iter.next();
			ActionId id = node.getId();
			_dynamicHash.put(id, node);
		}
	}

	public List getVisibleActions()
	{
		List visibleActions = new ArrayList();
		Iterator defaultIter = _defaultActions.iterator();
		while (defaultIter.hasNext())
		{
			ActionNode node = (ActionNode)defaultIter.next();
			ActionNode display = getVisibleActions(node);
			if (display != null)
			{
				visibleActions.add(display);
			}
		}
		return visibleActions;
	}

	private ActionNode getVisibleActions(ActionNode node)
	{
		// A leaf is looked up in the map, while a group is copied by name and kept only if at
		// least one child survives. Example: a group with an invisible leaf A and a leaf B whose
		// dynamic node is visible yields a new group holding only the merged B.
		if (node.isLeaf())
		{
			ActionNode dynamicActionNode = 
				(ActionNode)_dynamicHash.get(node.getId());
			ActionNode merged = mergeNodes(node, dynamicActionNode);
			if (merged.isVisible())
			{
				return merged;
			} else
			{
				return null;
			}
		} else
		{
			ActionNode display = new ActionNode(node.getName());
			Enumeration enumeration = node.children();
			while(enumeration.hasMoreElements())
			{
				ActionNode child = (ActionNode)enumeration.nextElement();
				ActionNode visible = getVisibleActions(child);
				if (visible != null)
				{
					display.add(visible);
				}
			}
			if (display.getChildCount() > 0)
			{
				return display;
			} else
			{
				return null;
			}
		}
	}

	protected ActionNode mergeNodes(ActionNode defaultActionNode, 
			ActionNode dynamicActionNode)
	{
		ActionNode combined = new ActionNode();
		mergeNodes(defaultActionNode, dynamicActionNode, combined);
		return combined;
	}

	protected void mergeNodes(ActionNode defaultActionNode, 
			ActionNode dynamicActionNode, ActionNode combined)
	{
		// Id and icon always come from the default node; the dynamic node can only replace the
		// name when its own is non-null, and widen visibility and enabling.
		combined.setId(defaultActionNode.getId());
		combined.setName(defaultActionNode.getName());
		combined.setSmallIcon(defaultActionNode.getSmallIcon());
		combined.setVisible(defaultActionNode.isVisible());
		combined.setEnabled(defaultActionNode.isEnabled());
		combined.addActionListener(new DualActionListener(
				defaultActionNode, dynamicActionNode));
		if (dynamicActionNode == null)
		{
			return;
		} else
		{
			if (dynamicActionNode.getName() != null)
			{
				combined.setName(dynamicActionNode.getName());
			}

			// Either node can make the combined action visible or enabled.
			combined.setVisible(
					defaultActionNode.isVisible() || dynamicActionNode.isVisible());
			combined.setEnabled(
					defaultActionNode.isEnabled() || dynamicActionNode.isEnabled());
		}
	}
	
	private class DualActionListener implements ActionListener
	{
		private ActionNode _node1;
		private ActionNode _node2;
		
		public DualActionListener( ActionNode node1, ActionNode node2 )
		{
			_node1 = node1;
			_node2 = node2;
		}
		
		public void actionPerformed( ActionEvent e )
		{
			// The dynamic node is null for leaves with no match; when both exist, the default node
			// fires first.
			if( _node1 != null )
			{
				_node1.fireActionPerformed();
			}
			if( _node2 != null )
			{
				_node2.fireActionPerformed();
			}
		}
	}
}
