/*
 * Binds the activity_editpwd layout, a ScrollView root with an AccountButton, an ErrorView and a
 * FrameLayout. inflate passes through to bind, which resolves the button, the error view and the
 * frame in that order. It throws a NullPointerException naming the first id it cannot find.
 * editpwdRootlayout and getRoot give the same ScrollView.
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
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;

public final class ActivityEditpwdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountButton editpwdButton;

  @NonNull
  public final ErrorView editpwdError;

  @NonNull
  public final ScrollView editpwdRootlayout;

  @NonNull
  public final FrameLayout viewPager;

  private ActivityEditpwdBinding(@NonNull ScrollView rootView,
      @NonNull AccountButton editpwdButton, @NonNull ErrorView editpwdError,
      @NonNull ScrollView editpwdRootlayout, @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.editpwdButton = editpwdButton;
    this.editpwdError = editpwdError;
    this.editpwdRootlayout = editpwdRootlayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only supplies layout params to the inflated root. A true
    // attachToParent then adds the root manually, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_editpwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditpwdBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still on the view it searched for. For example,
    // if the button is found but the error view is not, the message names editpwd_error.
    missingId: {
      id = R.id.editpwd_button;
      AccountButton editpwdButton = ViewBindings.findChildViewById(rootView, id);
      if (editpwdButton == null) {
        break missingId;
      }

      id = R.id.editpwd_error;
      ErrorView editpwdError = ViewBindings.findChildViewById(rootView, id);
      if (editpwdError == null) {
        break missingId;
      }

      // Cast from rootView because the root itself carries this id, and child lookups never return
      // the root.
      ScrollView editpwdRootlayout = (ScrollView) rootView;

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityEditpwdBinding((ScrollView) rootView, editpwdButton, editpwdError,
          editpwdRootlayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
