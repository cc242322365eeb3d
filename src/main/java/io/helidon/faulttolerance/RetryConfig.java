package io.helidon.faulttolerance;

import io.helidon.builder.api.Prototype;

import java.time.Duration;
import java.util.Objects;

/**
 * Configuration of the {@link io.helidon.faulttolerance.Retry}.
 */
public interface RetryConfig extends Prototype.Api {

    /**
     * A new builder to prepare an instance.
     *
     * @return a fluent API builder
     */
    static Builder builder() {
        return new Builder();
    }

    /**
     * @return how many times a call is tried at most, 3 by default
     */
    int calls();

    /**
     * @return wait between tries, PT0.2S by default
     */
    Duration delay();

    /**
     * Fluent API builder for {@link RetryConfig}.
     */
    class Builder implements io.helidon.common.Builder<Builder, RetryConfig> {
        private int calls = 3;
        private Duration delay = Duration.parse("PT0.2S");

        private Builder() {
        }

        /**
         * @param calls how many times a call is tried at most
         * @return updated builder instance
         */
        public Builder calls(int calls) {
            this.calls = calls;
            return this;
        }

        /**
         * @param delay wait between tries
         * @return updated builder instance
         */
        public Builder delay(Duration delay) {
            this.delay = Objects.requireNonNull(delay);
            return this;
        }

        @Override
        public RetryConfig build() {
            return new Impl(calls, delay);
        }

        private record Impl(int calls, Duration delay) implements RetryConfig {
        }
    }
}
