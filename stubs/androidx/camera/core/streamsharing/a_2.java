// Stand-in for an R8 backport helper (androidx.camera.core.streamsharing.a_2), which no library ships: only the members this app calls.
package androidx.camera.core.streamsharing;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * List.of(e1, e2): an unmodifiable two-element list that rejects null.
 */
public final class a_2 {
    private a_2() {
    }

    public static <E> List<E> a(E e1, E e2) {
        return Collections.unmodifiableList(Arrays.asList(Objects.requireNonNull(e1), Objects.requireNonNull(e2)));
    }
}
