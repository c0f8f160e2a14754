/*
 * Tree node wrapping one Disk; the constructor names the node after the disk, and the static
 * getDisk reaches the disk from any node object.
 */
package netapp.sumo.client.disk;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;

public class DiskNode extends PresentationNode {
    
    Disk _disk;
    
    /**
     * Casts blindly: a node that is not a DiskNode throws ClassCastException.
     */
    public static Disk getDisk(Object node)  {
      return ((DiskNode) node).getDisk();
    }
    
    public DiskNode(Disk disk) {
        setName(disk.getName());
        _disk = disk;
    }
    
    public Disk getDisk() {
        return _disk;
    }
    
    public void setDisk(Disk disk) {
        _disk = disk;
    }
}
