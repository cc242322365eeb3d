// Stand-in for the outside package io.helidon.common.types: holds only the members this project calls.
package io.helidon.common.types;

/**
 * A type with its type arguments resolved, equal by name.
 *
 * @param type type name
 */
public record ResolvedType(TypeName type) {
    /**
     * Resolved type of a type name.
     *
     * @param type type name
     * @return resolved type
     */
    public static ResolvedType create(TypeName type) {
        return new ResolvedType(type);
    }

    /**
     * Resolved type from a string.
     *
     * @param type fully qualified name, with type arguments
     * @return resolved type
     */
    public static ResolvedType create(String type) {
        return new ResolvedType(TypeName.create(type));
    }
}
