/*
 * Binds the bottom-toast layout, a FrameLayout root around a shaped container with an icon, a text
 * and a button, to typed fields. Both inflate forms end in bind. bind looks each child up by id in
 * order and fails on the first missing one with a NullPointerException giving that id's resource
 * name.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class CustomToastBottomLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout the layout inflates to, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeLinearLayout customToastBottomLayout;

  @NonNull
  public final TextView toastBottomButton;

  @NonNull
  public final AppCompatTextView toastBottomIcon;

  @NonNull
  public final TextView toastBottomText;

  private CustomToastBottomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeLinearLayout customToastBottomLayout, @NonNull TextView toastBottomButton,
      @NonNull AppCompatTextView toastBottomIcon, @NonNull TextView toastBottomText) {
    this.rootView = rootView;
    this.customToastBottomLayout = customToastBottomLayout;
    this.toastBottomButton = toastBottomButton;
    this.toastBottomIcon = toastBottomIcon;
    this.toastBottomText = toastBottomText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent is added to below only when attachToParent is true, and it
    // must then be non-null.
    View root = inflater.inflate(R.layout.custom_toast_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBottomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The container is found as a descendant, so it is a view inside the root, not the root
      // itself.
      id = R.id.custom_toast_bottom_layout;
      ShapeLinearLayout customToastBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (customToastBottomLayout == null) {
        break missingId;
      }

      id = R.id.toast_bottom_button;
      TextView toastBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (toastBottomButton == null) {
        break missingId;
      }

      id = R.id.toast_bottom_icon;
      // The view with this id must be an AppCompatTextView, since the lookup result is assigned to
      // that type.
      AppCompatTextView toastBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastBottomIcon == null) {
        break missingId;
      }

      id = R.id.toast_bottom_text;
      TextView toastBottomText = ViewBindings.findChildViewById(rootView, id);
      if (toastBottomText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new CustomToastBottomLayoutBinding((FrameLayout) rootView, customToastBottomLayout,
          toastBottomButton, toastBottomIcon, toastBottomText);
    }
    // Only a break arrives here, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
