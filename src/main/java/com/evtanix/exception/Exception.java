package com.evtanix.exception;

/** The app's own error, with its message. Unchecked, like {@link QueueFullException}. */
public class Exception extends RuntimeException {
    /**
     * This class has the same simple name as java.lang.Exception; where it is imported or in this
     * package, the name means this class.
     */
    public Exception(String message) {
        super(message);
    }
}
