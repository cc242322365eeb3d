// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

/**
 * The registry that creates services.
 */
public interface ServiceRegistry {
}
