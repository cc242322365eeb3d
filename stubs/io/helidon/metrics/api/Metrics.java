// Stand-in for the outside package io.helidon.metrics.api: holds only the members this project calls.
package io.helidon.metrics.api;

/**
 * Access to the meter registry of the process.
 */
public final class Metrics {
    private static final MeterRegistry GLOBAL = new MeterRegistry();

    private Metrics() {
    }

    /**
     * @return the one meter registry of the process
     */
    public static MeterRegistry globalRegistry() {
        return GLOBAL;
    }
}
