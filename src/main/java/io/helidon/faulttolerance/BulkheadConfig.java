package io.helidon.faulttolerance;

import io.helidon.builder.api.Prototype;

import java.util.Objects;
import java.util.Optional;

/**
 * Configuration of the {@link io.helidon.faulttolerance.Bulkhead}.
 */
public interface BulkheadConfig extends Prototype.Api {

    /**
     * A new builder to prepare an instance.
     *
     * @return a fluent API builder
     */
    static Builder builder() {
        return new Builder();
    }

    /**
     * @return name of the bulkhead
     */
    Optional<String> name();

    /**
     * @return how many calls run at once, 10 by default
     */
    int limit();

    /**
     * @return how many more calls may wait for a free place, 10 by default
     */
    int queueLength();

    /**
     * @return whether calls are counted in the meter registry, false by default
     */
    boolean enableMetrics();

    /**
     * Fluent API builder for {@link BulkheadConfig}.
     */
    class Builder implements io.helidon.common.Builder<Builder, BulkheadConfig> {
        private String name;
        private int limit = 10;
        private int queueLength = 10;
        private boolean enableMetrics;

        private Builder() {
        }

        /**
         * @param name name of the bulkhead
         * @return updated builder instance
         */
        public Builder name(String name) {
            this.name = Objects.requireNonNull(name);
            return this;
        }

        /**
         * @param limit how many calls run at once
         * @return updated builder instance
         */
        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * @param queueLength how many more calls may wait
         * @return updated builder instance
         */
        public Builder queueLength(int queueLength) {
            this.queueLength = queueLength;
            return this;
        }

        /**
         * @param enableMetrics whether calls are counted
         * @return updated builder instance
         */
        public Builder enableMetrics(boolean enableMetrics) {
            this.enableMetrics = enableMetrics;
            return this;
        }

        @Override
        public BulkheadConfig build() {
            return new Impl(Optional.ofNullable(name), limit, queueLength, enableMetrics);
        }

        private record Impl(Optional<String> name, int limit, int queueLength, boolean enableMetrics)
                implements BulkheadConfig {
        }
    }
}
