package io.helidon.faulttolerance;

/**
 * Tries a failing call again.
 */
public interface Retry extends FtHandler {
}
