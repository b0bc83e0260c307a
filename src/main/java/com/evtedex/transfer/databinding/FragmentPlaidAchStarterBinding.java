/*
 * Wraps one layout resource in a typed holder of its LinearLayout root and eight child views: a
 * ShapeButton, a TextView, three ShapeView dots and three TextView titles. The inflate overloads
 * inflate the layout and call bind, which looks up each child by id in a fixed order. bind
 * constructs the holder only if all eight are found; otherwise it throws with the resource name of
 * the first missing one.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeView;

public final class FragmentPlaidAchStarterBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, since bind casts to it before calling the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton buttonConnect;

  @NonNull
  public final TextView buttonPrivacyPolicy;

  @NonNull
  public final ShapeView displayDot0;

  @NonNull
  public final ShapeView displayDot1;

  @NonNull
  public final ShapeView displayDot2;

  @NonNull
  public final TextView txtTitle0;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  /**
   * Private; only bind constructs instances, after each of the eight views has been found.
   */
  private FragmentPlaidAchStarterBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton buttonConnect, @NonNull TextView buttonPrivacyPolicy,
      @NonNull ShapeView displayDot0, @NonNull ShapeView displayDot1,
      @NonNull ShapeView displayDot2, @NonNull TextView txtTitle0, @NonNull TextView txtTitle1,
      @NonNull TextView txtTitle2) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.displayDot0 = displayDot0;
    this.displayDot1 = displayDot1;
    this.displayDot2 = displayDot2;
    this.txtTitle0 = txtTitle0;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaidAchStarterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is left detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaidAchStarterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater returns the layout's own root. parent, when given, only shapes
    // its layout params until the root is added below.
    View root = inflater.inflate(R.layout.fragment_plaid_ach_starter, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaidAchStarterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if button_privacy_policy is absent, the block exits on the second lookup with id
    // set to that view's id, and the button found first is discarded.
    missingId: {
      id = R.id.button_connect;
      // findChildViewById searches below rootView only, so a rootView that is not a ViewGroup
      // makes this first lookup null.
      ShapeButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_privacy_policy;
      TextView buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.display_dot_0;
      ShapeView displayDot0 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot0 == null) {
        break missingId;
      }

      id = R.id.display_dot_1;
      ShapeView displayDot1 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot1 == null) {
        break missingId;
      }

      id = R.id.display_dot_2;
      ShapeView displayDot2 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot2 == null) {
        break missingId;
      }

      id = R.id.txt_title_0;
      TextView txtTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle0 == null) {
        break missingId;
      }

      id = R.id.txt_title_1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_title_2;
      TextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      return new FragmentPlaidAchStarterBinding((LinearLayout) rootView, buttonConnect,
          buttonPrivacyPolicy, displayDot0, displayDot1, displayDot2, txtTitle0, txtTitle1,
          txtTitle2);
    }
    // The numeric id is turned into its package:type/name string so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
