/*
 * Lists every aggregate on one server by sending aggr-list-info without an aggregate argument. It
 * builds an Aggregate from each child of the reply and adds them to a TreeSet shared with the
 * other threads of getAggregates.
 */
package netapp.sumo.toolkit.zephyr.filer.aggregate;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

class AggregateListThread extends ApiThread {

	TreeSet _aggrTree;


	protected AggregateListThread(ZephyrServer server, TreeSet aggrTree, ResultSet rs) {
		super(server, rs);
		_aggrTree = aggrTree;
		// Called last so that _aggrTree is set before the thread can run.
		start();
	}

	protected long getTimeout() {
		return 3000L;
	}

	protected String getApiName() {
		return new StringBuffer().append("aggregate list query for ").append( getServer().getName() ).toString();
	}

	protected NaElement getInput() {
		return new NaElement("aggr-list-info");
	}

	protected void handleOutput(NaElement results) {

		Vector v = new Vector();
		NaElement aggregatesXML = results.childGet("aggregates");
		Aggregate a;

		for ( Enumeration e = aggregatesXML.childrenGet().elements(); e.hasMoreElements(); ) {
			NaElement aggrXML = (NaElement) e.nextElement();
			a = new Aggregate(aggrXML);
			a.setParentServer( getServer() );
			v.add(a);
		}

		// Other list threads add to the same tree, so the lock guards it. Adding the whole batch
		// at once takes the lock only once per filer.
		synchronized ( _aggrTree ) {
			_aggrTree.addAll(v);
		}
	}

}
