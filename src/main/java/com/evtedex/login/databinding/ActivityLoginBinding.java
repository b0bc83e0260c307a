/*
 * Wraps the views of the activity_login layout in one object that has a typed, non-null field for
 * each required view. Callers either use one of the two inflate overloads, which both end in bind,
 * or pass an already inflated root straight to bind. bind looks up each required child in a fixed
 * order. It then either builds the binding through the private constructor or throws naming the
 * first absent view, so a constructed instance always holds every view.
 */
package com.evtedex.login.databinding;

import a.bbae.weight.custom.WrapContentViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton loginButton;

  @NonNull
  public final ErrorView loginError;

  @NonNull
  public final ScrollView loginRootLayout;

  @NonNull
  public final TextView loginWithxiaomi;

  @NonNull
  public final BbaestockViewPagerIndicator registerIndicator;

  @NonNull
  public final WrapContentViewPager viewPager;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument.
   */
  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull AccountButton loginButton,
      @NonNull ErrorView loginError, @NonNull ScrollView loginRootLayout,
      @NonNull TextView loginWithxiaomi, @NonNull BbaestockViewPagerIndicator registerIndicator,
      @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginError = loginError;
    this.loginRootLayout = loginRootLayout;
    this.loginWithxiaomi = loginWithxiaomi;
    this.registerIndicator = registerIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout's root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches the view itself; the addView
    // below does that, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first missing view. For example, if login_button exists but login_error does not, id
    // ends as R.id.login_error and no later view is searched.
    missingId: {
      id = R.id.login_button;
      AccountButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_error;
      ErrorView loginError = ViewBindings.findChildViewById(rootView, id);
      if (loginError == null) {
        break missingId;
      }

      id = R.id.login_rootLayout;
      ScrollView loginRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginRootLayout == null) {
        break missingId;
      }

      id = R.id.login_withxiaomi;
      TextView loginWithxiaomi = ViewBindings.findChildViewById(rootView, id);
      if (loginWithxiaomi == null) {
        break missingId;
      }

      id = R.id.register_indicator;
      BbaestockViewPagerIndicator registerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (registerIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new ActivityLoginBinding((RelativeLayout) rootView, loginButton, loginError,
          loginRootLayout, loginWithxiaomi, registerIndicator, viewPager);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/name
    // form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
