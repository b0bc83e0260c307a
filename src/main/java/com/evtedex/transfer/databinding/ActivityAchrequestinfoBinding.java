/*
 * Binds the activity_achrequestinfo layout, whose root RelativeLayout is exposed both by getRoot()
 * and as the rel field. inflate creates the view and hands it to bind, and bind can also wrap a
 * view that was inflated elsewhere.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.transfer.R;

public final class ActivityAchrequestinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout rel;

  private ActivityAchrequestinfoBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout rel) {
    this.root = root;
    this.rel = rel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAchrequestinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAchrequestinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it;
    // addView below attaches only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_achrequestinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAchrequestinfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rel is the root itself; a root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout rel = (RelativeLayout) rootView;

    return new ActivityAchrequestinfoBinding((RelativeLayout) rootView, rel);
  }
}
