package netapp.sumo.toolkit.util;

import java.util.Vector;

/**
 * Collects the outcome of one operation run against several servers: per-server errors, free text
 * and an optional data object.
 */
public class ResultSet
{
    private Object _data;
    private Vector _errors;
    private StringBuffer _resultText;

    /**
     * Constructs an empty result set.
     */
    public ResultSet()
    {
        _errors = new Vector();
        _resultText = new StringBuffer();
    }
    
    /**
     * Tests to see if the operation completed successfully on all servers
     * @return true if no errors were recorded
     */
    public boolean isCompletelySuccessful()
    {
        // Success depends only on the error list. Result text and data are ignored, so a new,
        // empty set counts as successful.
        return _errors.size() == 0;
    }
    
    /**
     * Adds an API exception to the operation
     * @param serverName name of the server the exception occurred on
     * @param exception the exception
     */
    public void addError(String serverName, Exception exception)
    {
        ApiException apiException = new ApiException(serverName, exception);
        _errors.addElement(apiException);
    }

    /**
     * Appends text to the operation result.
     * @param result text to append
     */
    public void addResult(String result)
    {
        _resultText.append(result);
    }
    
    /**
     * Sets the data for the operation. This may be the output of the operation, or a reference
     * to the newly created or modified object.
     * @param data
     */
    public void setData(Object data)
    {
        _data = data;
    }
    
    /**
     * Returns the exceptions that occurred on each server during the operation.
     * @return a collection of ApiException objects
     */
    public Vector getErrors()
    {
        // Returns the live Vector of ApiException objects, so changes made by the caller affect
        // isCompletelySuccessful().
        return _errors;
    }
    
    /**
     * Returns the result of this operation
     * @return the accumulated result text
     */
    public String getResult()
    {
        return _resultText.toString();
    }
    
    /**
     * Returns the data for the operation. This may be the output of the operation, or a reference
     * to the newly created or modified object.
     * @return the operation data
     */
    public Object getData()
    {
        // Null until setData() is called.
        return _data;
    }
    
    /**
     * Returns a string representation of this object.
     */
    public String toString()
    {
        // Server names are not printed, only each exception's toString. Example after one error:
        // "[ResultSet success=false,event='java.lang.Exception: ooops ...' ]".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[ResultSet ");
        buffer.append("success=");
        buffer.append(isCompletelySuccessful());
        
        for (int i = 0; i < _errors.size(); i++)
        {
            ApiException error = (ApiException) _errors.elementAt(i);
            Exception exception = error.getException();
            buffer.append(",");
            buffer.append("event='");
            buffer.append(exception);
            buffer.append("'");
        }
        
        buffer.append(" ]");
        return buffer.toString();
    }
    
    /**
     * Testing
     */
    public static void main(String[] args)
    {
        ResultSet result = new ResultSet();
        System.out.println(result);
        
        result.addError("MyServer", new Exception("ooops ..."));
        System.out.println(result);
    }
}
