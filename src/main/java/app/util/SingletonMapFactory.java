/*
 * Builds a one-entry map by wrapping the pair in a SimpleEntry array passed to MapUtils.ofEntries.
 */
package app.util;

import java.util.AbstractMap;
import java.util.Map;
import util.MapUtils;

public abstract class SingletonMapFactory {
  public static Map singletonMap(final Object key, final Object value) {
    final Map.Entry[] entries =
        new Map.Entry[] {new AbstractMap.SimpleEntry(key, value)};
    return MapUtils.ofEntries(entries);
  }
}
