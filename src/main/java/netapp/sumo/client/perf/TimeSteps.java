package netapp.sumo.client.perf;

import ilog.views.chart.IlvMultipleTimeUnit;
import ilog.views.chart.IlvStepsDefinition;
import ilog.views.chart.IlvTimeUnit;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Axis values are seconds since the epoch, and step values are returned in whole seconds.
 */
class TimeSteps extends IlvStepsDefinition {
	
	private IlvTimeUnit	m_stepUnit;
	private IlvTimeUnit	m_baseUnit;
	private DateFormat	m_dateFormat;
	/**
	 * getCalendar reuses this calendar and date, so each call overwrites the last one. Read a
	 * result before the next call on this instance.
	 */
	private Calendar	m_calendar;
	private Date		m_date;
	
	public TimeSteps(IlvTimeUnit baseUnit) {
		m_baseUnit = baseUnit;
		m_stepUnit = baseUnit;
		// The format follows m_stepUnit. After setTimeUnit, call update, or labels keep the old
		// pattern.
		m_dateFormat = computeDateFormat();
		m_calendar = Calendar.getInstance();
		m_date = new Date();
	}

	public void setTimeUnit(IlvTimeUnit timeUnit) {
		m_stepUnit = timeUnit;
	}

	public final IlvTimeUnit getBaseUnit() {
		return m_baseUnit;
	}

	public void update() {
		m_dateFormat = computeDateFormat();
	}
	
	/**
	 * Returns the value, expressed in seconds,
	 * of the step immediately preceding the specified position.
	 * @return The value of the step immediately preceding the
	 * specified position.
	 */
	public double previousStep(double value)
	{
		Calendar calendar = getCalendar(value);

		// Year and month multiples vary in length, so they snap to the start of the year or month
		// instead of stepping back by millis.
		if (0 == (m_stepUnit.getMillis()%IlvTimeUnit.YEAR.getMillis())) {
			setToFirstOfYear(calendar);
		} else if (0 == (m_stepUnit.getMillis()%IlvTimeUnit.MONTH.getMillis())) {
			setToFirstOfMonth(calendar);
		} else {
			m_stepUnit.previousUnitTime(calendar);
		}
		return calendar.getTimeInMillis()/1000;
	}

	/**
	 * Returns the value, expressed in seconds,
	 * of the step immediately following the specified position.
	 * @return The value of the step immediately following the
	 * specified position.
	 */
	public double incrementStep(double value)
	{
		Calendar calendar = getCalendar(value);
		if (0 == (m_stepUnit.getMillis()%IlvTimeUnit.YEAR.getMillis())) {
			setToFirstOfYear(calendar);
			calendar.add(Calendar.YEAR, 1);
		} else if (0 == (m_stepUnit.getMillis()%IlvTimeUnit.MONTH.getMillis())) {
			setToFirstOfMonth(calendar);
			calendar.add(Calendar.MONTH, 1);
		} else {
			// Other units advance by their fixed length in seconds. The cast applies to the millis
			// before the division.
			calendar.add(Calendar.SECOND, (int) m_stepUnit.getMillis()/1000);
		}
		return calendar.getTimeInMillis()/1000;
	}
	
	/**
	 * Calculates the time unit to the next lowest precision
	 * from the one specified as a IlvTimeUnit, namely whether
	 * it is hour level, month level, etc.
	 * @param duration The duration expressed in seconds.
	 * @return the time unit to the next lowest precision from
	 * the one specified, expressed as an IlvTimeUnit.
	 */
	public static IlvTimeUnit calculateTimeUnit(double duration) {
		// set the next-lowest scale
		// than the one specified
		double durationMillis = duration * 1000;
		// Picks the coarsest step that fits in the duration, given in seconds. A year or more uses
		// whole years, so 2.5 years gives a 2-year step.
		if(durationMillis >= IlvTimeUnit.YEAR.getMillis()) {
			return new IlvMultipleTimeUnit(IlvTimeUnit.YEAR,
				(int) (durationMillis / IlvTimeUnit.YEAR.getMillis())) {
				public String getFormatString() {
					return "yyyy";
				}
			};
		}

		// Set different intervals in seconds for the steps
		final int oneMonth = (3600*24)*30;
		// A month is taken as 30 days, 2592000 s. Each list runs largest first, so the first match
		// is the coarsest step; keep the lists descending. For example, 10000 s skips months,
		// days, 12h, 6h and 3h and returns a 2-hour step.
		int[] stepInterval_Month = new int[] {
				(int)oneMonth*6,
				(int)oneMonth*4,
				(int)oneMonth*3,
				(int)oneMonth*2,
				(int)oneMonth*1
		};

		// Select the correct interval according to the range
		for (int i = 0; i < stepInterval_Month.length; i++) {
			if (duration >= stepInterval_Month[i]) {
				return new IlvMultipleTimeUnit(IlvTimeUnit.MONTH,
						stepInterval_Month[i] / oneMonth) {
					public String getFormatString() {
						// The doubled quote is a literal apostrophe placed before the two-digit
						// year.
						return "MMM ''yy";
					}
				};
			}
		}

		// Set different intervals in seconds for the steps
		final int oneDay = 3600*24;
		int[] stepInterval_Day = new int[] {
				(int)oneDay*15,
				(int)oneDay*10,
				(int)oneDay*5,
				(int)oneDay*2,
				(int)oneDay*1
		};

		// Select the correct interval according to the range
		for (int i = 0; i < stepInterval_Day.length; i++) {
			if (duration >= stepInterval_Day[i]) {
				return new IlvMultipleTimeUnit(IlvTimeUnit.DAY,
						stepInterval_Day[i] / oneDay) {
					public String getFormatString() {
						return "MMM d";
					}
				};
			}
		}

		// Set different intervals in seconds for the steps
		final int oneHour = 3600;
		int[] stepInterval_Hour = new int[] {
				(int)oneHour*12,
				(int)oneHour*6,
				(int)oneHour*3,
				(int)oneHour*2,
				(int)oneHour*1
		};

		// Select the correct interval according to the range
		for (int i = 0; i < stepInterval_Hour.length; i++) {
			if (duration >= stepInterval_Hour[i]) {
				return new IlvMultipleTimeUnit(IlvTimeUnit.HOUR,
						stepInterval_Hour[i] / oneHour) {
					public String getFormatString() {
						return "ha";
					}
				};
			}
		}

		// Set different intervals in seconds for the steps
		final int oneMinute = 60;
		int[] stepInterval_Minute = new int[] {
				(int)oneMinute*30,
				(int)oneMinute*15,
				(int)oneMinute*10,
				(int)oneMinute*5,
				(int)oneMinute*2,
				(int)oneMinute
		};

		// Select the correct interval according to the range
		for (int i = 0; i < stepInterval_Minute.length; i++) {
			if (duration >= stepInterval_Minute[i]) {
				return new IlvMultipleTimeUnit(IlvTimeUnit.MINUTE,
						stepInterval_Minute[i] / oneMinute) {
					public String getFormatString() {
						return "h:mma";
					}
				};
			}
		}

		// Set different intervals in seconds for the steps
		int[] stepInterval_Second = new int[] {
				30,
				15,
				10,
				5,
				2,
				1
		};

		// Select the correct interval according to the range
		for (int i = 0; i < stepInterval_Second.length; i++) {
			if (duration >= stepInterval_Second[i]) {
				return new IlvMultipleTimeUnit(IlvTimeUnit.SECOND,
						stepInterval_Second[i]) {
					public String getFormatString() {
						return "h:mm:ssa";
					}
				};
			}
		}

		// Durations under one second, including zero and negatives, get a 1-second step.
		return new IlvMultipleTimeUnit(IlvTimeUnit.SECOND, 1) {
			public String getFormatString() {
				return "h:mm:ssa";
			}
		};
	}

	// Returns a calendar instance properly initialized.
	private Calendar getCalendar(double data) {
		// Converts seconds to millis. The cast binds before the multiply, so fractional seconds
		// are dropped.
		m_date.setTime((long) data*1000);
		m_calendar.setTime(m_date);
		return m_calendar;
	}

	// Sets the calendar instance to the first day of
	// the month with no time extension.
	private void setToFirstOfMonth(Calendar calendar) {
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
	}

	// Sets the calendar instance to the first day
	// of January of the current year with no time extension.
	private void setToFirstOfYear(Calendar calendar) {
		calendar.set(Calendar.MONTH, 0);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
	}

	protected DateFormat computeDateFormat()
	{
		// Each unit subclass built in calculateTimeUnit supplies its own pattern.
		return new SimpleDateFormat(m_stepUnit.getFormatString());
	}

	public String computeLabel(double data)
	{
		// Compute the date
		Calendar calendar = getCalendar(data);
		// Uses the format built at construction or at the last update call.
		return m_stepUnit.format(m_dateFormat, calendar);
	}
	
}
