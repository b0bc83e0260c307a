/*
 * Binds layout_arrow_pop_background: a LinearLayout root holding two arrow views and a
 * ShapeFrameLayout content area. Every entry point ends in bind. bind checks the three children in
 * order, then reuses the root as layoutRoot.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeFrameLayout;

/**
 * A view binding class for the layout_arrow_pop_background.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class LayoutArrowPopBackgroundBinding implements ViewBinding {
  /**
   * The same instance as layoutRoot. getRoot and layoutRoot can be used interchangeably.
   */
  private final LinearLayout root;

  /**
   * The view with {@code id="icon_arrow"}.
   */
  @NonNull
  public final View iconArrow;

  /**
   * The view with {@code id="icon_arrow_up"}.
   */
  @NonNull
  public final View iconArrowUp;

  /**
   * The view with {@code id="layout_content"}.
   */
  @NonNull
  public final ShapeFrameLayout layoutContent;

  /**
   * The view with {@code id="layout_root"}.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  private LayoutArrowPopBackgroundBinding(@NonNull LinearLayout root, @NonNull View iconArrow,
      @NonNull View iconArrowUp, @NonNull ShapeFrameLayout layoutContent,
      @NonNull LinearLayout layoutRoot) {
    this.root = root;
    this.iconArrow = iconArrow;
    this.iconArrowUp = iconArrowUp;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutArrowPopBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArrowPopBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated LinearLayout rather than parent. Attaching
    // afterwards needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_arrow_pop_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrowPopBackgroundBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.icon_arrow;
      View iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.icon_arrow_up;
      View iconArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowUp == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ShapeFrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root carries layout_root, so it is cast instead of looked up. A root of another type
      // throws ClassCastException after all three children were found.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      return new LayoutArrowPopBackgroundBinding((LinearLayout) rootView, iconArrow, iconArrowUp,
          layoutContent, layoutRoot);
    }
    // If icon_arrow_up is absent, for example, id is still that value here. The exception then
    // names it, not icon_arrow or layout_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
