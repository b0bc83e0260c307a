/*
 * Provides a static prepare method whose body does nothing when called.
 */
package measurement;

public abstract class MeasurementUtils {
    public static void prepare() {
    }
}
