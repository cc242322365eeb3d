// Stand-in for the outside package io.helidon.common: holds only the members this project calls.
package io.helidon.common;

/**
 * Markers of how a type may be used.
 */
public interface Api {
    /**
     * Marks a type that only the library itself uses.
     */
    @interface Internal {
    }
}
