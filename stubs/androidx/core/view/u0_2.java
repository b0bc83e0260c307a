// Stand-in for an R8 backport helper (androidx.core.view.u0_2), which no library ships: only the members this app calls.
package androidx.core.view;

import android.view.WindowManager;

/**
 * Sets WindowManager.LayoutParams.layoutInDisplayCutoutMode (API 28+; 1 = short edges).
 */
public final class u0_2 {
    private u0_2() {
    }

    public static void a(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
