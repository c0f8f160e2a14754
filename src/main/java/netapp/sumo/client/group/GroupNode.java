package netapp.sumo.client.group;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaException;
import netapp.sumo.client.aggregate.AggregateNode;
import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.client.filer.FilerNode;
import netapp.sumo.client.volume.VolumeNode;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.util.ApiException;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

/**
 * Lazily filled tree node for one group. Its children are filer nodes, and their children are
 * chosen by the descendant type.
 */
public class GroupNode extends LazyNode {
	
	// Constants
	public static final int VOLUME_TYPE = 2;
	/**
	 * These type codes pick which objects fetchAllDescendants hangs under each filer. Any other
	 * value yields filer nodes only.
	 */
	public static final int DISK_TYPE = 3;
	public static final int AGGREGATE_TYPE = 4;
	
	// Fields
	private int _descendantType;
	private netapp.sumo.toolkit.zephyr.dfm.Group _group; // zephyr group object
	private DFM _dfm; // zephyr dfm object
	
	// Constructors
	
	/**
	 * Constructor used when subsystem model in standalone mode.
	 * @param descendantType the type of descendant objects to create
	 */
	public GroupNode(int descendantType)
	{
		// _group and _dfm stay null here, and a null _dfm is what later makes getGroupMembers read
		// the settings.
		_descendantType = descendantType;
	}
	
	/**
	 * Constructor used when subsystem model in DataFabric Manager mode.
	 * @param group the zephyr group object
	 * @param owner the zephyr dfm object that contains the group
	 * @param descendantType the type of descendant objects to create
	 */
	public GroupNode(netapp.sumo.toolkit.zephyr.dfm.Group group, DFM owner, int descendantType)
	{
		_group = group;
		_dfm = owner;
		_descendantType = descendantType;		
		// group must not be null, because its name becomes the node label.
		setName(_group.getName());
	}
	
	/**
	 * Returns true if the node is a leaf. This implementation returns false.
	 * @return false for group nodes
	 */
	public boolean isLeaf()
	{
		// Always false, so the tree shows the node as expandable before its children have been
		// fetched.
		return false;
	}
	
	/**
	 * Fetch all descendants. 
	 */
	public void fetchAllDescendants()
	{
		// Get the group members
		TreeSet members = getGroupMembers(); // sorted list of Filer objects
		
		// Return if group contains no members, or null
		if (members == null || members.isEmpty()) {
			return;
		}
		
		// Create the first level child nodes
		HashMap child_hash = addChildren(members); // key is filer name, value is the FilerNode

		// Return if child hash is empty
		if (child_hash == null || child_hash.isEmpty()) {
			return;
		}
		
		// Gather the descendants
		TreeSet descendants = null; // sorted list of descendant objects
		ResultSet results = null; // result of getting multiple descendant objects 
		// For a descendant type other than the three below, results stays null and the method
		// stops after adding the filer nodes.
		switch (_descendantType) {
			case VOLUME_TYPE:
				results = Volume.getVolumes(members);
				descendants = (TreeSet) results.getData();
				break;
			case DISK_TYPE:
				results = Disk.getDisks(members);
				descendants = (TreeSet) results.getData();
				break;
			case AGGREGATE_TYPE:
				results = Aggregate.getAggregates(members);
				descendants = (TreeSet) results.getData();
				break;
		}

		if (results == null || descendants == null || descendants.isEmpty()) {
			return;
		}
			
		// Create the nodes for the descendant objects and add them to the parent nodes
		for (Iterator it = descendants.iterator(); it.hasNext(); ) {
			Object descendant = null;
			switch (_descendantType) {
				case VOLUME_TYPE:
					descendant = (Volume) it.next();
					// The parent is found by the name of the descendant's filer. This only works
					// because addChildren keys the map by that same filer name.
					FilerNode parent = (FilerNode) child_hash.get(((Filer) ((Volume) descendant).getParentServer()).getName());
					VolumeNode volumeNode = new VolumeNode((Volume) descendant);
					parent.add(volumeNode);
					break;
				case DISK_TYPE:
					descendant = (Disk) it.next();
					parent = (FilerNode) child_hash.get(((Filer) ((Disk) descendant).getParentServer()).getName());
					DiskNode diskNode = new DiskNode((Disk) descendant);
					parent.add(diskNode);
					break;
				case AGGREGATE_TYPE:
					descendant = (Aggregate) it.next();
					parent = (FilerNode) child_hash.get(((Filer) ((Aggregate) descendant).getParentServer()).getName());
					AggregateNode aggregateNode = new AggregateNode((Aggregate) descendant);
					parent.add(aggregateNode);
					break;
			} // end switch
		} // end for

		// Disable the objects that failed to get fetch
		Vector errors = results.getErrors();
		// Each failed filer is found by the server name in its ApiException, and its node is
		// disabled. Its descendants were not fetched.
		for (int i = 0; i < errors.size(); i++) {
			ApiException error = (ApiException) errors.elementAt(i);
			FilerNode filerNode = (FilerNode) child_hash.get(error.getServerName());
			filerNode.setEnabled(false);
		}
		
	} // end fetchAllDescendants
	
	/**
	 * Fetch the children of this node. 
	 */
	public void fetchImmediateChildren()
	{
		// Get the group members
		TreeSet members = getGroupMembers();
		
		// Add the children to the node
		if (members != null) {
			addChildren(members);
		}
		
	} // end fetchImmediateChildren
	
	private TreeSet getGroupMembers()
	{
		// A null DFM object marks standalone mode.
		if (_dfm == null) {
			return getFilersFromSettings();
		}
		
		try {
			// zephyr method, gets members of group from dfm
			_group.fetchMembers(_dfm);
		} catch (NaException e) {
			// A failed fetch disables this node and returns null, so fetchAllDescendants adds
			// nothing.
			SumoLog.logError(e);
			setEnabled(false);
			return null;
		}
		
		// Get the filers in the group. This returns a sorted set of Filer objects
		// which can be iterated
		return _group.getMembers();
	}
	
	private TreeSet getFilersFromSettings()
	{
		// The TreeSet uses this Appliance as its comparator. Entries that it finds equal are kept
		// only once.
		Appliance dummyAppl = new Appliance(""); // used for comparison only
		TreeSet filers = new TreeSet(dummyAppl);
		
		// Get the filer names from the settings
        String[] filerNames = Settings.getDefault().getFilers();
        
        // Create Filer object for each filer in the settings
        for (int i = 0; i < filerNames.length; i++) {
        	Filer filer = new Filer(filerNames[i]);
        	filers.add(filer);
        }
		
		return filers;
	}
	
	/**
	 * Adds one FilerNode per member in the set's order. It returns a map from filer name to node.
	 * If two members share a name, the later one wins the map entry.
	 */
	private HashMap addChildren(TreeSet members)
	{
		HashMap child_hash = new HashMap();
		for (Iterator it = members.iterator(); it.hasNext(); ) {
			Filer filer = (Filer) it.next();
			FilerNode filerNode = new FilerNode(filer, _descendantType);
        	filerNode.setName(filer.getName());
        	add(filerNode);
        	child_hash.put(filerNode.getName(), filerNode);
        } // end for
    	return child_hash;
	}

}
