package netapp.sumo.toolkit.util;

/**
 * Represents the result of a a call to the API. The object is normally returned to calling functions with a
 * boolean indicating functional success, and a text description of the action performed. 
 *  
 */

public class Result
{
    
    /**
     * Completion status and accumulated output. _text is created in every constructor, so it is
     * never null.
     */
    boolean _isOk;
    StringBuffer _text;
    
    /**
     * Construct a result with the provided status and no text
     * 
     * @param isOk completion status
     */
    public Result(boolean isOk) 
    {
        _text = new StringBuffer();
        _isOk = isOk;
    }

    /**
     * Construct a result with the provided status and text
     * 
     * @param isOk completion status
     * @param text output
     */
    public Result(boolean isOk, String text) 
    {
        _text = new StringBuffer();
        _isOk = isOk;
        // A null text is appended as the characters "null" by StringBuffer.
        append(text);
    }
    
    
    /**
     * Adds a string to the Result
     * 
     * @param sText text to add to the output
     */
    public void append(String sText)
    {
        _text.append(sText);
    }

    /**
     * Adds a StringBuffer to the Result
     * @param oBuffer text to add to the output
     */
    public void append(StringBuffer oBuffer)
    {
        _text.append(oBuffer);
    }

    /**
     * Retrieves the full output of the call.
     * 
     * @return a StringBuffer containing the output.
     */
    public StringBuffer getText()
    {
        // Returns the live buffer, not a copy, so appending to it changes this result's text.
        return _text;
    }

    /**
     * Returns true if the the result has non-0 text.
     * 
     * @return true if the the result has non-0 text
     */
    public boolean hasText()
    {
        return _text.length() != 0;
    }

    /**
     * Resets the internal buffer, deleting all previous text.
     */
    public void clearText()
    {
        // Only the text is dropped; the completion status is left as it was.
        _text.setLength(0);
    }
    
    ///////////////////////////////////////////////////////////////////////////////////
    // Completion States
    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * Set completion state to 'Failed'.
     */
    public void setFailed() {
        _isOk = false;
    }

    /**
     * Set completion state to 'OK'.
     */
    public void setOk() {
        _isOk = true;
    }

    /** Returns whether the result is ok.
     * @returns true is the result is ok.
     */
    public boolean isOk() { return _isOk; }
    
    /** Returns whether the result is failed.
     * @returns true is the result is failed.
     */
    public boolean isFailed() { return !_isOk; }
    
    
    /**
     * Returns a string representation of this object.
     */
    public String toString()
    {
        // Example: new Result(true, "some output") gives "[ Result Ok,some output ]". Without text
        // the comma is left out, e.g. "[ Result Failed ]".
        StringBuffer oString = new StringBuffer();
        oString.append("[ Result ");
        
        if (_isOk)
        {
            oString.append("Ok");
        }
        else
            oString.append("Failed");
        
        if (hasText())
        {
            oString.append(",");
            oString.append(_text);
        }

        oString.append(" ]");
        return oString.toString();
    }
    
    /**
     * Testing
     */
    public static void main(String[] args)
    {       
        System.out.println( new Result(true));
        System.out.println( new Result(false));
        System.out.println( new Result(true, "some output"));
        System.out.println( new Result(false, "some more output"));
    }
}
