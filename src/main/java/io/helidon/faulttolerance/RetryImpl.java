/*
 * Tries the call up to calls times, sleeping the delay (truncated to milliseconds) between tries,
 * and returns the first result. After the last failure it rethrows that RuntimeException. Errors
 * are not caught. An interrupted sleep restores the flag and rethrows the previous failure.
 */
package io.helidon.faulttolerance;

import java.util.function.Supplier;

class RetryImpl implements Retry {
    private final RetryConfig config;

    RetryImpl(RetryConfig config) {
        this.config = config;
    }

    @Override
    public <T> T invoke(Supplier<? extends T> supplier) {
        RuntimeException last = null;
        for (int call = 0; call < config.calls(); call++) {
            if (call > 0) {
                try {
                    Thread.sleep(config.delay().toMillis());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw last;
                }
            }
            try {
                return supplier.get();
            } catch (RuntimeException e) {
                last = e;
            }
        }
        throw last;
    }
}
