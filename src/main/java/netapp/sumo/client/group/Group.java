package netapp.sumo.client.group;

import java.util.Iterator;
import java.util.Objects;
import java.util.TreeSet;

import netapp.manage.NaException;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Static helpers that build the root node of the group tree. The private constructor keeps the
 * class from being instantiated.
 */
public class Group {
	
	// constants
	private static final String DFM_GROUP_ERROR_TITLE = "Retrieving Groups From DataFabric Manager Server";
	
	// constructors
	private Group() 
	{
		
	}
	
	/**
	 * Obtains a list of high level groups.
	 * @param childType the type of child object to fetch
	 * @return root node of type PresentationNode 
	 */
	public static PresentationNode getGroups(int childType)
	{
		// The connection mode picks the source of the groups: the DataFabric Manager server in
		// "dfm" mode, or the filer list in the settings in "standalone" mode.
		String mode = Settings.getDefault().getConnectionMode(); // controls behavior based on gui selection
		String dfmServer = null; // name or IP address of dfm server (when applicable)
		PresentationNode root = null;
		
		if (mode == "dfm") {
			dfmServer = Settings.getDefault().getDFMServerName("");
			root = getGroupsFromDFM(dfmServer, childType);
		}
		
		else if (mode == "standalone") {
			root = getGroupsFromSettings(childType);
		}
		
		else { // unknown mode
			// Any mode other than the two above ends here, so callers never get a root for an
			// unrecognised mode.
			throw new IllegalArgumentException("unknown connection mode: " + mode); 
		}
		
		return root;
	}

	/** Cached groups */
	private static TreeSet _cachedDfmGroups;
	
	/** Server the cached groups were fetched from */
	private static String _cachedDfmServer;
	
	private static PresentationNode getGroupsFromDFM(String server, int childType) 
	{
		// Create the root node and set it's name
		PresentationNode root = new PresentationNode();
		// The root takes the server name as its label.
		root.setName(server);
		
		// Create the DFM server object
		DFM dfm = new DFM(server);
		
		// Fetch the DFM groups
		if (_cachedDfmGroups == null || !Objects.equals(server, _cachedDfmServer)) {
			// The cache is filled once per server and then reused on later calls for the same
			// server.
			_cachedDfmServer = server;
			try {
				_cachedDfmGroups = dfm.getGroups();
			}
			catch(NaException e) {
				// On failure an empty set is cached, so later calls skip both the fetch and the
				// dialog and the root shows no groups.
				_cachedDfmGroups = new TreeSet();
				Dialog.showErrorDialog(null, DFM_GROUP_ERROR_TITLE, e.getMessage());
			}
		}
		
		// Every element must be a dfm Group. Each one becomes a GroupNode that shares the same DFM
		// object.
		for (Iterator it = _cachedDfmGroups.iterator(); it.hasNext(); ) {
			
			// Get the next group
			netapp.sumo.toolkit.zephyr.dfm.Group dfmGroup = (netapp.sumo.toolkit.zephyr.dfm.Group) it.next();
			
			// Create a node
			GroupNode node = new GroupNode(dfmGroup, dfm, childType);
			root.add(node);
		}

		// Return the root node
		return root;		
	}
	
	private static PresentationNode getGroupsFromSettings(int childType)
	{
		// Create the root node and set it's name
		PresentationNode root = new PresentationNode();
		root.setName("Standalone Mode");
		
		// Fake a global group because it is needed to add the filer names from 
		// the settings
		GroupNode global = new GroupNode(childType);
		global.setName("Global");
		
		root.add(global);
		return root;		
	}
}
