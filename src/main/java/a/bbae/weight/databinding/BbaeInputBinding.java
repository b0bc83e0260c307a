/*
 * Binds the views of the input layout, a ConstraintLayout root holding an edit field, a clear
 * icon, an input container and two error texts, to typed fields. inflate inflates the layout and
 * hands the root to bind. bind finds each child by id in order, and the first one not found stops
 * binding with a NullPointerException carrying its resource name.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

public final class BbaeInputBinding implements ViewBinding {
  /**
   * Returned by getRoot; no id lookup is done for it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ShapeTextView iconClear;

  @NonNull
  public final ShapeConstraintLayout layoutInput;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtErrorPlaceholder;

  private BbaeInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ShapeTextView iconClear, @NonNull ShapeConstraintLayout layoutInput,
      @NonNull TextView txtError, @NonNull TextView txtErrorPlaceholder) {
    this.rootView = rootView;
    this.editText = editText;
    this.iconClear = iconClear;
    this.layoutInput = layoutInput;
    this.txtError = txtError;
    this.txtErrorPlaceholder = txtErrorPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbaeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbaeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; it is added to the parent below only when asked, and that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bbae_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbaeInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each lookup first stores its id so the failure path can name it.
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon_clear;
      ShapeTextView iconClear = ViewBindings.findChildViewById(rootView, id);
      if (iconClear == null) {
        break missingId;
      }

      id = R.id.layout_input;
      ShapeConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txt_error_placeholder;
      TextView txtErrorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorPlaceholder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new BbaeInputBinding((ConstraintLayout) rootView, editText, iconClear, layoutInput,
          txtError, txtErrorPlaceholder);
    }
    // Only a break out of the labeled block arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
