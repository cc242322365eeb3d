package io.helidon.faulttolerance;

/**
 * Thrown when a full bulkhead refuses a call.
 */
public class BulkheadException extends RuntimeException {
    /**
     * @param message what happened
     */
    public BulkheadException(String message) {
        super(message);
    }
}
