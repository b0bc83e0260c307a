/*
 * Holds typed references to the views of the activity_helpcenter layout, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up each required child by id, stops at the first one it cannot find and throws
 * with that id's resource name; otherwise it returns one instance whose fields are all final. The
 * root ConstraintLayout is kept twice, as rootView and as accountHelpLayout, and seven child views
 * are exposed as public fields.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.tile.ListTile;

public final class ActivityHelpcenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as accountHelpLayout, because bind casts the one
   * root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListTile aboutUs;

  @NonNull
  public final ListTile accountChargestandard;

  /**
   * Not a child lookup: bind assigns the root itself here, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout accountHelpLayout;

  @NonNull
  public final ListTile accountHelpcenter;

  @NonNull
  public final ListTile agreementRl;

  @NonNull
  public final FrameLayout framelayoutBottomContainer;

  @NonNull
  public final ListTile netDiagnosis;

  @NonNull
  public final ListTile switchDomain;

  /**
   * Private, so instances come only from bind, after every required view has been found non-null.
   */
  private ActivityHelpcenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListTile aboutUs, @NonNull ListTile accountChargestandard,
      @NonNull ConstraintLayout accountHelpLayout, @NonNull ListTile accountHelpcenter,
      @NonNull ListTile agreementRl, @NonNull FrameLayout framelayoutBottomContainer,
      @NonNull ListTile netDiagnosis, @NonNull ListTile switchDomain) {
    this.rootView = rootView;
    this.aboutUs = aboutUs;
    this.accountChargestandard = accountChargestandard;
    this.accountHelpLayout = accountHelpLayout;
    this.accountHelpcenter = accountHelpcenter;
    this.agreementRl = agreementRl;
    this.framelayoutBottomContainer = framelayoutBottomContainer;
    this.netDiagnosis = netDiagnosis;
    this.switchDomain = switchDomain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpcenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the returned View is the layout root rather
    // than the parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_helpcenter, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpcenterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the view
    // that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.about_us;
      ListTile aboutUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutUs == null) {
        break missingId;
      }

      id = R.id.account_chargestandard;
      ListTile accountChargestandard = ViewBindings.findChildViewById(rootView, id);
      if (accountChargestandard == null) {
        break missingId;
      }

      // No id lookup here; a root that is not a ConstraintLayout throws ClassCastException at this
      // cast.
      ConstraintLayout accountHelpLayout = (ConstraintLayout) rootView;

      id = R.id.account_helpcenter;
      ListTile accountHelpcenter = ViewBindings.findChildViewById(rootView, id);
      if (accountHelpcenter == null) {
        break missingId;
      }

      id = R.id.agreement_rl;
      ListTile agreementRl = ViewBindings.findChildViewById(rootView, id);
      if (agreementRl == null) {
        break missingId;
      }

      id = R.id.framelayout_bottom_container;
      FrameLayout framelayoutBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutBottomContainer == null) {
        break missingId;
      }

      id = R.id.net_diagnosis;
      ListTile netDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosis == null) {
        break missingId;
      }

      id = R.id.switch_domain;
      ListTile switchDomain = ViewBindings.findChildViewById(rootView, id);
      if (switchDomain == null) {
        break missingId;
      }

      return new ActivityHelpcenterBinding((ConstraintLayout) rootView, aboutUs,
          accountChargestandard, accountHelpLayout, accountHelpcenter, agreementRl,
          framelayoutBottomContainer, netDiagnosis, switchDomain);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing about_us tile yields a message ending in id/about_us.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
