/*
 * Binds the activity_bind_email_new layout, a ScrollView root with an AccountButton and a
 * FrameLayout below it. Both inflate overloads end in bind, which looks up the button and then the
 * frame. It throws a NullPointerException that names the first id not found. mailcheckRootlayout
 * and getRoot return the same ScrollView.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;

public final class ActivityBindEmailNewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountButton mailButton;

  @NonNull
  public final ScrollView mailcheckRootlayout;

  @NonNull
  public final FrameLayout viewPager;

  private ActivityBindEmailNewBinding(@NonNull ScrollView rootView,
      @NonNull AccountButton mailButton, @NonNull ScrollView mailcheckRootlayout,
      @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.mailButton = mailButton;
    this.mailcheckRootlayout = mailcheckRootlayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation lets parent provide layout params only. When attachToParent is true the
    // root is added manually, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_bind_email_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailNewBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break skips the constructor. id still holds the id just searched, and
    // it is resolved to its resource name for the error.
    missingId: {
      id = R.id.mail_button;
      AccountButton mailButton = ViewBindings.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }

      // The root carries this id itself, so it is cast instead of searched; the child search
      // covers only descendants.
      ScrollView mailcheckRootlayout = (ScrollView) rootView;

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityBindEmailNewBinding((ScrollView) rootView, mailButton,
          mailcheckRootlayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
