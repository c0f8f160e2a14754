/*
 * Brings one aggregate online on its parent server by sending aggr-online with that aggregate's
 * name. handleOutput is empty, so nothing from the reply is read.
 */
package netapp.sumo.toolkit.zephyr.filer.aggregate;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;

class AggregateOnlineThread extends ApiThread {

	Aggregate _aggregate;


	AggregateOnlineThread(Aggregate a, ResultSet rs) {
		super( a.getParentServer(), rs );
		_aggregate = a;
		// Called after _aggregate is set, because getInput reads that field.
		start();
	}

	protected String getApiName() {
		return new StringBuffer().append("aggregate online ").append( getServer().getName() ).toString();
	}

	protected NaElement getInput() {
		NaElement in = new NaElement("aggr-online");
		in.childAddString("aggregate", _aggregate.getName());
		return in;
	}

	protected void handleOutput(NaElement results) {
	}

}
