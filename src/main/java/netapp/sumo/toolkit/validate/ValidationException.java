package netapp.sumo.toolkit.validate;

/**
 * Use this to indicate that the user input or data is not acceptable.
 */
public class ValidationException extends Exception {

    /**
     * Default constructor. Initializes the message to a value.
     * 
     * @param msg
     *            a String representing the error.
     */
    public ValidationException(String msg) {
        // The message is passed to Exception and returned by getMessage.
        super(msg);
    }// constructor

} // Validation Exception
