package io.helidon.faulttolerance;

/**
 * Thrown when an open circuit breaker refuses a call.
 */
public class CircuitBreakerOpenException extends RuntimeException {
    /**
     * @param message what happened
     */
    public CircuitBreakerOpenException(String message) {
        super(message);
    }
}
