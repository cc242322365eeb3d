// Stand-in for the outside package io.helidon.common: holds only the members this project calls.
package io.helidon.common;

/**
 * Keeps a generic type at runtime, written as an anonymous subclass.
 *
 * @param <T> the type
 */
public abstract class GenericType<T> {
    /**
     * For anonymous subclasses.
     */
    protected GenericType() {
    }
}
