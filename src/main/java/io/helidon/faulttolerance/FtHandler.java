package io.helidon.faulttolerance;

import java.util.function.Supplier;

/**
 * A fault tolerance handler that a call is sent through.
 */
public interface FtHandler {
    /**
     * Run a call through this handler.
     *
     * @param supplier the call
     * @param <T>      type of its result
     * @return result of the call
     */
    <T> T invoke(Supplier<? extends T> supplier);
}
