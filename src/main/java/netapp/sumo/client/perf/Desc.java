package netapp.sumo.client.perf;

/**
 * Description of a particular line
 */

class Desc {

	/**
	 * Plain values, each set once by the constructor.
	 */
	String type;
	int    mode;
	boolean is100;
	String label;

	public Desc(String t, int m, boolean b, String l) {
		type = t;
		label = l;
		mode = m;
		is100 = b;
	}
}
