/*
 * Binds the dialog_button layout: a RelativeLayout root holding a TouchableTextView and a
 * ProgressBar. Every path ends in bind, which returns an instance only when both children exist.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;
import a.bbae.weight.custom.TouchableTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the dialog_button.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class DialogButtonBinding implements ViewBinding {
  /**
   * Same object that bind received as rootView, narrowed to RelativeLayout.
   */
  private final RelativeLayout root;

  /**
   * The view with {@code id="button_text"}.
   */
  @NonNull
  public final TouchableTextView buttonText;

  /**
   * The view with {@code id="loading"}.
   */
  @NonNull
  public final ProgressBar loading;

  private DialogButtonBinding(@NonNull RelativeLayout root,
      @NonNull TouchableTextView buttonText, @NonNull ProgressBar loading) {
    this.root = root;
    this.buttonText = buttonText;
    this.loading = loading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout, not parent, as the result. Attaching by hand afterwards
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.button_text;
      TouchableTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      // Reached only after button_text was found, so a failure here always names loading.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when both
      // children exist.
      return new DialogButtonBinding((RelativeLayout) rootView, buttonText, loading);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
