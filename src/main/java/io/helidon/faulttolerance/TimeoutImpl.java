/*
 * Runs each call on the shared executor and waits up to the configured timeout for it. A failure
 * of the call is unwrapped from ExecutionException and rethrown as the same instance. If the wait
 * expires or the waiting caller is interrupted, the task is cancelled with interrupt and this
 * package's TimeoutException is thrown.
 */
package io.helidon.faulttolerance;

import io.helidon.metrics.api.MeterRegistry;
import io.helidon.service.registry.ServiceRegistry;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

class TimeoutImpl implements Timeout {
    private final TimeoutConfig config;
    private final Optional<MeterRegistry.Counter> calls;

    TimeoutImpl(TimeoutConfig config, Supplier<MeterRegistry> meterRegistry, ServiceRegistry serviceRegistry) {
        this.config = config;
        this.calls = FtBuilderSupport.callCounter(config.enableMetrics(), meterRegistry, "timeout", config.name());
    }

    @Override
    public <T> T invoke(Supplier<? extends T> supplier) {
        calls.ifPresent(MeterRegistry.Counter::increment);
        Future<? extends T> future = FtBuilderSupport.EXECUTOR.submit(supplier::get);
        try {
            return future.get(config.timeout().toNanos(), TimeUnit.NANOSECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            // A Supplier throws no checked exception, so any cause that is not an Error is a
            // RuntimeException.
            throw (RuntimeException) e.getCause();
        } catch (InterruptedException | java.util.concurrent.TimeoutException e) {
            future.cancel(true);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new TimeoutException("Call did not finish within " + config.timeout());
        }
    }
}
