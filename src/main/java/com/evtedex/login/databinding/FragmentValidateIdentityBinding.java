/*
 * Binds the fragment_validate_identity layout, whose LinearLayout root holds an AccountButton and
 * a TextView. inflate inflates the layout detached, attaches it to the parent only on request, and
 * delegates to bind. bind finds both views by id, or throws naming the first one that is missing,
 * so a returned binding never has null fields.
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

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;

public final class FragmentValidateIdentityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountButton btnNext;

  @NonNull
  public final TextView tvCantRev;

  private FragmentValidateIdentityBinding(@NonNull LinearLayout rootView,
      @NonNull AccountButton btnNext, @NonNull TextView tvCantRev) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvCantRev = tvCantRev;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidateIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Unparented and unattached; root layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidateIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout root itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_validate_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidateIdentityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // btn_next is checked before tv_cant_rev, so if both are absent the exception names btn_next.
    missingId: {
      id = R.id.btn_next;
      AccountButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_cant_rev;
      TextView tvCantRev = ViewBindings.findChildViewById(rootView, id);
      if (tvCantRev == null) {
        break missingId;
      }

      // A root other than LinearLayout fails this cast with ClassCastException.
      return new FragmentValidateIdentityBinding((LinearLayout) rootView, btnNext, tvCantRev);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
