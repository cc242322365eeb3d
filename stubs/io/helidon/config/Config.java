// Stand-in for the outside package io.helidon.config: holds only the members this project calls.
package io.helidon.config;

import java.time.Duration;
import java.util.Map;
import java.util.Optional;

/**
 * A configuration tree over flat dotted keys, such as {@code circuit-breaker.delay}.
 */
public final class Config {
    private final Map<String, String> values;
    private final String key;

    private Config(Map<String, String> values, String key) {
        this.values = values;
        this.key = key;
    }

    /**
     * Root node over the given values.
     *
     * @param values values by dotted key
     * @return root node
     */
    public static Config create(Map<String, String> values) {
        return new Config(Map.copyOf(values), "");
    }

    /**
     * Child node.
     *
     * @param key key relative to this node
     * @return child node, present or not
     */
    public Config get(String key) {
        return new Config(values, this.key.isEmpty() ? key : this.key + "." + key);
    }

    /**
     * Value of this node as a type; {@link Duration} is read as ISO-8601, such as {@code PT5S}.
     *
     * @param type {@link Duration} or {@link String}
     * @param <T>  the type
     * @return value, empty where the key is missing
     */
    public <T> Optional<T> as(Class<T> type) {
        return value().map(it -> type.cast(type == Duration.class ? Duration.parse(it) : it));
    }

    /**
     * @return value as an int, empty where the key is missing
     */
    public Optional<Integer> asInt() {
        return value().map(Integer::valueOf);
    }

    /**
     * @return value as a boolean, empty where the key is missing
     */
    public Optional<Boolean> asBoolean() {
        return value().map(Boolean::valueOf);
    }

    private Optional<String> value() {
        return Optional.ofNullable(values.get(key));
    }
}
