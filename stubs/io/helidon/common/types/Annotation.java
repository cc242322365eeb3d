// Stand-in for the outside package io.helidon.common.types: holds only the members this project calls.
package io.helidon.common.types;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An annotation with its properties.
 *
 * @param typeName   annotation type
 * @param properties property values by name
 */
public record Annotation(TypeName typeName, Map<String, Object> properties) {
    /**
     * A new builder.
     *
     * @return builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder of {@link Annotation}.
     */
    public static final class Builder {
        private final Map<String, Object> properties = new LinkedHashMap<>();
        private TypeName typeName;

        private Builder() {
        }

        /**
         * Annotation type.
         *
         * @param typeName type name
         * @return this builder
         */
        public Builder typeName(TypeName typeName) {
            this.typeName = typeName;
            return this;
        }

        /**
         * Add a property.
         *
         * @param name  property name
         * @param value property value
         * @return this builder
         */
        public Builder property(String name, Object value) {
            properties.put(name, value);
            return this;
        }

        /**
         * Build the annotation.
         *
         * @return annotation
         */
        public Annotation build() {
            return new Annotation(typeName, Map.copyOf(properties));
        }
    }
}
