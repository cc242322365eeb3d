// Stand-in for the outside package io.helidon.metrics.api: holds only the members this project calls.
package io.helidon.metrics.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

/**
 * A registry of named counters.
 */
public final class MeterRegistry {
    private final Map<String, Counter> counters = new ConcurrentHashMap<>();

    MeterRegistry() {
    }

    /**
     * Get or create a counter.
     *
     * @param name counter name
     * @return the counter of that name
     */
    public Counter counter(String name) {
        return counters.computeIfAbsent(name, it -> new Counter());
    }

    /**
     * A counter that only goes up.
     */
    public static final class Counter {
        private final LongAdder count = new LongAdder();

        private Counter() {
        }

        /**
         * Add one.
         */
        public void increment() {
            count.increment();
        }

        /**
         * @return current count
         */
        public long count() {
            return count.sum();
        }
    }
}
