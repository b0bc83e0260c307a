/*
 * Binds the views of the activity_login_new layout, whose root is a ScrollView, into typed fields.
 * Both inflate overloads inflate the layout and hand the root to bind. bind resolves the login
 * button, segmented control, forgot-password text and view pager, and throws with the name of the
 * first one absent. loginRootLayout and rootView refer to the same ScrollView object.
 */
package com.evtedex.login.databinding;

import a.bbae.weight.custom.WrapContentViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.login.R;
import com.evtedex.newstyle.weight.custom.SegmentedControl;

public final class ActivityLoginNewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountButton loginButton;

  @NonNull
  public final ScrollView loginRootLayout;

  @NonNull
  public final SegmentedControl segmentedControl;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final WrapContentViewPager viewPager;

  private ActivityLoginNewBinding(@NonNull ScrollView rootView, @NonNull AccountButton loginButton,
      @NonNull ScrollView loginRootLayout, @NonNull SegmentedControl segmentedControl,
      @NonNull TextView tvForgetPassword, @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginRootLayout = loginRootLayout;
    this.segmentedControl = segmentedControl;
    this.tvForgetPassword = tvForgetPassword;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below runs only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_login_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginNewBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported: if both segmented_control and viewPager are
    // absent, only segmented_control appears in the message.
    missingId: {
      id = R.id.login_button;
      AccountButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The layout root carries this id itself, so the root is cast rather than searched for among
      // its children; the cast fails if the root is not a ScrollView.
      ScrollView loginRootLayout = (ScrollView) rootView;

      id = R.id.segmented_control;
      SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView and loginRootLayout are passed the same object, so either field reaches the root.
      return new ActivityLoginNewBinding((ScrollView) rootView, loginButton, loginRootLayout,
          segmentedControl, tvForgetPassword, viewPager);
    }
    // id still holds the view whose lookup returned null when control breaks out to here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
