// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

/**
 * Interception data handed to a service as it is created.
 */
public interface InterceptionMetadata {
}
