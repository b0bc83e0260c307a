// Stand-in for an R8 backport helper (util.MapUtils), which no library ships: only the members this app calls.
package util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Map.ofEntries(entries): an unmodifiable map kept in argument order; null keys or values and
 * duplicate keys are rejected.
 */
public final class MapUtils {
    private MapUtils() {
    }

    public static <K, V> Map<K, V> ofEntries(Map.Entry<? extends K, ? extends V>[] entries) {
        Map<K, V> map = new LinkedHashMap<>(entries.length * 2);
        for (Map.Entry<? extends K, ? extends V> entry : entries) {
            K key = Objects.requireNonNull(entry.getKey());
            V value = Objects.requireNonNull(entry.getValue());
            if (map.put(key, value) != null) {
                throw new IllegalArgumentException("duplicate key: " + key);
            }
        }
        return Collections.unmodifiableMap(map);
    }
}
