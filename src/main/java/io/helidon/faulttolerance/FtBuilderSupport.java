package io.helidon.faulttolerance;

import io.helidon.metrics.api.MeterRegistry;

import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * What the handlers and their builders share.
 */
final class FtBuilderSupport {
    /**
     * The executor of daemon threads that handlers use when none is configured.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "ft-handler");
        thread.setDaemon(true);
        return thread;
    });

    private FtBuilderSupport() {
    }

    /**
     * The counter of a handler's calls, named {@code ft.KIND.calls.NAME}, or {@code ft.KIND.calls} without a name.
     *
     * @return the counter, empty when metrics are disabled
     */
    static Optional<MeterRegistry.Counter> callCounter(boolean enabled,
                                                       Supplier<MeterRegistry> meterRegistry,
                                                       String kind,
                                                       Optional<String> name) {
        if (!enabled) {
            return Optional.empty();
        }
        return Optional.of(meterRegistry.get().counter("ft." + kind + ".calls" + name.map(it -> "." + it).orElse("")));
    }

    /**
     * Pre-build hook of {@link CircuitBreakerConfig}.
     */
    static class CircuitBreakerBuilderDecorator {
        /**
         * Sets the shared executor where none was configured.
         *
         * @param builder builder of the configuration
         */
        void decorate(CircuitBreakerConfig.BuilderBase<?, ?> builder) {
            if (builder.executor().isEmpty()) {
                builder.executor(EXECUTOR);
            }
        }
    }
}
