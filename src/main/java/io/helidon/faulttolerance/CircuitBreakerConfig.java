package io.helidon.faulttolerance;

import io.helidon.builder.api.Prototype;
import io.helidon.common.Generated;
import io.helidon.config.Config;
import io.helidon.config.ConfigBuilderSupport;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Configuration of the {@link io.helidon.faulttolerance.CircuitBreaker}.
 *
 * @see io.helidon.faulttolerance.CircuitBreakerConfigBlueprint
 */
@Generated(value = "io.helidon.builder.codegen.BuilderCodegen", trigger = "io.helidon.faulttolerance.CircuitBreakerConfigBlueprint")
public interface CircuitBreakerConfig extends CircuitBreakerConfigBlueprint , Prototype.Api {

    /**
     * A new builder to prepare an instance.
     *
     * @return a fluent API builder to customize new instances
     */
    static CircuitBreakerConfig.Builder builder() {
        return new CircuitBreakerConfig.Builder();
    }

    /**
     * A fluent API builder to build new instances, initializes from an existing instance.
     *
     * @param instance instance to update the builder
     * @return a fluent API builder to customize new instances
     */
    static CircuitBreakerConfig.Builder builder(CircuitBreakerConfig instance) {
        return builder().from(instance);
    }

    /**
     * Create a new instance from its configuration.
     * See {@link BuilderBase#config(Config)} for details on the configuration.
     *
     * @param config configuration to use
     * @return a new instance configured through config
     * @see BuilderBase#config(Config)
     */
    static CircuitBreakerConfig create(Config config) {
        return builder().config(config).buildPrototype();
    }

    /**
     * Create a new instance with default values.
     *
     * @return a new instance
     */
    static CircuitBreakerConfig create() {
        return builder().buildPrototype();
    }

    /**
     * Name of this circuit breaker.
     *
     * @return name of the circuit breaker
     */
    @Override
    Optional<String> name();

    /**
     * <p>Amount of time the circuit should remain open before becoming half-open.</p>
     *
     * <p><em>Default value is:</em></p>
     * <ul>
     * <li>PT5s</li>
     * </ul>
     * @return delay between circuit opening and re-testing response
     */
    @Override
    Duration delay();

    /**
     * <p>Error ratio that trips the circuit breaker.</p>
     *
     * <p><em>Default value is:</em></p>
     * <ul>
     * <li>60%</li>
     * </ul>
     * @return ratio of errors (percent) detected to trip circuit breaker
     */
    @Override
    int errorRatio();

    /**
     * <p>A FIFO window of the volume of result consequences to keep as a history.</p>
     *
     * <p><em>Default value is:</em></p>
     * <ul>
     * <li>10</li>
     * </ul>
     * @return window for result consequence history
     */
    @Override
    int volume();

    /**
     * <p>The number of success results in the volume necessary to close the circuit if half
     * open.</p>
     *
     * <p><em>Default value is:</em></p>
     * <ul>
     * <li>1</li>
     * </ul>
     * @return the number of successes required to close a half-open circuit
     */
    @Override
    int successThreshold();

    /**
     * Executor service to use.
     *
     * @return executor service to use
     */
    @Override
    Optional<ExecutorService> executor();

    /**
     * Exceptions to skip.
     *
     * @return skip on exceptions
     */
    @Override
    Set<Class<? extends Throwable>> skipOn();

    /**
     * Exceptions to apply circuit breaker against.
     *
     * @return apply circuit breaker to these exceptions
     */
    @Override
    Set<Class<? extends Throwable>> applyOn();

    /**
     * <p>Flag indicating whether metrics should be enabled for this circuit breaker.</p>
     *
     * <p><em>Default value is:</em></p>
     * <ul>
     * <li>false</li>
     * </ul>
     * @return true if metrics should be enabled, false otherwise
     */
    @Override
    boolean enableMetrics();

    /**
     * Fluent API builder for {@link CircuitBreakerConfig}.
     */
    abstract static class BuilderBase<BUILDER extends CircuitBreakerConfig.BuilderBase<BUILDER, PROTOTYPE>, PROTOTYPE extends CircuitBreakerConfig> implements ConfigBuilderSupport.ConfiguredBuilder<BUILDER, PROTOTYPE> {

        private final Set<Class<? extends Throwable>> applyOn = new LinkedHashSet<>();
        private final Set<Class<? extends Throwable>> skipOn = new LinkedHashSet<>();
        private boolean enableMetrics = false;
        private boolean isApplyOnMutated;
        private boolean isSkipOnMutated;
        private Config config;
        private Duration delay = Duration.parse("PT5S");
        private ExecutorService executor;
        private int errorRatio = 60;
        private int successThreshold = 1;
        private int volume = 10;
        private String name;

        protected BuilderBase() {
        }

        /**
         * Update builder from a prototype instance.
         *
         * @param prototype prototype instance to update this builder with
         * @return updated builder instance
         */
        public BUILDER from(CircuitBreakerConfig prototype) {
            name(prototype.name());
            delay(prototype.delay());
            errorRatio(prototype.errorRatio());
            volume(prototype.volume());
            successThreshold(prototype.successThreshold());
            executor(prototype.executor());
            if (!isSkipOnMutated) { this.skipOn.clear(); }
            addSkipOn(prototype.skipOn());
            if (!isApplyOnMutated) { this.applyOn.clear(); }
            addApplyOn(prototype.applyOn());
            enableMetrics(prototype.enableMetrics());
            return self();
        }

        /**
         * Update builder from a another builder. This will override any configuration changes done on this builder before
         * invoking this method.
         *
         * @param builder builder instance to update this builder with
         * @return updated builder instance
         */
        public BUILDER from(BuilderBase<?, ?> builder) {
            builder.name().ifPresent(this::name);
            delay(builder.delay());
            errorRatio(builder.errorRatio());
            volume(builder.volume());
            successThreshold(builder.successThreshold());
            builder.executor().ifPresent(this::executor);
            if (this.isSkipOnMutated) { if (builder.isSkipOnMutated) { addSkipOn(builder.skipOn()); } } else { skipOn(builder.skipOn()); }
            if (this.isApplyOnMutated) { if (builder.isApplyOnMutated) { addApplyOn(builder.applyOn()); } } else { applyOn(builder.applyOn()); }
            enableMetrics(builder.enableMetrics());
            config = builder.config().orElse(config);
            return self();
        }

        /**
         * Configure any values used from the provided configuration.
         * <p>
         *     <table class="config">
         *         <caption>CircuitBreakerConfig Config Options</caption>
         * <tr><th>key</th><th>default</th><th>description</th></tr>
         * 
         * </table>
         * 
         * <table class="config">
         *         <caption>Inherited CircuitBreakerConfigBlueprint Config Options</caption>
         * <tr><th>key</th><th>default</th><th>description</th></tr>
         * <tr>
         * <td>delay</td>
         * <td>PT5s</td>
         * <td>&lt;p&gt;Amount of time the circuit should remain open before becoming half-open.&lt;/p&gt;</td>
         * </tr>
         * <tr>
         * <td>error-ratio</td>
         * <td>60</td>
         * <td>&lt;p&gt;Error ratio that trips the circuit breaker.&lt;/p&gt;</td>
         * </tr>
         * <tr>
         * <td>volume</td>
         * <td>10</td>
         * <td>&lt;p&gt;A FIFO window of the volume of result consequences to keep as a history.&lt;/p&gt;</td>
         * </tr>
         * <tr>
         * <td>success-threshold</td>
         * <td>1</td>
         * <td>&lt;p&gt;The number of success results in the volume necessary to close the circuit if half
         * open.&lt;/p&gt;</td>
         * </tr>
         * <tr>
         * <td>enable-metrics</td>
         * <td>false</td>
         * <td>&lt;p&gt;Flag indicating whether metrics should be enabled for this circuit breaker.&lt;/p&gt;</td>
         * </tr>
         * 
         * </table>
         *
         * @param config configuration instance used to configure this builder
         * @return a reference to this builder
         * @see #config()
         */
        @Override
        public BUILDER config(Config config) {
            Objects.requireNonNull(config);
            this.config = config;
            config.get("delay").as(Duration.class).ifPresent(this::delay);
            config.get("error-ratio").asInt().ifPresent(this::errorRatio);
            config.get("volume").asInt().ifPresent(this::volume);
            config.get("success-threshold").asInt().ifPresent(this::successThreshold);
            config.get("enable-metrics").asBoolean().ifPresent(this::enableMetrics);
            return self();
        }

        /**
         * Clear any configured values that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#name()}.
         *
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#name()
         */
        public BUILDER clearName() {
            this.name = null;
            return self();
        }

        /**
         * Name of this circuit breaker.
         *
         * @param name name of the circuit breaker
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#name()
         */
        public BUILDER name(String name) {
            Objects.requireNonNull(name);
            this.name = name;
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#delay()}.
         *
         * @param delay value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#delay()
         */
        public BUILDER delay(Duration delay) {
            Objects.requireNonNull(delay);
            this.delay = delay;
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#errorRatio()}.
         *
         * @param errorRatio value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#errorRatio()
         */
        public BUILDER errorRatio(int errorRatio) {
            this.errorRatio = errorRatio;
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#volume()}.
         *
         * @param volume value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#volume()
         */
        public BUILDER volume(int volume) {
            this.volume = volume;
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#successThreshold()}.
         *
         * @param successThreshold value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#successThreshold()
         */
        public BUILDER successThreshold(int successThreshold) {
            this.successThreshold = successThreshold;
            return self();
        }

        /**
         * Clear any configured values that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#executor()}.
         *
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#executor()
         */
        public BUILDER clearExecutor() {
            this.executor = null;
            return self();
        }

        /**
         * Executor service to use.
         *
         * @param executor value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#executor()
         */
        public BUILDER executor(ExecutorService executor) {
            Objects.requireNonNull(executor);
            this.executor = executor;
            return self();
        }

        /**
         * Clear any configured values that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()}.
         *
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()
         */
        public BUILDER clearSkipOn() {
            this.isSkipOnMutated = true;
            this.skipOn.clear();
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()},
         * replacing any configured values.
         *
         * @param skipOn value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()
         */
        public BUILDER skipOn(Set<Class<? extends Throwable>> skipOn) {
            Objects.requireNonNull(skipOn);
            this.isSkipOnMutated = true;
            this.skipOn.clear();
            this.skipOn.addAll(skipOn);
            return self();
        }

        /**
         * Add values that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()},
         * to any existing configured values.
         *
         * @param skipOn value to add
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()
         */
        public BUILDER addSkipOn(Set<Class<? extends Throwable>> skipOn) {
            Objects.requireNonNull(skipOn);
            this.isSkipOnMutated = true;
            this.skipOn.addAll(skipOn);
            return self();
        }

        /**
         * Add a single value to {@link io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()}.
         *
         * @param skipOn value to add to the set
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#skipOn()
         * @see #skipOn(java.util.Set)
         */
        public BUILDER addSkipOn(Class<? extends Throwable> skipOn) {
            Objects.requireNonNull(skipOn);
            this.skipOn.add(skipOn);
            this.isSkipOnMutated = true;
            return self();
        }

        /**
         * Clear any configured values that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()}.
         *
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()
         */
        public BUILDER clearApplyOn() {
            this.isApplyOnMutated = true;
            this.applyOn.clear();
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()},
         * replacing any configured values.
         *
         * @param applyOn value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()
         */
        public BUILDER applyOn(Set<Class<? extends Throwable>> applyOn) {
            Objects.requireNonNull(applyOn);
            this.isApplyOnMutated = true;
            this.applyOn.clear();
            this.applyOn.addAll(applyOn);
            return self();
        }

        /**
         * Add values that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()},
         * to any existing configured values.
         *
         * @param applyOn value to add
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()
         */
        public BUILDER addApplyOn(Set<Class<? extends Throwable>> applyOn) {
            Objects.requireNonNull(applyOn);
            this.isApplyOnMutated = true;
            this.applyOn.addAll(applyOn);
            return self();
        }

        /**
         * Add a single value to {@link io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()}.
         *
         * @param applyOn value to add to the set
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#applyOn()
         * @see #applyOn(java.util.Set)
         */
        public BUILDER addApplyOn(Class<? extends Throwable> applyOn) {
            Objects.requireNonNull(applyOn);
            this.applyOn.add(applyOn);
            this.isApplyOnMutated = true;
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#enableMetrics()}.
         *
         * @param enableMetrics value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#enableMetrics()
         */
        public BUILDER enableMetrics(boolean enableMetrics) {
            this.enableMetrics = enableMetrics;
            return self();
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#name()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#name()
         */
        public Optional<String> name() {
            return Optional.ofNullable(this.name);
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#delay()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#delay()
         */
        public Duration delay() {
            return this.delay;
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#errorRatio()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#errorRatio()
         */
        public int errorRatio() {
            return this.errorRatio;
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#volume()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#volume()
         */
        public int volume() {
            return this.volume;
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#successThreshold()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#successThreshold()
         */
        public int successThreshold() {
            return this.successThreshold;
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#executor()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#executor()
         */
        public Optional<ExecutorService> executor() {
            return Optional.ofNullable(this.executor);
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#skipOn()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#skipOn()
         */
        public Set<Class<? extends Throwable>> skipOn() {
            return this.skipOn;
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#applyOn()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#applyOn()
         */
        public Set<Class<? extends Throwable>> applyOn() {
            return this.applyOn;
        }

        /**
         * Get the value that would be returned by {@link CircuitBreakerConfig#enableMetrics()}.
         *
         * @return value to previously set to override with
         * @see CircuitBreakerConfig#enableMetrics()
         */
        public boolean enableMetrics() {
            return this.enableMetrics;
        }

        @Override
        public String toString() {
            return "CircuitBreakerConfigBuilder{"
                    + "name=" + this.name + ","
                    + "delay=" + this.delay + ","
                    + "errorRatio=" + this.errorRatio + ","
                    + "volume=" + this.volume + ","
                    + "successThreshold=" + this.successThreshold + ","
                    + "executor=" + this.executor + ","
                    + "skipOn=" + this.skipOn + ","
                    + "applyOn=" + this.applyOn + ","
                    + "enableMetrics=" + this.enableMetrics
                    + "}";
        }

        /**
         * Pre-build customization hook.
         */
        protected void preBuildPrototype() {
            new FtBuilderSupport.CircuitBreakerBuilderDecorator().decorate(this);
        }

        /**
         * Validate prototype before it is built.
         * This method should throw an exception in case the prototype is not valid.
         */
        protected void validatePrototype() {
            // no-op
        }

        /**
         * The configuration instance previously set using {@link CircuitBreakerConfig.BuilderBase#config(Config)}.
         *
         * @return an optional configuration instance
         */
        protected Optional<Config> config() {
            return Optional.ofNullable(this.config);
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#name()}.
         *
         * @param name value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#name()
         */
        BUILDER name(Optional<String> name) {
            Objects.requireNonNull(name);
            this.name = name.orElse(this.name);
            return self();
        }

        /**
         * Update the value that would be returned by {@link io.helidon.faulttolerance.CircuitBreakerConfig#executor()}.
         *
         * @param executor value to override with
         * @return updated builder instance
         * @see io.helidon.faulttolerance.CircuitBreakerConfig#executor()
         */
        BUILDER executor(Optional<? extends ExecutorService> executor) {
            Objects.requireNonNull(executor);
            this.executor = executor.map(ExecutorService.class::cast).orElse(this.executor);
            return self();
        }

        /**
         * Generated implementation of the prototype, also a {@link Supplier} of the circuit breaker.
         */
        protected static class CircuitBreakerConfigImpl implements CircuitBreakerConfig, Supplier<CircuitBreaker> {

            private final boolean enableMetrics;
            private final Duration delay;
            private final int errorRatio;
            private final int successThreshold;
            private final int volume;
            private final Optional<String> name;
            private final Optional<ExecutorService> executor;
            private final Set<Class<? extends Throwable>> applyOn;
            private final Set<Class<? extends Throwable>> skipOn;

            protected CircuitBreakerConfigImpl(CircuitBreakerConfig.BuilderBase<?, ?> builder) {
                name = builder.name().map(Function.identity());
                delay = builder.delay();
                errorRatio = builder.errorRatio();
                volume = builder.volume();
                successThreshold = builder.successThreshold();
                executor = builder.executor().map(Function.identity());
                skipOn = Collections.unmodifiableSet(new LinkedHashSet<>(builder.skipOn()));
                applyOn = Collections.unmodifiableSet(new LinkedHashSet<>(builder.applyOn()));
                enableMetrics = builder.enableMetrics();
            }

            @Override
            public CircuitBreaker build() {
                return CircuitBreaker.create(this);
            }

            @Override
            public CircuitBreaker get() {
                return build();
            }

            @Override
            public Optional<String> name() {
                return this.name;
            }

            @Override
            public Duration delay() {
                return this.delay;
            }

            @Override
            public int errorRatio() {
                return this.errorRatio;
            }

            @Override
            public int volume() {
                return this.volume;
            }

            @Override
            public int successThreshold() {
                return this.successThreshold;
            }

            @Override
            public Optional<ExecutorService> executor() {
                return this.executor;
            }

            @Override
            public Set<Class<? extends Throwable>> skipOn() {
                return this.skipOn;
            }

            @Override
            public Set<Class<? extends Throwable>> applyOn() {
                return this.applyOn;
            }

            @Override
            public boolean enableMetrics() {
                return this.enableMetrics;
            }

            @Override
            public String toString() {
                return "CircuitBreakerConfig{"
                        + "name=" + this.name + ","
                        + "delay=" + this.delay + ","
                        + "errorRatio=" + this.errorRatio + ","
                        + "volume=" + this.volume + ","
                        + "successThreshold=" + this.successThreshold + ","
                        + "executor=" + this.executor + ","
                        + "skipOn=" + this.skipOn + ","
                        + "applyOn=" + this.applyOn + ","
                        + "enableMetrics=" + this.enableMetrics
                        + "}";
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (!(o instanceof CircuitBreakerConfig)) {
                    return false;
                }
                CircuitBreakerConfig other = (CircuitBreakerConfig) o;
                return Objects.equals(name, other.name())
                        && Objects.equals(delay, other.delay())
                        && errorRatio == other.errorRatio()
                        && volume == other.volume()
                        && successThreshold == other.successThreshold()
                        && Objects.equals(executor, other.executor())
                        && Objects.equals(skipOn, other.skipOn())
                        && Objects.equals(applyOn, other.applyOn())
                        && enableMetrics == other.enableMetrics();
            }

            @Override
            public int hashCode() {
                return Objects.hash(name, delay, errorRatio, volume, successThreshold, executor, skipOn, applyOn, enableMetrics);
            }
        }
    }

    /**
     * Fluent API builder for {@link io.helidon.faulttolerance.CircuitBreakerConfig} instances.
     *
     * @see #builder()
     * @see #builder(io.helidon.faulttolerance.CircuitBreakerConfig)
     */
    class Builder extends BuilderBase<Builder, CircuitBreakerConfig> implements io.helidon.common.Builder<Builder, CircuitBreaker> {

        private Builder() {}

        @Override
        public CircuitBreakerConfig buildPrototype() {
            preBuildPrototype();
            validatePrototype();
            return new BuilderBase.CircuitBreakerConfigImpl(this);
        }

        @Override
        public CircuitBreaker build() {
            return CircuitBreaker.create(buildPrototype());
        }

    }

}
