package netapp.sumo.toolkit.util;

/**
 *
 * Wraps an API exception object.
 * <BR><BR>
 * This is preferable to returning an API Exception directly, because it contains information about <B>which</B> server
 * caused the exception.
 *
 */
public class ApiException
{
    /**
     * Plain holder, not a Throwable: it pairs the failing server's name with its exception, so a
     * caller can report errors per server without throwing.
     */
    private String _serverName;
    private Exception _exception;

    /**
     *
     * Construct an ApiException object
     */
    public ApiException(String sServerName, Exception oException)
    {
        _serverName = sServerName;
        _exception = oException;
    }

    /**
     *
     * Retrieve the server name which caused the exception.
     */
    public String getServerName()
    {
        return _serverName;
    }

    /**
     *
     * Get the Exception object.
     */
    public Exception getException()
    {
        return _exception;
    }
}
