/*
 * Admits a call only if one of limit + queueLength places is free, and refuses it at once
 * otherwise. An admitted call then waits on a fair semaphore of limit permits, so waiting calls
 * run in arrival order. Both permits are released in finally blocks, the running one first. When
 * metrics are on, each call is counted before the admission check.
 */
package io.helidon.faulttolerance;

import io.helidon.metrics.api.MeterRegistry;
import io.helidon.service.registry.ServiceRegistry;

import java.util.Optional;
import java.util.concurrent.Semaphore;
import java.util.function.Supplier;

class BulkheadImpl implements Bulkhead {
    private final Optional<MeterRegistry.Counter> calls;
    // places for calls that run or wait
    private final Semaphore admitted;
    private final Semaphore running;

    BulkheadImpl(BulkheadConfig config, Supplier<MeterRegistry> meterRegistry, ServiceRegistry serviceRegistry) {
        this.calls = FtBuilderSupport.callCounter(config.enableMetrics(), meterRegistry, "bulkhead", config.name());
        this.admitted = new Semaphore(config.limit() + config.queueLength());
        this.running = new Semaphore(config.limit(), true);
    }

    @Override
    public <T> T invoke(Supplier<? extends T> supplier) {
        calls.ifPresent(MeterRegistry.Counter::increment);
        if (!admitted.tryAcquire()) {
            throw new BulkheadException("Bulkhead is full");
        }
        try {
            // Waits without reacting to interrupts.
            running.acquireUninterruptibly();
            try {
                return supplier.get();
            } finally {
                running.release();
            }
        } finally {
            admitted.release();
        }
    }
}
