// Stand-in for the outside package io.helidon.config: holds only the members this project calls.
package io.helidon.config;

/**
 * Support for builders that read configuration.
 */
public interface ConfigBuilderSupport {
    /**
     * A builder of a prototype that can be updated from configuration.
     *
     * @param <B> type of the builder
     * @param <P> type of the prototype
     */
    interface ConfiguredBuilder<B, P> {
        /**
         * Update the builder from configuration.
         *
         * @param config configuration node
         * @return this builder
         */
        B config(Config config);

        /**
         * Build the prototype.
         *
         * @return prototype
         */
        P buildPrototype();

        /**
         * @return this builder
         */
        @SuppressWarnings("unchecked")
        default B self() {
            return (B) this;
        }
    }
}
