/*
 * Binds the layout_round_price_input resource to typed fields, following the same steps as the
 * round input binding. It also requires an input prefix text and a mask text. inflate builds the
 * tree, optionally adds it to a parent, and passes the root to bind. bind finds the seven required
 * views below the root by ID. A missing ID stops bind with a NullPointerException that names that
 * ID.
 */
package com.evtedex.commonlib.databinding;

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

import com.evtedex.commonlib.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class LayoutRoundPriceInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ShapeConstraintLayout layoutInput;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtErrorPlaceholder;

  @NonNull
  public final TextView txtInputPrefix;

  @NonNull
  public final TextView txtMask;

  @NonNull
  public final TextView txtTitle;

  private LayoutRoundPriceInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull ShapeConstraintLayout layoutInput,
      @NonNull TextView txtError, @NonNull TextView txtErrorPlaceholder,
      @NonNull TextView txtInputPrefix, @NonNull TextView txtMask, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.layoutInput = layoutInput;
    this.txtError = txtError;
    this.txtErrorPlaceholder = txtErrorPlaceholder;
    this.txtInputPrefix = txtInputPrefix;
    this.txtMask = txtMask;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoundPriceInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller adds the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoundPriceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the inflater returns
    // this layout's root rather than the parent, which is what bind needs. addView then attaches
    // it, and a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_round_price_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoundPriceInputBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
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

      // Take a tree that has the first four IDs but no txt_input_prefix: bind breaks out here, and
      // the message names txt_input_prefix, even if txt_mask is also absent.
      id = R.id.txt_input_prefix;
      TextView txtInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPrefix == null) {
        break missingId;
      }

      id = R.id.txt_mask;
      TextView txtMask = ViewBindings.findChildViewById(rootView, id);
      if (txtMask == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // seven lookups have succeeded.
      return new LayoutRoundPriceInputBinding((ConstraintLayout) rootView, editText, layoutInput,
          txtError, txtErrorPlaceholder, txtInputPrefix, txtMask, txtTitle);
    }
    // getResourceName turns the int ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
