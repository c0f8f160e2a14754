package netapp.sumo.client.perf;

import java.util.Enumeration;

import netapp.manage.NaException;
import netapp.sumo.client.perf.tree.LazyTreeNode;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;

class PerfViewCounterNode extends LazyTreeNode {

	PerfViewCounterNode(Counter obj){
		super(obj);
	}
	
	// A counter with labels is not a leaf; its labels become child nodes
	public boolean isLeaf(){
		return !((Counter)getNodeObject()).hasLabels();
	}
	
	/**
	 * Counters without labels are marked filled with no children. Otherwise each label becomes a
	 * PerfViewLabelNode, in the order given.
	 */
	public void fill() throws NaException{
		//This is where to show counter labels.
		Counter counter = ((Counter)getNodeObject());
		if(!counter.hasLabels()){
			this.setFilled(true);
			return;
		}
		
		for(Enumeration lit = counter.getLabels().elements(); lit.hasMoreElements(); ){
			String label = (String) lit.nextElement();
			this.add(new PerfViewLabelNode(label));
		}
		this.setFilled(true);
	}
}
