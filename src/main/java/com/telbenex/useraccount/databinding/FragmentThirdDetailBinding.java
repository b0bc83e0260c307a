/*
 * Gives typed access to the four views of a detail layout: an AccountButton, a logo image and two
 * status texts, under a ConstraintLayout root. inflate creates the tree and bind resolves each id
 * in order, throwing on the first one absent.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class FragmentThirdDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AccountButton, so the view at btn_un_bound must be that class or a subclass, or bind
   * throws ClassCastException here rather than reporting a missing view.
   */
  @NonNull
  public final AccountButton btnUnBound;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView txtBindStatus;

  @NonNull
  public final TextView txtBindUser;

  private FragmentThirdDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnUnBound, @NonNull ImageView imgLogo,
      @NonNull TextView txtBindStatus, @NonNull TextView txtBindUser) {
    this.rootView = rootView;
    this.btnUnBound = btnUnBound;
    this.imgLogo = imgLogo;
    this.txtBindStatus = txtBindStatus;
    this.txtBindUser = txtBindUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentThirdDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams; the caller is responsible for adding
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThirdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, while the parent still supplies its
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_third_detail, parent, false);
    // A null parent with attachToParent true fails here, since parent is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentThirdDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in 'id'.
    int id;
    // If img_logo and txt_bind_user are both absent, the error names img_logo because it is
    // checked first.
    missingId: {
      id = R.id.btn_un_bound;
      AccountButton btnUnBound = ViewBindings.findChildViewById(rootView, id);
      if (btnUnBound == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.txt_bind_status;
      TextView txtBindStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtBindStatus == null) {
        break missingId;
      }

      id = R.id.txt_bind_user;
      TextView txtBindUser = ViewBindings.findChildViewById(rootView, id);
      if (txtBindUser == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new FragmentThirdDetailBinding((ConstraintLayout) rootView, btnUnBound, imgLogo,
          txtBindStatus, txtBindUser);
    }
    // Only a break gets here, so id names the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
