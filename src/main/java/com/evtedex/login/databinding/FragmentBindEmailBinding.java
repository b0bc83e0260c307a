/*
 * Wraps the fragment_bind_email layout in a holder of typed view references: either inflate method
 * builds the tree and passes its root to bind, which finds five child views by id and creates the
 * holder only when every one is present. Callers then use btnBindExists, btnShowPolicy, btnSubmit,
 * inputEmail and inputPassword directly instead of searching the tree again.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;

public final class FragmentBindEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBindExists;

  @NonNull
  public final TextView btnShowPolicy;

  @NonNull
  public final AccountButton btnSubmit;

  @NonNull
  public final MagicInputTile inputEmail;

  @NonNull
  public final MagicInputTile inputPassword;

  /**
   * Only bind calls this, and only after all five lookups returned a view, so no public field is
   * null.
   */
  private FragmentBindEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBindExists, @NonNull TextView btnShowPolicy,
      @NonNull AccountButton btnSubmit, @NonNull MagicInputTile inputEmail,
      @NonNull MagicInputTile inputPassword) {
    this.rootView = rootView;
    this.btnBindExists = btnBindExists;
    this.btnShowPolicy = btnShowPolicy;
    this.btnSubmit = btnSubmit;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is given parent but told not to attach, so the root takes layout params from
   * parent; addView then attaches it only when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindEmailBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each search, so when a lookup returns null the break leaves id
    // naming that view and the message below reports the first absent one.
    missingId: {
      id = R.id.btn_bind_exists;
      TextView btnBindExists = ViewBindings.findChildViewById(rootView, id);
      if (btnBindExists == null) {
        break missingId;
      }

      id = R.id.btn_show_policy;
      TextView btnShowPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnShowPolicy == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      AccountButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.input_email;
      MagicInputTile inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_password;
      MagicInputTile inputPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentBindEmailBinding((ConstraintLayout) rootView, btnBindExists, btnShowPolicy,
          btnSubmit, inputEmail, inputPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
