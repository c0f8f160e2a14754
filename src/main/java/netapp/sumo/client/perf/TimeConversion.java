package netapp.sumo.client.perf;

/**
 * Results come back through the shared static fields time and unit, so each call overwrites the
 * previous result. Read them right after the call.
 */
public class TimeConversion {

	/** list of time units */
	private static final String[] m_units =
		{ "second", "minute", "hour", "day", "week" };

	/** time amount */
	public static long time = 0;
	/** time unit: one of second, minute, hour, day, or week. */
	public static String unit = null;

	/**
	 * Converts a number of seconds to a unit of time
	 * and an amount of that unit.
	 * <code>TimeConversion.time</code> and <code>TimeConversion.unit</code>
	 * are set by this method.
	 * @param tempSeconds The number of seconds.
	 */
	public static void convertFromSeconds(long tempSeconds) {
		// Uses the largest unit whose range holds the value if it divides exactly, otherwise one
		// unit lower, truncated: 7200 gives 2 hour, 5400 gives 90 minute, 90061 gives 25 hour.
		// Under an hour the fallback is exact seconds, and negatives stay seconds.
		time = 0;
		unit = null;
		if (tempSeconds < 60) {
			time = tempSeconds;
			unit = m_units[0];
		} else if (tempSeconds < 3600) {
			if (tempSeconds % 60 == 0) {
				time = tempSeconds / 60;
				unit = m_units[1];
			} else {
				time = tempSeconds;
				unit = m_units[0];
			}
		} else if (tempSeconds < 86400) {
			if (tempSeconds % 3600 == 0) {
				time = tempSeconds / 3600;
				unit = m_units[2];
			} else {
				time = tempSeconds / 60;
				unit = m_units[1];
			}
		} else if (tempSeconds < 604800) // 7 days
			{
			if (tempSeconds % 86400 == 0) {
				time = tempSeconds / 86400;
				unit = m_units[3];
			} else {
				time = tempSeconds / 3600;
				unit = m_units[2];
			}
		} else {
			if (tempSeconds % 604800 == 0)
				// 7 days
				{
				time = tempSeconds / 604800;
				unit = m_units[4];
			} else {
				time = tempSeconds / 86400;
				unit = m_units[3];
			}
		}
	}

	/**
	 * Converts a unit of time and an amount of that unit
	 * to seconds.
	 * <code>TimeConversion.time</code> is set by this method.
	 * @param tempTime The amount of the given unit.
	 * @param tempUnit The unit of time.
	 */
	public static void convertToSeconds(long tempTime, String tempUnit) {
		// Unit names match ignoring case. An unknown name counts as seconds, and a null name
		// throws NullPointerException. For example, 2 week gives 1209600.
		time = 0;
		if (tempUnit.equalsIgnoreCase(m_units[0])) {
			time = tempTime;
		} else if (tempUnit.equalsIgnoreCase(m_units[1])) {
			time = tempTime * 60;
		} else if (tempUnit.equalsIgnoreCase(m_units[2])) {
			time = tempTime * 3600;
		} else if (tempUnit.equalsIgnoreCase(m_units[3])) {
			time = tempTime * 3600 * 24;
		} else if (tempUnit.equalsIgnoreCase(m_units[4])) {
			time = tempTime * 3600 * 24 * 7;
		} else {
			time = tempTime;
		}
	}
}
