/*
 * Binds the layout_pattern_lock layout, which is inflated straight into a caller's parent. It
 * nests an AlpLockPatternViewBinding for its single child with ID alp_view_lock_pattern. The outer
 * binding's root is the parent passed in, not a view taken from the layout.
 */
package group.pals.android.lib.ui.lockpattern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.pals.android.lib.ui.lockpattern.R;

public final class LayoutPatternLockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Nested binding whose getRoot is the pattern view found under this binding's root.
   */
  @NonNull
  public final AlpLockPatternViewBinding alpViewLockPattern;

  private LayoutPatternLockBinding(@NonNull View rootView,
      @NonNull AlpLockPatternViewBinding alpViewLockPattern) {
    this.rootView = rootView;
    this.alpViewLockPattern = alpViewLockPattern;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPatternLockBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is always attached to it, and it then serves as the
    // binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate adds the layout's views to parent. bind
    // then searches parent for the child.
    inflater.inflate(R.layout.layout_pattern_lock, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPatternLockBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.alp_view_lock_pattern;
      View alpViewLockPattern = ViewBindings.findChildViewById(rootView, id);
      if (alpViewLockPattern == null) {
        break missingId;
      }
      // The found child goes to the nested bind, which casts it to LockPatternView_v14. A view of
      // another class with this ID fails there with ClassCastException.
      AlpLockPatternViewBinding binding_alpViewLockPattern = AlpLockPatternViewBinding.bind(alpViewLockPattern);

      return new LayoutPatternLockBinding(rootView, binding_alpViewLockPattern);
    }
    // Reached only when the lookup returned null; id still holds R.id.alp_view_lock_pattern for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
