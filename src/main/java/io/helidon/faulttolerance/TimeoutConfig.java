package io.helidon.faulttolerance;

import io.helidon.builder.api.Prototype;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;

/**
 * Configuration of the {@link io.helidon.faulttolerance.Timeout}.
 */
public interface TimeoutConfig extends Prototype.Api {

    /**
     * A new builder to prepare an instance.
     *
     * @return a fluent API builder
     */
    static Builder builder() {
        return new Builder();
    }

    /**
     * @return name of the timeout
     */
    Optional<String> name();

    /**
     * @return how long a call may take, PT10S by default
     */
    Duration timeout();

    /**
     * @return whether calls are counted in the meter registry, false by default
     */
    boolean enableMetrics();

    /**
     * Fluent API builder for {@link TimeoutConfig}.
     */
    class Builder implements io.helidon.common.Builder<Builder, TimeoutConfig> {
        private String name;
        private Duration timeout = Duration.parse("PT10S");
        private boolean enableMetrics;

        private Builder() {
        }

        /**
         * @param name name of the timeout
         * @return updated builder instance
         */
        public Builder name(String name) {
            this.name = Objects.requireNonNull(name);
            return this;
        }

        /**
         * @param timeout how long a call may take
         * @return updated builder instance
         */
        public Builder timeout(Duration timeout) {
            this.timeout = Objects.requireNonNull(timeout);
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
        public TimeoutConfig build() {
            return new Impl(Optional.ofNullable(name), timeout, enableMetrics);
        }

        private record Impl(Optional<String> name, Duration timeout, boolean enableMetrics) implements TimeoutConfig {
        }
    }
}
