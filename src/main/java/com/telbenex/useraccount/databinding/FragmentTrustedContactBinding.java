/*
 * Holds typed references to the views of the fragment_trusted_contact layout, so callers never
 * look them up by id themselves. Both inflate overloads build the view tree and hand its root to
 * bind. bind finds ten required children by id and either returns a binding holding all of them or
 * throws, naming the first one that is absent. Every field is final and set once in bind, so a
 * binding always refers to the single tree it was built from; a new tree needs a new inflate or
 * bind.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.select.AutoSelectTile;

public final class FragmentTrustedContactBinding implements ViewBinding {
  /**
   * Same object as the View passed to bind; it is reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final CheckBox cbTips;

  @NonNull
  public final AutoSelectTile inputContactType;

  @NonNull
  public final MagicInputTile inputFirstName;

  @NonNull
  public final MagicInputTile inputLastName;

  @NonNull
  public final KeyboardAnchorLayout keyboardAnchorLayout;

  @NonNull
  public final FrameLayout layTypedForm;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found and is non-null.
   */
  private FragmentTrustedContactBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button btnConfirm, @NonNull Button btnNotNow, @NonNull CheckBox cbTips,
      @NonNull AutoSelectTile inputContactType, @NonNull MagicInputTile inputFirstName,
      @NonNull MagicInputTile inputLastName, @NonNull KeyboardAnchorLayout keyboardAnchorLayout,
      @NonNull FrameLayout layTypedForm, @NonNull TextView tvIntroduction,
      @NonNull TextView tvTips) {
    this.rootLayout = rootLayout;
    this.btnConfirm = btnConfirm;
    this.btnNotNow = btnNotNow;
    this.cbTips = cbTips;
    this.inputContactType = inputContactType;
    this.inputFirstName = inputFirstName;
    this.inputLastName = inputLastName;
    this.keyboardAnchorLayout = keyboardAnchorLayout;
    this.layTypedForm = layTypedForm;
    this.tvIntroduction = tvIntroduction;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTrustedContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no LayoutParams from a container; whoever
    // adds it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrustedContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attachToParent is true. The parent still supplies
    // LayoutParams for the root, and the attach is done by hand below, so the value handed to bind
    // is the inflated layout's root and not the parent.
    View root = inflater.inflate(R.layout.fragment_trusted_contact, parent, false);
    // When attachToParent is true, parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrustedContactBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // Each failed lookup jumps straight to the error path with id still holding the view that was
    // missing; reaching the return means all ten were found.
    missingId: {
      // For example, if btn_confirm exists but btn_not_now does not, id is left at
      // R.id.btn_not_now at the break, and the message names btn_not_now.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      Button btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.cb_tips;
      CheckBox cbTips = ViewBindings.findChildViewById(rootView, id);
      if (cbTips == null) {
        break missingId;
      }

      id = R.id.input_contact_type;
      AutoSelectTile inputContactType = ViewBindings.findChildViewById(rootView, id);
      if (inputContactType == null) {
        break missingId;
      }

      id = R.id.input_first_name;
      MagicInputTile inputFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inputFirstName == null) {
        break missingId;
      }

      id = R.id.input_last_name;
      MagicInputTile inputLastName = ViewBindings.findChildViewById(rootView, id);
      if (inputLastName == null) {
        break missingId;
      }

      id = R.id.keyboard_anchor_layout;
      KeyboardAnchorLayout keyboardAnchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardAnchorLayout == null) {
        break missingId;
      }

      id = R.id.lay_typed_form;
      FrameLayout layTypedForm = ViewBindings.findChildViewById(rootView, id);
      if (layTypedForm == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new FragmentTrustedContactBinding((LinearLayout) rootView, btnConfirm, btnNotNow,
          cbTips, inputContactType, inputFirstName, inputLastName, keyboardAnchorLayout,
          layTypedForm, tvIntroduction, tvTips);
    }
    // getResourceName returns the full package:type/entry form, so a missing cb_tips is reported
    // with a name ending in ":id/cb_tips".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces here, at bind time, rather than later as a null field; callers get an
    // unchecked exception and are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
