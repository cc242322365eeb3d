// Stand-in for the outside package io.helidon.common: holds only the members this project calls.
package io.helidon.common;

/**
 * A fluent builder.
 *
 * @param <B> type of the builder
 * @param <T> type that it builds
 */
public interface Builder<B extends Builder<B, T>, T> {
    /**
     * Build the instance.
     *
     * @return new instance
     */
    T build();
}
