/*
 * Binds the activity_verifyemail layout to typed fields for its hint text, button, error view and
 * frame container, with the ScrollView root returned by getRoot. Both inflate overloads end in
 * bind. bind resolves every child once and throws if any is absent, so each field of a built
 * binding is non-null.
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

public final class ActivityVerifyemailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView emaihint;

  @NonNull
  public final AccountButton mailcheckButton;

  @NonNull
  public final ErrorView mailcheckError;

  /**
   * Refers to the same ScrollView as rootView, since the layout's root carries this field's id;
   * bind fills it by casting the root instead of searching the children.
   */
  @NonNull
  public final ScrollView mailcheckRootlayout;

  @NonNull
  public final FrameLayout viewPager;

  private ActivityVerifyemailBinding(@NonNull ScrollView rootView, @NonNull TextView emaihint,
      @NonNull AccountButton mailcheckButton, @NonNull ErrorView mailcheckError,
      @NonNull ScrollView mailcheckRootlayout, @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.emaihint = emaihint;
    this.mailcheckButton = mailcheckButton;
    this.mailcheckError = mailcheckError;
    this.mailcheckRootlayout = mailcheckRootlayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyemailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyemailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the parent only supplies layout parameters. The
    // view is added by hand below, so a true flag with a null parent throws a NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_verifyemail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyemailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view in this
    // order. With mailcheck_error absent, the message ends in its resource name, such as
    // <package>:id/mailcheck_error.
    missingId: {
      id = R.id.emaihint;
      TextView emaihint = ViewBindings.findChildViewById(rootView, id);
      if (emaihint == null) {
        break missingId;
      }

      id = R.id.mailcheck_button;
      AccountButton mailcheckButton = ViewBindings.findChildViewById(rootView, id);
      if (mailcheckButton == null) {
        break missingId;
      }

      id = R.id.mailcheck_error;
      ErrorView mailcheckError = ViewBindings.findChildViewById(rootView, id);
      if (mailcheckError == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, before viewPager is even
      // checked.
      ScrollView mailcheckRootlayout = (ScrollView) rootView;

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityVerifyemailBinding((ScrollView) rootView, emaihint, mailcheckButton,
          mailcheckError, mailcheckRootlayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
