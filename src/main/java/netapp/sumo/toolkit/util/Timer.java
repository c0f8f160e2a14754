package netapp.sumo.toolkit.util;

/**
 * A Timer class that uses a millisecond resolution.
 * </p>
 * Use start() and stop() to set the start and stop times of an interval, after which getElapsedTime()
 * can be used to retrieve the elapsedTime time in ms.
 * </p>
 * the timer interface makes it easy to time multiple events in the code.
 */
public class Timer 
{
	/**
	 * RESET reports 0, STARTED measures up to the current time, and STOPPED reports the frozen
	 * interval.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_STARTED = 1;
	private static final int STATE_STOPPED = 2;
	
    private long _start;
    private long _stop;
    private int _state;

    /**
     * Constructor. Sets timer to time 0.
     */
    public Timer()
    {
        // A new timer reports 0 elapsed until start() is called.
        reset();
    }
    
    /**
     * Set the timer state
     * 
     * @param newState
     * @throws IllegalArgumentException if state is unknown.
     */
	private void setState(int newState)
	{
		// Only the three known states are accepted, so the default branch in getElapsedTime()
		// cannot be reached through this class.
		switch (newState)
		{
			case STATE_RESET:
			case STATE_STARTED:
			case STATE_STOPPED:
				_state = newState;
				return;
	
			default:
				throw new IllegalArgumentException("unknown Timer state: " + newState);
		}
	}
    
    /**
     * Start the timer 
     */
    public void start()
    {
        // Calling start() again, even after stop(), restarts from now; earlier intervals are not
        // added.
        _start = System.currentTimeMillis();
        setState(STATE_STARTED);
    }

    /**
     * Stop the timer
     */
    public void stop()
    {
        _stop = System.currentTimeMillis();
        
        // Stopping a timer that was never started makes start and stop equal, so the elapsed time
        // is 0.
        if (_state == STATE_RESET)
            _start = _stop;
        
        setState(STATE_STOPPED);
    }

    /**
     * Reset the timer to 0
     */
    public void reset()
    {
    	// Only the state changes. _start and _stop keep their old values but are not read in RESET
    	// state.
    	setState(STATE_RESET);
    }

    /**
     * Get elapsedTime time in ms between start and stop.
     * 
     * @return elapsed time in ms
     * @throws IllegalArgumentException if state is unknown.
     */
    public long getElapsedTime()
    {
		switch (_state)
		{
			case STATE_RESET:
				return 0;

			case STATE_STARTED:
				// While running, the value grows with each call; e.g. started at 1000 and read at
				// 1500 gives 500.
				return System.currentTimeMillis() - _start;

			case STATE_STOPPED:
				return _stop - _start;

			default:
				throw new IllegalArgumentException("unknown Timer state: " + _state);
		}
    }

    /**
     * Returns the time in a readable format:
     * 
     *   sss.mmm
     * 
     * where 'sss' are seconds and 'mmm' are milliseconds. Example:
     * 
     *   15.402
     */
    public String format(long lElapsedtime)
    {
        // Example: 15402 ms splits into 15 s and 402 ms, giving "15.402s". 5 ms gives "0.005s"
        // because of the zero padding.
        long lMillis = lElapsedtime % 1000; 
        long lSeconds = lElapsedtime / 1000; 
        
        String sMillis = Long.toString(lMillis);
        
        if (lMillis < 10)
        {
        	sMillis = "00" + sMillis;
        }
        else if (lMillis < 100)
        {
        	sMillis = "0" + sMillis;
        }
        
        // The result carries a trailing "s", e.g. "15.402s".
        return Long.toString(lSeconds) + "." + sMillis + "s";
    }
	
	/**
	 * Returns a string representation of this object.
	 * o elapsed=1.234s
	 */
	public String toString()
	{
	    StringBuffer oString = new StringBuffer();
	    oString.append("[ ");
	    
	    //////////////////////
	    // Interesting fields
	    //////////////////////

	    oString.append("Timer ");
	    oString.append("elapsed=");
	    // Example output: "[ Timer elapsed=1.234s ]".
	    oString.append(format(getElapsedTime()));
	    
	    oString.append(" ]");
	    return oString.toString();
	}
    
    
    /**
     * Use by devtest.
     */
    public static void main(String[] args)
    {
        // Prints the timer about every 500 ms in each state. Reset-state lines show 0.000s,
        // running lines grow, and stopped lines stay fixed.
        Timer oTimer = new Timer();

        
        ///////////////////////////////////////////////////////////////
        // Reset state
        ///////////////////////////////////////////////////////////////
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);

        
        ///////////////////////////////////////////////////////////////
        // Runnning
        ///////////////////////////////////////////////////////////////

        System.out.println("calling start()");
        oTimer.start();
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);

        System.out.println("calling stop()");
        oTimer.stop();

        
        ///////////////////////////////////////////////////////////////
        // Stopped, stop()
        ///////////////////////////////////////////////////////////////
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);

        
        ///////////////////////////////////////////////////////////////
        // Resumed, start()
        ///////////////////////////////////////////////////////////////

        System.out.println("calling start()");
        oTimer.start();
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);

        System.out.println("calling reset()");
        oTimer.reset();
        

        ///////////////////////////////////////////////////////////////
        // Reset state, stop()
        ///////////////////////////////////////////////////////////////
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);

        System.out.println("calling stop()");
        oTimer.stop();

        
        ///////////////////////////////////////////////////////////////
        // Stopped, stop()
        ///////////////////////////////////////////////////////////////
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);


        ///////////////////////////////////////////////////////////////
        // Resumed, start()
        ///////////////////////////////////////////////////////////////

        System.out.println("calling start()");
        oTimer.start();
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);

        System.out.println("calling stop()");
        oTimer.stop();
        
        ///////////////////////////////////////////////////////////////
        // Stop state, stop()
        ///////////////////////////////////////////////////////////////
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
        
        try { Thread.sleep(500); }catch (Exception e) {}
        System.out.println("After  500ms:    " + oTimer);
    }
}
