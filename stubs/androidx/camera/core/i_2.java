// Stand-in for an R8 backport helper (androidx.camera.core.i_2), which no library ships: only the members this app calls.
package androidx.camera.core;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * List.of(e): an unmodifiable one-element list that rejects null.
 */
public final class i_2 {
    private i_2() {
    }

    public static <E> List<E> a(E e) {
        return Collections.singletonList(Objects.requireNonNull(e));
    }
}
