// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

/**
 * Serves the dependencies of a service that is being created.
 */
public interface DependencyContext {
    /**
     * Value of a dependency.
     *
     * @param dependency dependency of the service
     * @param <T>        type of the value
     * @return value to inject
     */
    <T> T dependency(Dependency dependency);
}
