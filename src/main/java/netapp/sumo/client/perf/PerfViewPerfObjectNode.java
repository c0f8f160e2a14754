/*
 * Lazily filled tree node for a performance object. When filled, it asks the current DFM for the
 * object's instances on the parent node's appliance and adds one PerfViewInstanceNode for each
 * instance.
 */
package netapp.sumo.client.perf;

import java.util.Iterator;
import java.util.Set;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.tree.LazyTreeNode;
import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

class PerfViewPerfObjectNode extends LazyTreeNode
{
    /**
     * Defaults to true; each instance node receives its negation.
     */
    boolean _displayCounters = true;

    
    PerfViewPerfObjectNode(PerfObject perfObject)
    {
        super(perfObject);
    }
    
    PerfViewPerfObjectNode(PerfObject perfObject, boolean displayCounters)
    {
        super(perfObject);
        
        _displayCounters = displayCounters;
    }
    
    public void fill() throws NaException
    {
        // The parent must be an ObjectTreeNode holding an Appliance, or these casts fail.
        Appliance appliance =
                (Appliance)((ObjectTreeNode)getParent()).getNodeObject();
        Set set = ((PerfObject)getNodeObject()).getInstances(Sumo.getCurrentDFM(), appliance);
        
        Iterator it = set.iterator();
        Instance instance;
        PerfViewInstanceNode instanceNode;
        
        while(it.hasNext())
        {
            instance = (Instance)it.next();
            instanceNode = new PerfViewInstanceNode(instance,!_displayCounters);  
            add(instanceNode);
        }
        // The node is marked filled only after every instance has been added; if getInstances
        // throws, it stays unfilled.
        setFilled(true);
    } 
}
