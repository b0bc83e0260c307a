// Stand-in for an R8 backport helper (androidx.camera.core.j_2), which no library ships: only the members this app calls.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * List.of(array): an unmodifiable list of the elements in order, rejecting null elements.
 */
public final class j_2 {
    private j_2() {
    }

    public static <E> List<E> a(E[] elements) {
        List<E> list = new ArrayList<>(elements.length);
        for (E e : elements) {
            list.add(Objects.requireNonNull(e));
        }
        return Collections.unmodifiableList(list);
    }
}
