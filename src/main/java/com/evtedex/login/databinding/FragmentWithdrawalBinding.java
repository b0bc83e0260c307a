/*
 * Binds the fragment_withdrawal layout: a ConstraintLayout root with an AccountButton, an
 * ImageView, a Space and two TextViews. inflate inflates the layout detached, attaches it only
 * when asked, and hands the root to bind. bind resolves the five child views by id in field order
 * and constructs the binding only when every one is present; otherwise it throws, naming the first
 * missing id. Every public field is therefore non-null once a binding exists.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;

public final class FragmentWithdrawalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton btnNext;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Typed as the androidx.legacy Space, so the view with this id must be of that class; the lookup
   * result is cast to this type when assigned.
   */
  @NonNull
  public final Space spaceLogoBottom;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final TextView txtTipsMain;

  /**
   * Private so instances are created only by bind once all five lookups succeed.
   */
  private FragmentWithdrawalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnNext, @NonNull ImageView ivLogo, @NonNull Space spaceLogoBottom,
      @NonNull TextView tvTipsOne, @NonNull TextView txtTipsMain) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivLogo = ivLogo;
    this.spaceLogoBottom = spaceLogoBottom;
    this.tvTipsOne = tvTipsOne;
    this.txtTipsMain = txtTipsMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the XML root's layout parameters are not applied and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the root, not the parent, which is what bind
    // needs; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_withdrawal, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Order btn_next, iv_logo, space_logo_bottom, tv_tips_one, txt_tips_main decides which id is
    // reported. If iv_logo and txt_tips_main are both missing, iv_logo is named.
    missingId: {
      id = R.id.btn_next;
      AccountButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.space_logo_bottom;
      Space spaceLogoBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceLogoBottom == null) {
        break missingId;
      }

      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.txt_tips_main;
      TextView txtTipsMain = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsMain == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentWithdrawalBinding((ConstraintLayout) rootView, btnNext, ivLogo,
          spaceLogoBottom, tvTipsOne, txtTipsMain);
    }
    // Only reached through a break; id is the first failed lookup, and its resource name makes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
