/*
 * Binds layout_liveness_check_tips, a layout made of a single TextView with no child views to
 * resolve.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout_liveness_check_tips.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class LayoutLivenessCheckTipsBinding implements ViewBinding {
  /**
   * The only view exposed; it is reachable solely through getRoot.
   */
  private final TextView root;

  private LayoutLivenessCheckTipsBinding(@NonNull TextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLivenessCheckTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLivenessCheckTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the TextView as the inflated result. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_liveness_check_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLivenessCheckTipsBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked here. It throws before
    // the cast can.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a TextView.
    return new LayoutLivenessCheckTipsBinding((TextView) rootView);
  }
}
