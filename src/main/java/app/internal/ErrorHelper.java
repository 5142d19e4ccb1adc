package app.internal;

/**
 * Turns any throwable into something that can be thrown unchecked.
 */
public final class ErrorHelper {

    /**
     * An Error is thrown at once; a RuntimeException is returned as it is; any other throwable is
     * returned wrapped in a RuntimeException.
     */
    public static RuntimeException wrap(Throwable error) {
        if (error instanceof Error) {
            throw (Error) error;
        }
        if (error instanceof RuntimeException) {
            return (RuntimeException) error;
        }
        return new RuntimeException(error);
    }
}
