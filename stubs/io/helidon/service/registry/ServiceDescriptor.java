// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

import java.util.List;
import java.util.Optional;
import java.util.Set;

import io.helidon.common.types.ResolvedType;
import io.helidon.common.types.TypeName;

/**
 * Describes a service to the registry and creates it.
 *
 * @param <T> type of the service
 */
public interface ServiceDescriptor<T> {
    /**
     * @return type of the service
     */
    TypeName serviceType();

    /**
     * @return type of this descriptor
     */
    TypeName descriptorType();

    /**
     * @return scope of the service
     */
    TypeName scope();

    /**
     * @return contracts the service offers
     */
    Set<ResolvedType> contracts();

    /**
     * @param contract one of the contracts
     * @return types that the contract stands for
     */
    Set<ResolvedType> typeSet(ResolvedType contract);

    /**
     * @return dependencies to serve when creating the service
     */
    List<Dependency> dependencies();

    /**
     * Create the service.
     *
     * @param ctx          serves the dependencies
     * @param interceptMeta interception data
     * @return new instance
     */
    Object instantiate(DependencyContext ctx, InterceptionMetadata interceptMeta);

    /**
     * @return qualifiers of the service
     */
    default Set<Qualifier> qualifiers() {
        return Set.of();
    }

    /**
     * @return weight of the service
     */
    default double weight() {
        return 100;
    }

    /**
     * @return run level of the service
     */
    default Optional<Double> runLevel() {
        return Optional.empty();
    }
}
