// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

import io.helidon.common.types.TypeName;

/**
 * Types used by generated services.
 */
public interface GeneratedService {
    /**
     * Descriptor of a service created for each instance of another type.
     */
    interface PerInstanceDescriptor {
        /**
         * Type that an instance is created for.
         *
         * @return type name
         */
        TypeName createFor();
    }
}
