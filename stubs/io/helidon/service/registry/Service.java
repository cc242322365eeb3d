// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

import io.helidon.common.types.TypeName;

/**
 * Scopes of services.
 */
public interface Service {
    /**
     * One instance for the whole registry.
     */
    @interface Singleton {
        /**
         * Type name of this scope.
         */
        TypeName TYPE = TypeName.create(Singleton.class);
    }

    /**
     * A new instance for each lookup.
     */
    @interface PerLookup {
        /**
         * Type name of this scope.
         */
        TypeName TYPE = TypeName.create(PerLookup.class);
    }
}
