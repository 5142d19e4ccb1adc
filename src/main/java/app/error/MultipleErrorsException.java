/*
 * Carries several throwables as one unchecked exception, with a message that states their count.
 */
package app.error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Several errors raised together.
 */
public class MultipleErrorsException extends RuntimeException {

    private final List<Throwable> exceptions;

    public MultipleErrorsException(List<Throwable> errors) {
        // Example: three errors give the message "3 exceptions occurred."; a null list throws
        // NullPointerException here.
        super(errors.size() + " exceptions occurred.");
        // The list is copied first, so later changes to the caller's list do not reach this
        // exception, and the copy is read-only.
        this.exceptions = Collections.unmodifiableList(new ArrayList<>(errors));
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
