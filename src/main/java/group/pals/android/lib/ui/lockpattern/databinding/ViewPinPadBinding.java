/*
 * Binds the view_pin_pad layout: a ConstraintLayout root holding ten digit TextViews and two
 * FrameLayouts, one for cancel and one for delete. inflate passes the inflated root to bind, which
 * looks up all twelve children by ID in a fixed order. The binding is constructed only when every
 * lookup succeeds; otherwise bind throws with the resource name of the first missing ID. Fields
 * are final, so a binding always refers to the view tree it was created from, and a fresh inflate
 * needs a new binding.
 */
package group.pals.android.lib.ui.lockpattern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.pals.android.lib.ui.lockpattern.R;

public final class ViewPinPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both FrameLayouts are looked up before any digit. A layout missing one of them is reported
   * under that ID even if digits are also missing.
   */
  @NonNull
  public final FrameLayout pinLayoutCancel;

  @NonNull
  public final FrameLayout pinLayoutDelete;

  /**
   * The digit fields map one-to-one onto IDs pin_number_0 through pin_number_9. Each field's digit
   * matches its ID suffix; their placement on screen comes from the layout, not from this class.
   */
  @NonNull
  public final TextView pinNumber0;

  @NonNull
  public final TextView pinNumber1;

  @NonNull
  public final TextView pinNumber2;

  @NonNull
  public final TextView pinNumber3;

  @NonNull
  public final TextView pinNumber4;

  @NonNull
  public final TextView pinNumber5;

  @NonNull
  public final TextView pinNumber6;

  @NonNull
  public final TextView pinNumber7;

  @NonNull
  public final TextView pinNumber8;

  @NonNull
  public final TextView pinNumber9;

  /**
   * Private; only bind calls it, after all twelve lookups have returned non-null.
   */
  private ViewPinPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout pinLayoutCancel, @NonNull FrameLayout pinLayoutDelete,
      @NonNull TextView pinNumber0, @NonNull TextView pinNumber1, @NonNull TextView pinNumber2,
      @NonNull TextView pinNumber3, @NonNull TextView pinNumber4, @NonNull TextView pinNumber5,
      @NonNull TextView pinNumber6, @NonNull TextView pinNumber7, @NonNull TextView pinNumber8,
      @NonNull TextView pinNumber9) {
    this.rootView = rootView;
    this.pinLayoutCancel = pinLayoutCancel;
    this.pinLayoutDelete = pinLayoutDelete;
    this.pinNumber0 = pinNumber0;
    this.pinNumber1 = pinNumber1;
    this.pinNumber2 = pinNumber2;
    this.pinNumber3 = pinNumber3;
    this.pinNumber4 = pinNumber4;
    this.pinNumber5 = pinNumber5;
    this.pinNumber6 = pinNumber6;
    this.pinNumber7 = pinNumber7;
    this.pinNumber8 = pinNumber8;
    this.pinNumber9 = pinNumber9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root view is detached and gets no layout params from a parent.
   */
  @NonNull
  public static ViewPinPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. The returned View is therefore the layout's ConstraintLayout root.
    View root = inflater.inflate(R.layout.view_pin_pad, parent, false);
    // Requires a non-null parent, since addView is called directly on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinPadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups stop at the first miss, and id keeps that ID for the message after the block.
      id = R.id.pin_layout_cancel;
      FrameLayout pinLayoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (pinLayoutCancel == null) {
        break missingId;
      }

      id = R.id.pin_layout_delete;
      FrameLayout pinLayoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (pinLayoutDelete == null) {
        break missingId;
      }

      // Each digit lookup assigns to TextView. A view with this ID whose class does not extend
      // TextView throws ClassCastException instead of the missing-view error.
      id = R.id.pin_number_0;
      TextView pinNumber0 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber0 == null) {
        break missingId;
      }

      id = R.id.pin_number_1;
      TextView pinNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber1 == null) {
        break missingId;
      }

      id = R.id.pin_number_2;
      TextView pinNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber2 == null) {
        break missingId;
      }

      id = R.id.pin_number_3;
      TextView pinNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber3 == null) {
        break missingId;
      }

      id = R.id.pin_number_4;
      TextView pinNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber4 == null) {
        break missingId;
      }

      id = R.id.pin_number_5;
      TextView pinNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber5 == null) {
        break missingId;
      }

      id = R.id.pin_number_6;
      TextView pinNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber6 == null) {
        break missingId;
      }

      id = R.id.pin_number_7;
      TextView pinNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber7 == null) {
        break missingId;
      }

      id = R.id.pin_number_8;
      TextView pinNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber8 == null) {
        break missingId;
      }

      id = R.id.pin_number_9;
      TextView pinNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (pinNumber9 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups pass. A different root type
      // throws ClassCastException here.
      return new ViewPinPadBinding((ConstraintLayout) rootView, pinLayoutCancel, pinLayoutDelete,
          pinNumber0, pinNumber1, pinNumber2, pinNumber3, pinNumber4, pinNumber5, pinNumber6,
          pinNumber7, pinNumber8, pinNumber9);
    }
    // Reached only through a break. For example, if pin_number_7 is absent, every earlier lookup
    // succeeded, id holds R.id.pin_number_7, and the message ends with that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
