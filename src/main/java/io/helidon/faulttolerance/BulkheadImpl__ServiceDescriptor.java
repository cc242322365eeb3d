package io.helidon.faulttolerance;

import io.helidon.common.Api;
import io.helidon.common.Generated;
import io.helidon.common.GenericType;
import io.helidon.common.types.Annotation;
import io.helidon.common.types.ResolvedType;
import io.helidon.common.types.TypeName;
import io.helidon.metrics.api.MeterRegistry;
import io.helidon.service.registry.Dependency;
import io.helidon.service.registry.DependencyContext;
import io.helidon.service.registry.GeneratedService;
import io.helidon.service.registry.InterceptionMetadata;
import io.helidon.service.registry.Qualifier;
import io.helidon.service.registry.Service;
import io.helidon.service.registry.ServiceDescriptor;
import io.helidon.service.registry.ServiceRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Descriptor for {@link io.helidon.faulttolerance.BulkheadImpl}.
 */
@Generated(value = "io.helidon.service.codegen.ServiceExtension", trigger = "io.helidon.faulttolerance.BulkheadImpl")
@Api.Internal
public class BulkheadImpl__ServiceDescriptor<T extends BulkheadImpl>
        implements ServiceDescriptor<T>, GeneratedService.PerInstanceDescriptor {

    /**
     * The singleton instance of this service descriptor.
     */
    public static final BulkheadImpl__ServiceDescriptor<BulkheadImpl> INSTANCE = new BulkheadImpl__ServiceDescriptor<>();
    private static final System.Logger LOGGER = System.getLogger("io.helidon.faulttolerance.BulkheadImpl");
    private static final TypeName CONFIG_TYPE = TypeName.create(io.helidon.faulttolerance.BulkheadConfig.class);
    private static final GenericType<io.helidon.faulttolerance.BulkheadConfig> CONFIG_GTYPE = new GenericType<io.helidon.faulttolerance.BulkheadConfig>() {};
    private static final TypeName METER_REGISTRY_SUPPLIER_TYPE = TypeName.create("java.util.function.Supplier<io.helidon.metrics.api.MeterRegistry>");
    private static final GenericType<Supplier<MeterRegistry>> METER_REGISTRY_SUPPLIER_GTYPE = new GenericType<Supplier<MeterRegistry>>() {};
    private static final TypeName METER_REGISTRY_TYPE = TypeName.create("io.helidon.metrics.api.MeterRegistry");
    private static final GenericType<MeterRegistry> METER_REGISTRY_GTYPE = new GenericType<MeterRegistry>() {};
    private static final TypeName SERVICE_REGISTRY_TYPE = TypeName.create("io.helidon.service.registry.ServiceRegistry");
    private static final GenericType<ServiceRegistry> SERVICE_REGISTRY_GTYPE = new GenericType<ServiceRegistry>() {};
    private static final TypeName SERVICE_TYPE = TypeName.create("io.helidon.faulttolerance.BulkheadImpl");
    private static final TypeName DESCRIPTOR_TYPE = TypeName.create("io.helidon.faulttolerance.BulkheadImpl__ServiceDescriptor");
    private static final TypeName FT_HANDLER_TYPE = TypeName.create("io.helidon.faulttolerance.FtHandler");
    private static final ResolvedType FT_HANDLER_RTYPE = ResolvedType.create(FT_HANDLER_TYPE);
    private static final TypeName RUNTIME_TYPE_API_TYPE = TypeName.create("io.helidon.builder.api.RuntimeType.Api");
    private static final ResolvedType RUNTIME_TYPE_API_RTYPE = ResolvedType.create(RUNTIME_TYPE_API_TYPE);
    private static final TypeName BULKHEAD_TYPE = TypeName.create("io.helidon.faulttolerance.Bulkhead");
    private static final ResolvedType BULKHEAD_RTYPE = ResolvedType.create(BULKHEAD_TYPE);
    private static final ResolvedType RUNTIME_TYPE_API_CONFIG_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<io.helidon.faulttolerance.BulkheadConfig>");
    private static final ResolvedType RUNTIME_TYPE_API_PROTOTYPE_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<io.helidon.builder.api.Prototype.Api>");
    private static final ResolvedType RUNTIME_TYPE_API_WILDCARD_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<?>");
    private static final Set<ResolvedType> CONTRACTS = Set.of(FT_HANDLER_RTYPE, RUNTIME_TYPE_API_RTYPE, BULKHEAD_RTYPE, RUNTIME_TYPE_API_CONFIG_RTYPE, RUNTIME_TYPE_API_PROTOTYPE_RTYPE, RUNTIME_TYPE_API_WILDCARD_RTYPE);
    private static final ResolvedType RUNTIME_TYPE_API_BOUNDED_RTYPE = ResolvedType.create("io.helidon.builder.api.RuntimeType.Api<T extends io.helidon.builder.api.Prototype.Api>");
    private static final Map<ResolvedType, Set<ResolvedType>> TYPE_SETS;

    static {
        var typeSetsMap = new HashMap<ResolvedType, Set<ResolvedType>>();
        typeSetsMap.put(FT_HANDLER_RTYPE, Set.of(FT_HANDLER_RTYPE));
        typeSetsMap.put(RUNTIME_TYPE_API_RTYPE, Set.of(RUNTIME_TYPE_API_RTYPE, RUNTIME_TYPE_API_PROTOTYPE_RTYPE, RUNTIME_TYPE_API_WILDCARD_RTYPE, RUNTIME_TYPE_API_BOUNDED_RTYPE));
        typeSetsMap.put(BULKHEAD_RTYPE, Set.of(FT_HANDLER_RTYPE, RUNTIME_TYPE_API_RTYPE, BULKHEAD_RTYPE, RUNTIME_TYPE_API_CONFIG_RTYPE, RUNTIME_TYPE_API_PROTOTYPE_RTYPE, RUNTIME_TYPE_API_WILDCARD_RTYPE));
        typeSetsMap.put(RUNTIME_TYPE_API_CONFIG_RTYPE, Set.of(RUNTIME_TYPE_API_RTYPE, RUNTIME_TYPE_API_CONFIG_RTYPE, RUNTIME_TYPE_API_PROTOTYPE_RTYPE, RUNTIME_TYPE_API_WILDCARD_RTYPE, RUNTIME_TYPE_API_BOUNDED_RTYPE));
        typeSetsMap.put(RUNTIME_TYPE_API_PROTOTYPE_RTYPE, Set.of(RUNTIME_TYPE_API_RTYPE, RUNTIME_TYPE_API_PROTOTYPE_RTYPE, RUNTIME_TYPE_API_WILDCARD_RTYPE, RUNTIME_TYPE_API_BOUNDED_RTYPE));
        typeSetsMap.put(RUNTIME_TYPE_API_WILDCARD_RTYPE, Set.of(RUNTIME_TYPE_API_RTYPE, RUNTIME_TYPE_API_PROTOTYPE_RTYPE, RUNTIME_TYPE_API_WILDCARD_RTYPE, RUNTIME_TYPE_API_BOUNDED_RTYPE));
        TYPE_SETS = Map.copyOf(typeSetsMap);
    }
    private static final Set<Qualifier> QUALIFIERS = Set.of(Qualifier.create(TypeName.create("io.helidon.service.registry.Service.Named"), "*"));

    /**
     * Dependency on {@link io.helidon.faulttolerance.BulkheadConfig}.
     */
    public static final Dependency DEP_0 = Dependency.builder()
            .typeName(CONFIG_TYPE)
            .name("config")
            .service(SERVICE_TYPE)
            .descriptor(DESCRIPTOR_TYPE)
            .descriptorConstant("DEP_0")
            .contract(CONFIG_TYPE)
            .contractType(CONFIG_GTYPE)
            .build();

    /**
     * Dependency on {@code java.util.function.Supplier<io.helidon.metrics.api.MeterRegistry>}.
     */
    public static final Dependency DEP_1 = Dependency.builder()
            .typeName(METER_REGISTRY_SUPPLIER_TYPE)
            .name("meterRegistry")
            .service(SERVICE_TYPE)
            .descriptor(DESCRIPTOR_TYPE)
            .descriptorConstant("DEP_1")
            .contract(METER_REGISTRY_TYPE)
            .contractType(METER_REGISTRY_GTYPE)
            .isSupplier(true)
            .build();

    /**
     * Dependency on {@link io.helidon.service.registry.ServiceRegistry}.
     */
    public static final Dependency DEP_2 = Dependency.builder()
            .typeName(SERVICE_REGISTRY_TYPE)
            .name("serviceRegistry")
            .service(SERVICE_TYPE)
            .descriptor(DESCRIPTOR_TYPE)
            .descriptorConstant("DEP_2")
            .contract(SERVICE_REGISTRY_TYPE)
            .contractType(SERVICE_REGISTRY_GTYPE)
            .build();
    private static final List<Dependency> DEPENDENCIES = List.of(
            DEP_0,
            DEP_1,
            DEP_2);
    static final List<Annotation> ANNOTATIONS = List.of(Annotation.builder()
                                                                .typeName(TypeName.create("io.helidon.service.registry.Service.PerInstance"))
                                                                .property("value", TypeName.create("io.helidon.faulttolerance.BulkheadConfigBlueprint"))
                                                                .build());

    private static final TypeName CREATE_FOR = TypeName.create("io.helidon.faulttolerance.BulkheadConfig");

    protected BulkheadImpl__ServiceDescriptor() {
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
        return Service.Singleton.TYPE;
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
    public Set<Qualifier> qualifiers() {
        return QUALIFIERS;
    }

    @Override
    public List<Dependency> dependencies() {
        return DEPENDENCIES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public BulkheadImpl instantiate(DependencyContext ctx__helidonInject,
                                    InterceptionMetadata interceptMeta__helidonInject) {
        var config = (io.helidon.faulttolerance.BulkheadConfig) ctx__helidonInject.dependency(DEP_0);
        var meterRegistry = (java.util.function.Supplier<io.helidon.metrics.api.MeterRegistry>) ctx__helidonInject.dependency(DEP_1);
        var serviceRegistry = (io.helidon.service.registry.ServiceRegistry) ctx__helidonInject.dependency(DEP_2);
        if (LOGGER.isLoggable(System.Logger.Level.DEBUG)) {
            LOGGER.log(System.Logger.Level.DEBUG, "instantiate (weight = " + weight() + ", run level = " + runLevel().orElse(null) + ")");
        }
        return new io.helidon.faulttolerance.BulkheadImpl(config,
                                                          meterRegistry,
                                                          serviceRegistry);
    }

    @Override
    public TypeName createFor() {
        return CREATE_FOR;
    }

}
