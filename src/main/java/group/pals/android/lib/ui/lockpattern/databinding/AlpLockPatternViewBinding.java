/*
 * Wraps the alp_lock_pattern_view layout, whose root is itself a LockPatternView_v14, so the
 * binding holds only that root and does no child lookups. Both inflate overloads funnel into bind,
 * which casts whatever view it is given to that class.
 */
package group.pals.android.lib.ui.lockpattern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import group.pals.android.lib.ui.lockpattern.R;
import group.pals.android.lib.ui.lockpattern.widget.LockPatternView_v14;

public final class AlpLockPatternViewBinding implements ViewBinding {
  @NonNull
  private final LockPatternView_v14 rootView;

  private AlpLockPatternViewBinding(@NonNull LockPatternView_v14 rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LockPatternView_v14 getRoot() {
    return rootView;
  }

  @NonNull
  public static AlpLockPatternViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlpLockPatternViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. It is added to parent
    // afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.alp_lock_pattern_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlpLockPatternViewBinding bind(@NonNull View rootView) {
    // Explicit check, because casting null succeeds silently and would otherwise create a binding
    // whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AlpLockPatternViewBinding((LockPatternView_v14) rootView);
  }
}
