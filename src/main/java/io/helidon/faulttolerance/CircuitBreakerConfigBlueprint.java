/*
 * Lists the options that CircuitBreakerImpl reads from the built CircuitBreakerConfig.
 */
package io.helidon.faulttolerance;

import io.helidon.builder.api.Prototype;

import java.time.Duration;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Options of a {@link CircuitBreaker}; see {@link CircuitBreakerConfig} for each.
 */
interface CircuitBreakerConfigBlueprint extends Prototype.Factory<CircuitBreaker> {
    Optional<String> name();

    Duration delay();

    /**
     * This is a percentage: a full window opens the breaker when failures * 100 >= errorRatio *
     * volume.
     */
    int errorRatio();

    int volume();

    int successThreshold();

    Optional<ExecutorService> executor();

    Set<Class<? extends Throwable>> skipOn();

    Set<Class<? extends Throwable>> applyOn();

    boolean enableMetrics();
}
