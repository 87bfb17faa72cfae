package pl.melvono.aplikacje.iev.library.exception;

/**
 * Unchecked, so callers need not declare it; the message-only constructor leaves the cause null.
 */
public class IEVException extends RuntimeException { //NOPMD
    /**
     * The serial version id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor. Creates an instance of <code>IEVException</code> with the given error message.
     * 
     * @param message The given error message
     */
    public IEVException(final String message) {
        this(message, null);
    }

    /**
     * Constructor. Creates an instance of <code>IEVException</code> with the given error message and cause.
     * 
     * @param message The given error message
     * @param cause The cause
     */
    public IEVException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
