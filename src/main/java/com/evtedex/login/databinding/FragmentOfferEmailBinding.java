/*
 * Binds the fragment_offer_email layout, whose root is a KeyboardAnchorLayout holding a
 * ShapeButton, a RoundInputTile and a TextView. inflate builds the tree and hands the root to
 * bind; bind resolves the three views by id and either returns a fully populated holder or throws
 * a NullPointerException naming the first view it could not find.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.commonlib.view.weight.RoundInputTile;
import com.evtedex.login.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentOfferEmailBinding implements ViewBinding {
  /**
   * Typed as KeyboardAnchorLayout, so getRoot hands back that type rather than a plain View.
   */
  @NonNull
  private final KeyboardAnchorLayout rootView;

  @NonNull
  public final ShapeButton btnConfirm;

  @NonNull
  public final RoundInputTile inputEmailAddress;

  @NonNull
  public final TextView txtClose;

  private FragmentOfferEmailBinding(@NonNull KeyboardAnchorLayout rootView,
      @NonNull ShapeButton btnConfirm, @NonNull RoundInputTile inputEmailAddress,
      @NonNull TextView txtClose) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.inputEmailAddress = inputEmailAddress;
    this.txtClose = txtClose;
  }

  @Override
  @NonNull
  public KeyboardAnchorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfferEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation itself; attachToParent true adds the root to parent afterwards
   * and so needs parent to be non-null.
   */
  @NonNull
  public static FragmentOfferEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_offer_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfferEmailBinding bind(@NonNull View rootView) {
    int id;
    // Three checks in order, btn_confirm, input_email_address, txt_close; if btn_confirm is absent
    // the break fires at once and id still equals R.id.btn_confirm.
    missingId: {
      id = R.id.btn_confirm;
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.input_email_address;
      RoundInputTile inputEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailAddress == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      // Casts the root, throwing ClassCastException when it is not a KeyboardAnchorLayout.
      return new FragmentOfferEmailBinding((KeyboardAnchorLayout) rootView, btnConfirm,
          inputEmailAddress, txtClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
