// Stand-in for the outside package io.helidon.common.types: holds only the members this project calls.
package io.helidon.common.types;

/**
 * Name of a type, equal when the names are equal.
 *
 * @param name fully qualified name
 */
public record TypeName(String name) {
    /**
     * Type name of a class, by its canonical name.
     *
     * @param type class
     * @return type name
     */
    public static TypeName create(Class<?> type) {
        return new TypeName(type.getCanonicalName());
    }

    /**
     * Type name from a string.
     *
     * @param name fully qualified name
     * @return type name
     */
    public static TypeName create(String name) {
        return new TypeName(name);
    }
}
