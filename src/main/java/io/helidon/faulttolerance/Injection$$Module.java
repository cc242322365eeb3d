package io.helidon.faulttolerance;

import io.helidon.common.Generated;
import io.helidon.inject.api.ModuleComponent;
import io.helidon.inject.api.ServiceBinder;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.Optional;

/**
 * ServiceModule for io.helidon.faulttolerance.
 * <p>
 * Binds services/interceptors in the io.helidon.faulttolerance package.
 */
@Singleton
@Named(Injection$$Module.NAME)
@Generated(value = "io.helidon.inject.tools.ActivatorCreatorDefault", trigger = "io.helidon.inject.tools.ActivatorCreatorDefault")
public final class Injection$$Module implements ModuleComponent {
    static final String NAME = "io.helidon.faulttolerance";

    /**
     * Module Name: {@value NAME}.
     * @deprecated
     */
    @Deprecated
    public Injection$$Module() {
    }

    @Override
    public Optional<String> named() {
        return Optional.of(NAME);
    }

    @Override
    public String toString() {
        return NAME + ":" + getClass().getName();
    }

    @Override
    public void configure(ServiceBinder binder) {
        binder.bind(io.helidon.faulttolerance.AsyncImpl$$Injection$$Activator.INSTANCE);
        binder.bind(io.helidon.faulttolerance.BulkheadImpl$$Injection$$Activator.INSTANCE);
        binder.bind(io.helidon.faulttolerance.CircuitBreakerImpl$$Injection$$Activator.INSTANCE);
        binder.bind(io.helidon.faulttolerance.RetryImpl$$Injection$$Activator.INSTANCE);
        binder.bind(io.helidon.faulttolerance.TimeoutImpl$$Injection$$Activator.INSTANCE);
    }
}
