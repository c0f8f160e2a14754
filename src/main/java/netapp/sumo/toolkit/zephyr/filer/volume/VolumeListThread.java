/*
 * Sends one volume-list-info query to a single server and merges the volumes in its reply into a
 * tree shared with the other threads started by Volume.getVolumes. Each volume is built from its
 * entry and given the querying server as parent, so the tree's comparator orders volumes by server
 * name first.
 */
package netapp.sumo.toolkit.zephyr.filer.volume;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

class VolumeListThread extends ApiThread {

    TreeSet _volTree;

    protected VolumeListThread (ZephyrServer server, TreeSet volTree, ResultSet rs) {
        super(server, rs);
        _volTree = volTree;
        start();
    }
    protected long getTimeout() {return 3000;}
    protected String getApiName() {return "volume list query for " + getServer().getName();}
    protected NaElement getInput() {return new NaElement("volume-list-info");}
    protected void handleOutput(NaElement elm) {
        Vector v = new Vector();
        Enumeration e = elm.childGet("volumes").childrenGet().elements();
        while ( e.hasMoreElements() ) {
            Volume volume = new Volume((NaElement)e.nextElement());
            volume.setParentServer(getServer());
            v.add(volume);
        }
        // Volumes are gathered locally first so the shared tree is locked once for a bulk add,
        // since other list threads may be adding at the same time.
        synchronized ( _volTree ) {
            _volTree.addAll(v);
        }
    }
}
