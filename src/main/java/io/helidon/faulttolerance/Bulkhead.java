package io.helidon.faulttolerance;

/**
 * Limits how many calls run at once and how many wait.
 */
public interface Bulkhead extends FtHandler {
}
