/*
 * Binds the activity_guide layout: a ConstraintLayout root holding two Buttons, three
 * LinearLayouts, an AgreementView, a FragmentContainerView, a ViewPager and a TextView. Both
 * inflate overloads end in bind, which resolves the nine children in a fixed order and throws a
 * NullPointerException naming the first id absent. Every field is final and set once in the
 * private constructor, so a binding can only be obtained through inflate or bind.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.userset.weight.AgreementView;
import com.evtedex.login.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button accountBottomLogin;

  @NonNull
  public final LinearLayout accountBottomLoginLn;

  @NonNull
  public final Button accountBottomRegister;

  @NonNull
  public final AgreementView avAgreement;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final FragmentContainerView fgAuth;

  @NonNull
  public final LinearLayout inLl;

  @NonNull
  public final ViewPager inViewpager;

  @NonNull
  public final TextView titleBarLeftImage;

  private ActivityGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button accountBottomLogin, @NonNull LinearLayout accountBottomLoginLn,
      @NonNull Button accountBottomRegister, @NonNull AgreementView avAgreement,
      @NonNull LinearLayout bottomContainer, @NonNull FragmentContainerView fgAuth,
      @NonNull LinearLayout inLl, @NonNull ViewPager inViewpager,
      @NonNull TextView titleBarLeftImage) {
    this.rootView = rootView;
    this.accountBottomLogin = accountBottomLogin;
    this.accountBottomLoginLn = accountBottomLoginLn;
    this.accountBottomRegister = accountBottomRegister;
    this.avAgreement = avAgreement;
    this.bottomContainer = bottomContainer;
    this.fgAuth = fgAuth;
    this.inLl = inLl;
    this.inViewpager = inViewpager;
    this.titleBarLeftImage = titleBarLeftImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only contributes layout params. With attachToParent true the
    // root is then added by hand, which requires a non-null parent; the returned binding still
    // wraps the inflated root.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id on the failing entry. If, say, both
    // fg_auth and in_viewpager are missing, only fg_auth is reported, because checking stops at
    // the first null.
    missingId: {
      id = R.id.account_bottom_login;
      Button accountBottomLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountBottomLogin == null) {
        break missingId;
      }

      id = R.id.account_bottom_login_ln;
      LinearLayout accountBottomLoginLn = ViewBindings.findChildViewById(rootView, id);
      if (accountBottomLoginLn == null) {
        break missingId;
      }

      id = R.id.account_bottom_register;
      Button accountBottomRegister = ViewBindings.findChildViewById(rootView, id);
      if (accountBottomRegister == null) {
        break missingId;
      }

      id = R.id.av_agreement;
      AgreementView avAgreement = ViewBindings.findChildViewById(rootView, id);
      if (avAgreement == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.fg_auth;
      FragmentContainerView fgAuth = ViewBindings.findChildViewById(rootView, id);
      if (fgAuth == null) {
        break missingId;
      }

      id = R.id.in_ll;
      LinearLayout inLl = ViewBindings.findChildViewById(rootView, id);
      if (inLl == null) {
        break missingId;
      }

      id = R.id.in_viewpager;
      ViewPager inViewpager = ViewBindings.findChildViewById(rootView, id);
      if (inViewpager == null) {
        break missingId;
      }

      id = R.id.titleBarLeftImage;
      TextView titleBarLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeftImage == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root is cast to ConstraintLayout, so a
      // root of another type fails here with a ClassCastException rather than the missing-view
      // error.
      return new ActivityGuideBinding((ConstraintLayout) rootView, accountBottomLogin,
          accountBottomLoginLn, accountBottomRegister, avAgreement, bottomContainer, fgAuth, inLl,
          inViewpager, titleBarLeftImage);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
