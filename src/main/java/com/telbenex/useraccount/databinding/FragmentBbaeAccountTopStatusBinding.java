/*
 * Holds typed, non-null references to seven views of the fragment_bbae_account_top_status layout,
 * so callers need no findViewById calls. Both inflate overloads inflate the layout and then hand
 * its root to bind. bind can also be called directly on a tree inflated elsewhere. bind checks
 * each required id in field order and throws a NullPointerException naming the first one it cannot
 * find, so a returned binding has every field set.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.databinding.LayoutLivenessCheckTipsBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.view.BBAEAccountTopMessageView;
import com.evtedex.newstyle.widget.NavbarActionView;

public final class FragmentBbaeAccountTopStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavbarActionView accountHeaderActionView;

  @NonNull
  public final BBAEAccountTopMessageView accountOptionTopMessageView;

  @NonNull
  public final LayoutLivenessCheckTipsBinding accountTips;

  @NonNull
  public final BBAEAccountTopMessageView accountTopMessageView;

  @NonNull
  public final Button accountTopStatusRestrictBt;

  @NonNull
  public final TextView accountTopStatusTwoTvMsg;

  @NonNull
  public final TextView accountTopStatusTwoTvTitle;

  /**
   * Private so that instances come only from bind, which passes in views it has already checked
   * for null.
   */
  private FragmentBbaeAccountTopStatusBinding(@NonNull LinearLayout rootView,
      @NonNull NavbarActionView accountHeaderActionView,
      @NonNull BBAEAccountTopMessageView accountOptionTopMessageView,
      @NonNull LayoutLivenessCheckTipsBinding accountTips,
      @NonNull BBAEAccountTopMessageView accountTopMessageView,
      @NonNull Button accountTopStatusRestrictBt, @NonNull TextView accountTopStatusTwoTvMsg,
      @NonNull TextView accountTopStatusTwoTvTitle) {
    this.rootView = rootView;
    this.accountHeaderActionView = accountHeaderActionView;
    this.accountOptionTopMessageView = accountOptionTopMessageView;
    this.accountTips = accountTips;
    this.accountTopMessageView = accountTopMessageView;
    this.accountTopStatusRestrictBt = accountTopStatusRestrictBt;
    this.accountTopStatusTwoTvMsg = accountTopStatusTwoTvMsg;
    this.accountTopStatusTwoTvTitle = accountTopStatusTwoTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBbaeAccountTopStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBbaeAccountTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent, which is what bind needs. Parent, when given, only supplies the root's layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_bbae_account_top_status, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBbaeAccountTopStatusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A successful run returns from inside this block, so code after it runs only after a break,
    // with id still set to the lookup that failed.
    missingId: {
      id = R.id.account_header_action_view;
      NavbarActionView accountHeaderActionView = ViewBindings.findChildViewById(rootView, id);
      if (accountHeaderActionView == null) {
        break missingId;
      }

      id = R.id.account_option_top_message_view;
      BBAEAccountTopMessageView accountOptionTopMessageView = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionTopMessageView == null) {
        break missingId;
      }

      id = R.id.account_tips;
      View accountTips = ViewBindings.findChildViewById(rootView, id);
      if (accountTips == null) {
        break missingId;
      }
      // The nested binding, not the raw view, is what the accountTips field stores, which gives
      // access to the included layout's own views.
      LayoutLivenessCheckTipsBinding binding_accountTips = LayoutLivenessCheckTipsBinding.bind(accountTips);

      id = R.id.account_top_message_view;
      BBAEAccountTopMessageView accountTopMessageView = ViewBindings.findChildViewById(rootView, id);
      if (accountTopMessageView == null) {
        break missingId;
      }

      id = R.id.account_top_status_restrict_bt;
      Button accountTopStatusRestrictBt = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusRestrictBt == null) {
        break missingId;
      }

      id = R.id.account_top_status_two_tv_msg;
      TextView accountTopStatusTwoTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusTwoTvMsg == null) {
        break missingId;
      }

      id = R.id.account_top_status_two_tv_title;
      TextView accountTopStatusTwoTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusTwoTvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast to LinearLayout throws
      // ClassCastException if the root is some other kind of view.
      return new FragmentBbaeAccountTopStatusBinding((LinearLayout) rootView, accountHeaderActionView,
          accountOptionTopMessageView, binding_accountTips, accountTopMessageView,
          accountTopStatusRestrictBt, accountTopStatusTwoTvMsg, accountTopStatusTwoTvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // account_top_message_view is absent while the three views checked before it exist, id still
    // holds R.id.account_top_message_view and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
