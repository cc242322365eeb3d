// Stand-in for the outside package io.helidon.service.registry: holds only the members this project calls.
package io.helidon.service.registry;

import io.helidon.common.GenericType;
import io.helidon.common.types.TypeName;

/**
 * A dependency of a service, served by the registry through a {@link DependencyContext}.
 *
 * @param typeName           declared type of the dependency
 * @param name               parameter name
 * @param service            service that depends on it
 * @param descriptor         descriptor of that service
 * @param descriptorConstant constant of the descriptor that holds it
 * @param contract           contract that serves it
 * @param contractType       generic type of the contract
 * @param isSupplier         whether a supplier of the contract is wanted
 */
public record Dependency(TypeName typeName,
                         String name,
                         TypeName service,
                         TypeName descriptor,
                         String descriptorConstant,
                         TypeName contract,
                         GenericType<?> contractType,
                         boolean isSupplier) {
    /**
     * A new builder.
     *
     * @return builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builder of {@link Dependency}.
     */
    public static final class Builder {
        private TypeName typeName;
        private String name;
        private TypeName service;
        private TypeName descriptor;
        private String descriptorConstant;
        private TypeName contract;
        private GenericType<?> contractType;
        private boolean isSupplier;

        private Builder() {
        }

        /**
         * @param typeName declared type
         * @return this builder
         */
        public Builder typeName(TypeName typeName) {
            this.typeName = typeName;
            return this;
        }

        /**
         * @param name parameter name
         * @return this builder
         */
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * @param service service that depends on it
         * @return this builder
         */
        public Builder service(TypeName service) {
            this.service = service;
            return this;
        }

        /**
         * @param descriptor descriptor of the service
         * @return this builder
         */
        public Builder descriptor(TypeName descriptor) {
            this.descriptor = descriptor;
            return this;
        }

        /**
         * @param descriptorConstant constant of the descriptor
         * @return this builder
         */
        public Builder descriptorConstant(String descriptorConstant) {
            this.descriptorConstant = descriptorConstant;
            return this;
        }

        /**
         * @param contract contract that serves it
         * @return this builder
         */
        public Builder contract(TypeName contract) {
            this.contract = contract;
            return this;
        }

        /**
         * @param contractType generic type of the contract
         * @return this builder
         */
        public Builder contractType(GenericType<?> contractType) {
            this.contractType = contractType;
            return this;
        }

        /**
         * @param isSupplier whether a supplier is wanted
         * @return this builder
         */
        public Builder isSupplier(boolean isSupplier) {
            this.isSupplier = isSupplier;
            return this;
        }

        /**
         * Build the dependency.
         *
         * @return dependency
         */
        public Dependency build() {
            return new Dependency(typeName, name, service, descriptor, descriptorConstant, contract, contractType, isSupplier);
        }
    }
}
