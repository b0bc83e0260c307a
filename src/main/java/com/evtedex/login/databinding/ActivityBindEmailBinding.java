/*
 * Binds the activity_bind_email layout, whose ScrollView root holds an AccountButton, an
 * ErrorView, a TextView and a FrameLayout. inflate delegates to bind, which checks the children in
 * this order: mail button, error view, top message, frame. It stops at the first absent child with
 * a NullPointerException naming it. The root is exposed twice, through getRoot and as
 * mailcheckRootlayout, and both are the same object.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;

public final class ActivityBindEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountButton mailButton;

  @NonNull
  public final ErrorView mailcheckError;

  @NonNull
  public final ScrollView mailcheckRootlayout;

  @NonNull
  public final TextView topmsg;

  @NonNull
  public final FrameLayout viewPager;

  private ActivityBindEmailBinding(@NonNull ScrollView rootView,
      @NonNull AccountButton mailButton, @NonNull ErrorView mailcheckError,
      @NonNull ScrollView mailcheckRootlayout, @NonNull TextView topmsg,
      @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.mailButton = mailButton;
    this.mailcheckError = mailcheckError;
    this.mailcheckRootlayout = mailcheckRootlayout;
    this.topmsg = topmsg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the root's layout params without
    // adding it. The later addView keeps the bound view as the inflated root rather than parent.
    View root = inflater.inflate(R.layout.activity_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindEmailBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id set to the failing id. For example, if only the error
    // view is absent, the thrown message names mailcheck_error.
    missingId: {
      id = R.id.mail_button;
      AccountButton mailButton = ViewBindings.findChildViewById(rootView, id);
      if (mailButton == null) {
        break missingId;
      }

      id = R.id.mailcheck_error;
      ErrorView mailcheckError = ViewBindings.findChildViewById(rootView, id);
      if (mailcheckError == null) {
        break missingId;
      }

      // Taken from rootView by cast because this id belongs to the root, which the child search
      // does not visit.
      ScrollView mailcheckRootlayout = (ScrollView) rootView;

      id = R.id.topmsg;
      TextView topmsg = ViewBindings.findChildViewById(rootView, id);
      if (topmsg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityBindEmailBinding((ScrollView) rootView, mailButton, mailcheckError,
          mailcheckRootlayout, topmsg, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
