// Stand-in for the outside package io.helidon.builder.api: holds only the members this project calls.
package io.helidon.builder.api;

/**
 * Types of built prototypes (configuration objects).
 */
public interface Prototype {
    /**
     * Marks a prototype.
     */
    interface Api {
    }

    /**
     * A prototype that builds the runtime object it configures.
     *
     * @param <T> type of the runtime object
     */
    interface Factory<T> {
        /**
         * Build the runtime object.
         *
         * @return new runtime object
         */
        T build();
    }
}
