/*
 * Binds layout_default_bottom_picker_render: a LinearLayout root with an actions container, a
 * cancel ShapeButton and a title TextView. bind resolves the three children in a fixed order and
 * builds the instance only when all exist. The inflate overloads just build the tree and delegate
 * to bind.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;

/**
 * A view binding class for the layout_default_bottom_picker_render.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class LayoutDefaultBottomPickerRenderBinding implements ViewBinding {
  /**
   * The LinearLayout root. It is distinct from actionsLayout, which is a child found by id.
   */
  private final LinearLayout root;

  /**
   * The view with {@code id="actions_layout"}.
   */
  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * The view with {@code id="cancel_button"}.
   */
  @NonNull
  public final ShapeButton cancelButton;

  /**
   * The view with {@code id="title_text_view"}.
   */
  @NonNull
  public final TextView titleTextView;

  private LayoutDefaultBottomPickerRenderBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout actionsLayout, @NonNull ShapeButton cancelButton,
      @NonNull TextView titleTextView) {
    this.root = root;
    this.actionsLayout = actionsLayout;
    this.cancelButton = cancelButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutDefaultBottomPickerRenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultBottomPickerRenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the picker's own root, which bind needs. When attachToParent is
    // true, parent cannot be null.
    View root = inflater.inflate(R.layout.layout_default_bottom_picker_render, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultBottomPickerRenderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The lookup order is fixed: actions_layout, cancel_button, then title_text_view. If several
      // are missing, only the earliest is reported.
      id = R.id.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ShapeButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutDefaultBottomPickerRenderBinding((LinearLayout) rootView, actionsLayout,
          cancelButton, titleTextView);
    }
    // The resource name of the failed id makes the exception identify the absent view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
