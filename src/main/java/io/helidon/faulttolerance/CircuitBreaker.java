package io.helidon.faulttolerance;

/**
 * Stops calling a failing service for a while: opens when too many calls fail,
 * lets calls through again (half-open) after a delay, and closes after enough successes.
 */
public interface CircuitBreaker extends FtHandler {
    /**
     * Create a circuit breaker.
     *
     * @param config its configuration
     * @return a new, closed circuit breaker
     */
    static CircuitBreaker create(CircuitBreakerConfig config) {
        return new CircuitBreakerImpl(config);
    }
}
