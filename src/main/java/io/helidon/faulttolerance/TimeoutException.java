package io.helidon.faulttolerance;

/**
 * Thrown when a call takes longer than its timeout.
 */
public class TimeoutException extends RuntimeException {
    /**
     * @param message what happened
     */
    public TimeoutException(String message) {
        super(message);
    }
}
