/*
 * Holds direct references to the views of the fragment_register_user_password layout: a
 * LinearLayout root, a ShapeButton, a RoundInputTile, a ConstraintLayout and six TextViews.
 * inflate inflates the layout detached, adds it to the parent only on request, and hands the root
 * to bind. bind resolves all nine child views by id and builds the binding only when none is
 * missing; otherwise it throws, naming the first absent id. checkboxSpecialCharacters and
 * checkboxUpperCase are typed as TextView, so only TextView members are reachable through them.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.RoundInputTile;
import com.evtedex.login.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentRegisterUserPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnContinue;

  @NonNull
  public final TextView checkboxSpecialCharacters;

  @NonNull
  public final TextView checkboxUpperCase;

  @NonNull
  public final TextView helperRegistrationComplete;

  @NonNull
  public final TextView helperRegistrationCompleteTitle;

  /**
   * Only this container is held; any view inside it without a field of its own has to be found
   * through it.
   */
  @NonNull
  public final ConstraintLayout layoutInputStatus;

  @NonNull
  public final RoundInputTile roundInputPassword;

  @NonNull
  public final TextView txtSpecialCharacters;

  @NonNull
  public final TextView txtUpperCase;

  /**
   * Private so the only way in is bind, which guarantees every argument was found.
   */
  private FragmentRegisterUserPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnContinue, @NonNull TextView checkboxSpecialCharacters,
      @NonNull TextView checkboxUpperCase, @NonNull TextView helperRegistrationComplete,
      @NonNull TextView helperRegistrationCompleteTitle,
      @NonNull ConstraintLayout layoutInputStatus,
      @NonNull RoundInputTile roundInputPassword, @NonNull TextView txtSpecialCharacters,
      @NonNull TextView txtUpperCase) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.checkboxSpecialCharacters = checkboxSpecialCharacters;
    this.checkboxUpperCase = checkboxUpperCase;
    this.helperRegistrationComplete = helperRegistrationComplete;
    this.helperRegistrationCompleteTitle = helperRegistrationCompleteTitle;
    this.layoutInputStatus = layoutInputStatus;
    this.roundInputPassword = roundInputPassword;
    this.txtSpecialCharacters = txtSpecialCharacters;
    this.txtUpperCase = txtUpperCase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root keeps no LayoutParams from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the layout root itself; attaching is done separately
    // below, and bind must receive that root and not the parent.
    View root = inflater.inflate(R.layout.fragment_register_user_password, parent, false);
    // Callers passing attachToParent true must also pass a non-null parent, since it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterUserPasswordBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks to the throw after this block. Order matters for the message: if
    // checkbox_upper_case and txt_upper_case are both missing, checkbox_upper_case is reported,
    // because it is looked up first.
    missingId: {
      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.checkbox_special_characters;
      TextView checkboxSpecialCharacters = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSpecialCharacters == null) {
        break missingId;
      }

      id = R.id.checkbox_upper_case;
      TextView checkboxUpperCase = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUpperCase == null) {
        break missingId;
      }

      id = R.id.helper_registration_complete;
      TextView helperRegistrationComplete = ViewBindings.findChildViewById(rootView, id);
      if (helperRegistrationComplete == null) {
        break missingId;
      }

      id = R.id.helper_registration_complete_title;
      TextView helperRegistrationCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperRegistrationCompleteTitle == null) {
        break missingId;
      }

      id = R.id.layout_input_status;
      ConstraintLayout layoutInputStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputStatus == null) {
        break missingId;
      }

      id = R.id.round_input_password;
      RoundInputTile roundInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (roundInputPassword == null) {
        break missingId;
      }

      id = R.id.txt_special_characters;
      TextView txtSpecialCharacters = ViewBindings.findChildViewById(rootView, id);
      if (txtSpecialCharacters == null) {
        break missingId;
      }

      id = R.id.txt_upper_case;
      TextView txtUpperCase = ViewBindings.findChildViewById(rootView, id);
      if (txtUpperCase == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentRegisterUserPasswordBinding((LinearLayout) rootView, btnContinue,
          checkboxSpecialCharacters, checkboxUpperCase, helperRegistrationComplete,
          helperRegistrationCompleteTitle, layoutInputStatus, roundInputPassword,
          txtSpecialCharacters, txtUpperCase);
    }
    // Only reached through a break, so id is the first lookup that returned null; the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
