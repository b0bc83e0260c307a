/*
 * Binds the fragment_register_user_email layout, a LinearLayout root with a ShapeButton, two
 * TextViews and a RoundInputTile. Both inflate forms end in bind, which looks each view up by id,
 * stops at the first id that yields no view, and otherwise passes all four to the private
 * constructor, so every public field of a returned holder is non-null.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.RoundInputTile;
import com.evtedex.login.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentRegisterUserEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnContinue;

  @NonNull
  public final TextView btnInvitation;

  @NonNull
  public final RoundInputTile roundInputEmail;

  @NonNull
  public final TextView txtSignIn;

  private FragmentRegisterUserEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnContinue, @NonNull TextView btnInvitation,
      @NonNull RoundInputTile roundInputEmail, @NonNull TextView txtSignIn) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnInvitation = btnInvitation;
    this.roundInputEmail = roundInputEmail;
    this.txtSignIn = txtSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no parent layout params and stays
   * detached.
   */
  @NonNull
  public static FragmentRegisterUserEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterUserEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_register_user_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterUserEmailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so after a break it holds the id whose lookup returned
    // null; findChildViewById skips rootView itself and searches its descendants.
    missingId: {
      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_invitation;
      TextView btnInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnInvitation == null) {
        break missingId;
      }

      id = R.id.round_input_email;
      RoundInputTile roundInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (roundInputEmail == null) {
        break missingId;
      }

      id = R.id.txt_sign_in;
      TextView txtSignIn = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn == null) {
        break missingId;
      }

      return new FragmentRegisterUserEmailBinding((LinearLayout) rootView, btnContinue,
          btnInvitation, roundInputEmail, txtSignIn);
    }
    // getResourceName gives the package:id/entry form, so a missing txt_sign_in yields a message
    // ending in id/txt_sign_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
