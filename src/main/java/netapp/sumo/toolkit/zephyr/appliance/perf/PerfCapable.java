/*
 * Records why performance data is or is not available for a host, as one of nine reason codes.
 * setReason takes either a code or a DFM error string and stores it only if isBetter allows the
 * change. When several reasons arrive, the outcome depends on the current one: NOT_ENABLED and
 * PRE_6_5 block everything except OK. getReasonText turns the stored code into a message, and
 * setLegacyReason forces OK except from PRE_6_5.
 */
package netapp.sumo.toolkit.zephyr.appliance.perf;

public class PerfCapable
{   
	/**
	 * UNKNOWN accepts any new value in isBetter, so the constructor's setReason call always takes
	 * effect.
	 */
	int _reason = PerfCapable.REASON_UNKNOWN;

	public static final int REASON_OK = 0;
	public static final int REASON_INITIALIZING = 1;
	public static final int REASON_UNKNOWN = 2;
	public static final int REASON_NOT_ENABLED = 3;
	public static final int REASON_BAD_CREDS = 4;
	public static final int REASON_NO_CREDS = 5;
	public static final int REASON_UNREACHABLE = 6;
	public static final int REASON_BAD_TRANSPORT = 7;
	public static final int REASON_PRE_6_5 = 8;

	/**
	 * Goes through setReason, so an out-of-range code throws IllegalArgumentException.
	 */
	public PerfCapable(int reason)
	{
		setReason(reason);
	}
	
	public boolean isPerfCapable()
	{
		if (_reason == REASON_OK)
			return(true);
		return(false);
	}
	
	public int getReason()
	{
		return(_reason);
	}

	public String getReasonText()
	{
		String text = "";
		switch (_reason)
		{
			case REASON_OK:
				text = "Performance data is available for this host.";
				break;
			case REASON_INITIALIZING:
				text = "Initializing performance data status ...";
				break;
			case REASON_UNKNOWN:
				text = "Performance data is not available for this host.";
				break;
			case REASON_NOT_ENABLED:
				text = "Option perfAdvisorEnabled disabled on DFM.";
				break;
			case REASON_BAD_CREDS:
				text = "DFM has invalid credentials for this host.";				
				break;
			case REASON_NO_CREDS:
				text = "DFM has no credentials for this host.";
				break;
			case REASON_UNREACHABLE:
				text = "DFM can not reach this host.";
				break;
			case REASON_BAD_TRANSPORT:
				text = "Option perfAdvisorTransport does not match this host's transport.";
				break;
			case REASON_PRE_6_5:
				text = "This filer is running an ONTAP release prior to version 6.5.";
				break;				
			default:
				throw new java.lang.IllegalArgumentException("getReason() discovered an unexpected _reason value");				
		}
		return(text);
	}

	/**
	 * Checks whether newReason may replace the current _reason; setReason calls it only after
	 * validating the code.
	 */
	private boolean isBetter(int newReason)
	{
		/*
		Decode possible transitions
		
		Old				New				Action
		any				OK				Set to OK
		OK				any				Set to any
		INITIALIZING	any				Set to any
		UNKNOWN			any				Set to any
		NOT_ENABLED		any other		Ignore
		PRE_6_5			any other		Ignore
		BAD_CREDS		NO_CREDS		Set to NO_CREDS
		NO_CREDS		BAD_CREDS		Ignore
		BAD_CREDS, NO_CREDS,
		UNREACHABLE,
		BAD_TRANSPORT	NOT_ENABLED		Ignore
						PRE_6_5			Ignore
						any other		Set to any
		*/
		
		if (newReason == REASON_OK)
			return(true);
		
		// BAD_CREDS and NO_CREDS fall through. From BAD_CREDS, NO_CREDS is accepted at once, and
		// anything else drops into the NO_CREDS check and then the inner switch. For example,
		// BAD_CREDS then BAD_CREDS returns false, BAD_CREDS then UNREACHABLE returns true, and
		// NO_CREDS then PRE_6_5 returns false.
		switch(_reason)
		{
			case REASON_OK:
				return(true);
			case REASON_INITIALIZING:
			case REASON_UNKNOWN:
				return(true);
			case REASON_NOT_ENABLED:
			case REASON_PRE_6_5:
				return(false);
			case REASON_BAD_CREDS:
				if (newReason == REASON_NO_CREDS)
					return(true);
			case REASON_NO_CREDS:
				if (newReason == REASON_BAD_CREDS)
					return(false);
			case REASON_UNREACHABLE:
			case REASON_BAD_TRANSPORT:
				switch(newReason)
				{
					case REASON_NOT_ENABLED:
					case REASON_PRE_6_5:
						return(false);
					default:
						return(true);			
				}
		}
		// Reached only for a _reason outside the listed cases, which setReason never stores.
		return(true);
	}

	/**
	 * Skips isBetter, so any state except PRE_6_5, NOT_ENABLED included, becomes OK.
	 */
	public void setLegacyReason()
	{
		if (_reason == REASON_PRE_6_5)
			return;
		_reason = REASON_OK;
	}
	
	public void setReason(int reason)
	{
		// All nine constants are listed so that any other int throws before isBetter is consulted.
		switch(reason)
		{
			case REASON_OK:
			case REASON_INITIALIZING:
			case REASON_UNKNOWN:
			case REASON_NOT_ENABLED:
			case REASON_BAD_CREDS:
			case REASON_NO_CREDS:
			case REASON_UNREACHABLE:
			case REASON_BAD_TRANSPORT:
			case REASON_PRE_6_5:
				if (isBetter(reason))
					_reason = reason;
				break;
			default:
				throw new java.lang.IllegalArgumentException("setReason() expected a valid constant - instead got " + reason);
		}
	}

	/**
	 * The literal goes first in each equals call, so a null reason matches nothing and reaches the
	 * IllegalArgumentException.
	 */
	public void setReason(String reason)
	{
		if ("perf-advisor-not-enabled".equals(reason))
		{
			setReason(PerfCapable.REASON_NOT_ENABLED);
			return;
		}
		
		if ("host-bad-credentials".equals(reason))
		{
			setReason(PerfCapable.REASON_BAD_CREDS);
			return;
		}
		
		if ("host-no-credentials".equals(reason))
		{
			setReason(PerfCapable.REASON_NO_CREDS);
			return;
		}
		
		if ("host-not-reachable".equals(reason))
		{
			setReason(PerfCapable.REASON_UNREACHABLE);
			return;
		}
		
		if ("host-transport-incorrect".equals(reason))
		{
			setReason(PerfCapable.REASON_BAD_TRANSPORT);
			return;
		}
		
		if ("filer-os-version-less-than-6.5".equals(reason))
		{
			setReason(PerfCapable.REASON_PRE_6_5);
			return;
		}
		
		throw new java.lang.IllegalArgumentException("setReason() expected a Zephyr PERF_REASON_ constant - instead got: " + reason);
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("[ PerfCapable ");
		buf.append("capable=" + isPerfCapable());
		buf.append(",");
		buf.append("reason='" + getReasonText() + "'");
		buf.append("]");
		
		return(buf.toString());
	}
}
