package io.helidon.faulttolerance;

/**
 * Limits how long a call may take.
 */
public interface Timeout extends FtHandler {
}
