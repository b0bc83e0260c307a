/*
 * Binds the activity_bind_mobile layout, a ScrollView root holding an AccountButton and a
 * FrameLayout. inflate forwards to bind, which resolves the button first and the frame second. It
 * throws a NullPointerException naming whichever id it cannot find. mobilecheckRootlayout is the
 * root ScrollView itself, which getRoot also returns.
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

public final class ActivityBindMobileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountButton mobileButton;

  @NonNull
  public final ScrollView mobilecheckRootlayout;

  @NonNull
  public final FrameLayout viewPager;

  private ActivityBindMobileBinding(@NonNull ScrollView rootView,
      @NonNull AccountButton mobileButton, @NonNull ScrollView mobilecheckRootlayout,
      @NonNull FrameLayout viewPager) {
    this.rootView = rootView;
    this.mobileButton = mobileButton;
    this.mobilecheckRootlayout = mobilecheckRootlayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater only borrows parent for layout params. Adding the view
    // afterwards means the inflated root is what gets bound, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMobileBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label keeps the last assigned id. So if only the frame is absent, the
    // message names the viewPager id, not the button's.
    missingId: {
      id = R.id.mobile_button;
      AccountButton mobileButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileButton == null) {
        break missingId;
      }

      // Cast from the root because this field is the root view, which a child lookup would not
      // return.
      ScrollView mobilecheckRootlayout = (ScrollView) rootView;

      id = R.id.viewPager;
      FrameLayout viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityBindMobileBinding((ScrollView) rootView, mobileButton,
          mobilecheckRootlayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
