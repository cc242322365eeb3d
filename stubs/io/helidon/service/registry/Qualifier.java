// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

import io.helidon.common.types.TypeName;

/**
 * A qualifier of a service.
 *
 * @param typeName qualifier annotation type
 * @param value    qualifier value
 */
public record Qualifier(TypeName typeName, String value) {
    /**
     * Create a qualifier.
     *
     * @param typeName qualifier annotation type
     * @param value    qualifier value
     * @return qualifier
     */
    public static Qualifier create(TypeName typeName, String value) {
        return new Qualifier(typeName, value);
    }
}
