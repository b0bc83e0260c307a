/*
 * Binds the activity_authenticate layout, which has a birthday SelectTile and a next AccountButton
 * under a root ConstraintLayout. Both inflate overloads delegate to bind. bind resolves the two
 * children in order and throws a NullPointerException naming the first absent id. The root itself
 * needs no lookup.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.select.SelectTile;
import com.evtedex.login.R;

public final class ActivityAuthenticateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectTile authBirthdaySelect;

  @NonNull
  public final AccountButton btnNext;

  @NonNull
  public final ConstraintLayout clContainer;

  private ActivityAuthenticateBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectTile authBirthdaySelect, @NonNull AccountButton btnNext,
      @NonNull ConstraintLayout clContainer) {
    this.rootView = rootView;
    this.authBirthdaySelect = authBirthdaySelect;
    this.btnNext = btnNext;
    this.clContainer = clContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so parent only contributes layout params. When attachToParent is true
    // the root is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_authenticate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that was searched
    // for. The code after the block turns that id into a resource name for the message.
    missingId: {
      id = R.id.auth_birthday_select;
      SelectTile authBirthdaySelect = ViewBindings.findChildViewById(rootView, id);
      if (authBirthdaySelect == null) {
        break missingId;
      }

      id = R.id.btn_next;
      AccountButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // clContainer is the root view itself, so it is cast rather than searched for;
      // findChildViewById only looks among the root's descendants.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      return new ActivityAuthenticateBinding((ConstraintLayout) rootView, authBirthdaySelect,
          btnNext, clContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
