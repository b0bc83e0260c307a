/*
 * Binds the toast layout, a FrameLayout root around a shaped container with an icon text and a
 * message text, to typed fields. inflate hands the inflated root to bind. bind finds each child by
 * id in order and throws a NullPointerException naming the first id it cannot find.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class CustomToastLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout the layout inflates to, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeLinearLayout customToastBottomLayout;

  @NonNull
  public final TextView toastIcon;

  @NonNull
  public final TextView toastText;

  private CustomToastLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeLinearLayout customToastBottomLayout, @NonNull TextView toastIcon,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.customToastBottomLayout = customToastBottomLayout;
    this.toastIcon = toastIcon;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent below only when asked; attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is stored before each lookup so the failure path can report which one was missing.
      id = R.id.custom_toast_bottom_layout;
      ShapeLinearLayout customToastBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToastBottomLayout == null) {
        break missingId;
      }

      id = R.id.toast_icon;
      TextView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new CustomToastLayoutBinding((FrameLayout) rootView, customToastBottomLayout, toastIcon,
          toastText);
    }
    // Only a break out of the labeled block arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
