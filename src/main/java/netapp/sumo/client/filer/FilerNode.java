/*
 * Tree node for one filer whose children are loaded lazily. fetchImmediateChildren queries the
 * volumes, disks or aggregates of this filer, as chosen by the descendant type fixed at
 * construction, and adds one named child node per item in the returned set. fetchAllDescendants
 * loads just that one level. A result that is not completely successful keeps the children already
 * added but disables the node, and a disabled node ignores any later fetch.
 */
package netapp.sumo.client.filer;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.sumo.client.aggregate.AggregateNode;
import netapp.sumo.client.disk.DiskNode;
import netapp.sumo.client.volume.VolumeNode;
import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

public class FilerNode extends LazyNode
{

  private Filer _filer;
  /**
   * Selects which kind of child is loaded; only 2, 3 and 4 produce children.
   */
  private int _descendantType;

  public FilerNode(Filer filer, int descendantType)
  {
    _filer = filer;
    _descendantType = descendantType;
    setName(_filer.getName());
  }

  public boolean isLeaf()
  {
    // Never a leaf, even before children are fetched or when a fetch finds none.
    return false;
  }
  //--------------
  public Filer getFiler()
  {
    return _filer;
  }
  public void setFiler(Filer filer)
  {
    _filer = filer;
  }
  //----------------
  public void fetchAllDescendants()
  {
     fetchImmediateChildren();
  }
  //----------------
  public void fetchImmediateChildren()
  {
    // Returns without fetching once an earlier incomplete result has disabled the node.
    if (!isEnabled()) return;
    //----------------
    TreeSet filerSet = new TreeSet(new Filer());
    // The query methods take a set of filers, so this filer is wrapped in a one-element set whose
    // ordering comes from the Filer passed to the TreeSet.
    filerSet.add(_filer);
    //----------------
    ResultSet resultSet = null;
    // 2 = volumes, 3 = disks, 4 = aggregates
    switch(_descendantType) {
      // Any value other than 2, 3 or 4 matches no case, leaves resultSet null, adds no children
      // and keeps the node enabled.
      case 2:
        resultSet = Volume.getVolumes(filerSet);
        TreeSet volumeSet = (TreeSet)resultSet.getData();
        for (Iterator itr = volumeSet.iterator(); itr.hasNext(); ) {
          Volume vol = (Volume) itr.next();
          VolumeNode volNode = new VolumeNode(vol);
          volNode.setName(vol.getName());
          add(volNode);
        }
        break;
      case 3:
        resultSet = Disk.getDisks(filerSet);
        TreeSet disks = (TreeSet)resultSet.getData();
        for (Iterator it = disks.iterator(); it.hasNext(); ) {
          Disk disk = (Disk) it.next();
          DiskNode diskNode = new DiskNode(disk);
          diskNode.setName(disk.getName());
          add(diskNode);
        }
        break;
      case 4:
        resultSet = Aggregate.getAggregates(filerSet);
        TreeSet aggrs = (TreeSet)resultSet.getData();
        for (Iterator itr = aggrs.iterator(); itr.hasNext(); ) {
          Aggregate ar = (Aggregate) itr.next();
          AggregateNode arNode = new AggregateNode(ar);
          arNode.setName(ar.getName());
          add(arNode);
        }
        break;
    }
    //----------------
    if (resultSet != null && !resultSet.isCompletelySuccessful())
      setEnabled(false);
 }

}
