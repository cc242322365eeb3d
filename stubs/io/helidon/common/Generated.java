// Stand-in for the outside package io.helidon.common: holds only the members this project calls.
package io.helidon.common;

/**
 * Marks generated code.
 */
public @interface Generated {
    /**
     * Generator that wrote the code.
     *
     * @return generator type
     */
    String value();

    /**
     * Type that made the generator run.
     *
     * @return trigger type
     */
    String trigger();
}
