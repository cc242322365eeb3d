package io.helidon.faulttolerance;

import io.helidon.common.Api;
import io.helidon.common.Generated;
import io.helidon.common.GenericType;
import io.helidon.common.types.Annotation;
import io.helidon.common.types.ResolvedType;
import io.helidon.common.types.TypeName;
import io.helidon.service.registry.Dependency;
import io.helidon.service.registry.DependencyContext;
import io.helidon.service.registry.InterceptionMetadata;
import io.helidon.service.registry.Qualifier;
import io.helidon.service.registry.Service;
import io.helidon.service.registry.ServiceDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Service descriptor for service {@link io.helidon.faulttolerance.RetryImpl}.
 */
@Generated(value = "io.helidon.service.codegen.ServiceExtension", trigger = "io.helidon.faulttolerance.RetryImpl")
@Api.Internal
public class RetryImpl__ServiceDescriptor<T extends RetryImpl>
         implements ServiceDescriptor<T> {
    /**
     * Shared instance of this descriptor.
     */
    public static final RetryImpl__ServiceDescriptor<RetryImpl> INSTANCE = new RetryImpl__ServiceDescriptor<>();
    private static final System.Logger LOGGER = System.getLogger("io.helidon.faulttolerance.RetryImpl");
    private static final TypeName CONFIG_TYPE = TypeName.create("io.helidon.faulttolerance.RetryConfig");
    private static final GenericType<RetryConfig> CONFIG_GTYPE = new GenericType<RetryConfig>() {};
    private static final TypeName SERVICE_TYPE = TypeName.create("io.helidon.faulttolerance.RetryImpl");
    private static final TypeName DESCRIPTOR_TYPE = TypeName.create("io.helidon.faulttolerance.RetryImpl__ServiceDescriptor");
    private static final TypeName FT_HANDLER_TYPE = TypeName.create("io.helidon.faulttolerance.FtHandler");
    private static final ResolvedType FT_HANDLER_RTYPE = ResolvedType.create(FT_HANDLER_TYPE);
    private static final TypeName RUNTIME_API_TYPE = TypeName.create("io.helidon.builder.api.RuntimeType.Api");
    private static final ResolvedType RUNTIME_API_RTYPE = ResolvedType.create(RUNTIME_API_TYPE);
    private static final TypeName RETRY_TYPE = TypeName.create("io.helidon.faulttolerance.Retry");
    private static final ResolvedType RETRY_RTYPE = ResolvedType.create(RETRY_TYPE);
    private static final ResolvedType RUNTIME_API_CONFIG_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<io.helidon.faulttolerance.RetryConfig>");
    private static final ResolvedType RUNTIME_API_PROTOTYPE_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<io.helidon.builder.api.Prototype.Api>");
    private static final ResolvedType RUNTIME_API_WILDCARD_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<?>");
    private static final Set<ResolvedType> CONTRACTS = Set.of(FT_HANDLER_RTYPE,
            RUNTIME_API_RTYPE,
            RETRY_RTYPE,
            RUNTIME_API_CONFIG_RTYPE,
            RUNTIME_API_PROTOTYPE_RTYPE,
            RUNTIME_API_WILDCARD_RTYPE);
    private static final ResolvedType RUNTIME_API_BOUNDED_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<T extends io.helidon.builder.api.Prototype.Api>");
    private static final Map<ResolvedType, Set<ResolvedType>> TYPE_SETS;
    private static final Set<Qualifier> QUALIFIERS = Set.of();
    /**
     * Dependency for constructor parameter {@code retryConfig}.
     */
    public static final Dependency DEP_0 = Dependency.builder()
            .typeName(CONFIG_TYPE)
            .name("retryConfig")
            .service(SERVICE_TYPE)
            .descriptor(DESCRIPTOR_TYPE)
            .descriptorConstant("DEP_0")
            .contract(CONFIG_TYPE)
            .contractType(CONFIG_GTYPE)
            .build();
    private static final List<Dependency> DEPENDENCIES = List.of(DEP_0);
    static final List<Annotation> ANNOTATIONS = List.of();

    static {
        HashMap<ResolvedType, Set<ResolvedType>> typeSetsMap = new HashMap<>();
        typeSetsMap.put(FT_HANDLER_RTYPE, Set.of(FT_HANDLER_RTYPE));
        typeSetsMap.put(RUNTIME_API_RTYPE, Set.of(RUNTIME_API_RTYPE, RUNTIME_API_PROTOTYPE_RTYPE, RUNTIME_API_WILDCARD_RTYPE, RUNTIME_API_BOUNDED_RTYPE));
        typeSetsMap.put(RETRY_RTYPE, Set.of(FT_HANDLER_RTYPE, RUNTIME_API_RTYPE, RETRY_RTYPE, RUNTIME_API_CONFIG_RTYPE, RUNTIME_API_PROTOTYPE_RTYPE, RUNTIME_API_WILDCARD_RTYPE));
        typeSetsMap.put(RUNTIME_API_CONFIG_RTYPE, Set.of(RUNTIME_API_RTYPE, RUNTIME_API_CONFIG_RTYPE, RUNTIME_API_PROTOTYPE_RTYPE, RUNTIME_API_WILDCARD_RTYPE, RUNTIME_API_BOUNDED_RTYPE));
        typeSetsMap.put(RUNTIME_API_PROTOTYPE_RTYPE, Set.of(RUNTIME_API_RTYPE, RUNTIME_API_PROTOTYPE_RTYPE, RUNTIME_API_WILDCARD_RTYPE, RUNTIME_API_BOUNDED_RTYPE));
        typeSetsMap.put(RUNTIME_API_WILDCARD_RTYPE, Set.of(RUNTIME_API_RTYPE, RUNTIME_API_PROTOTYPE_RTYPE, RUNTIME_API_WILDCARD_RTYPE, RUNTIME_API_BOUNDED_RTYPE));
        TYPE_SETS = Map.copyOf(typeSetsMap);
    }

    protected RetryImpl__ServiceDescriptor() {
    }

    @Override
    public TypeName serviceType() {
        return SERVICE_TYPE;
    }

    @Override
    public TypeName descriptorType() {
        return DESCRIPTOR_TYPE;
    }

    @Override
    public TypeName scope() {
        return Service.PerLookup.TYPE;
    }

    @Override
    public Set<ResolvedType> contracts() {
        return CONTRACTS;
    }

    @Override
    public Set<ResolvedType> typeSet(ResolvedType contract) {
        return Optional.ofNullable(TYPE_SETS.get(contract)).orElseGet(Set::of);
    }

    @Override
    public List<Dependency> dependencies() {
        return DEPENDENCIES;
    }

    /**
     * Instantiate service {@code io.helidon.faulttolerance.RetryImpl}.
     *
     * @param ctx__helidonInject dependency context for access to dependencies
     * @param interceptMeta__helidonInject interception metadata
     * @return a new instance of the service
     */
    @Override
    public RetryImpl instantiate(DependencyContext ctx__helidonInject,
                                 InterceptionMetadata interceptMeta__helidonInject) {
        RetryConfig retryConfig = ctx__helidonInject.dependency(DEP_0);
        if (LOGGER.isLoggable(System.Logger.Level.DEBUG)) {
            LOGGER.log(System.Logger.Level.DEBUG, "instantiate (weight = " + weight() + ", run level = " + runLevel().orElse(null) + ")");
        }
        return new RetryImpl(retryConfig);
    }
}
