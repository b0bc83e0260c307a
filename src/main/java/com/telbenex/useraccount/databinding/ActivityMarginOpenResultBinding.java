/*
 * Binds the activity_margin_open_result layout, a RelativeLayout root that holds an AccountButton
 * and an image view, and exposes them as non-null public fields. Both inflate overloads hand the
 * inflated root to bind. bind finds the button first and then the image. It either returns a
 * filled binding or throws a NullPointerException naming the first id it did not find.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityMarginOpenResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton marginResultNextBt;

  @NonNull
  public final ImageView marginResultSuccessIv;

  private ActivityMarginOpenResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton marginResultNextBt, @NonNull ImageView marginResultSuccessIv) {
    this.rootView = rootView;
    this.marginResultNextBt = marginResultNextBt;
    this.marginResultSuccessIv = marginResultSuccessIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarginOpenResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarginOpenResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root and not the parent. Attaching
    // is done by hand below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_margin_open_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarginOpenResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the failed lookup. If both views are missing, only the button's id
    // is reported, because it is searched first.
    missingId: {
      id = R.id.margin_result_next_bt;
      AccountButton marginResultNextBt = ViewBindings.findChildViewById(rootView, id);
      if (marginResultNextBt == null) {
        break missingId;
      }

      id = R.id.margin_result_success_iv;
      ImageView marginResultSuccessIv = ViewBindings.findChildViewById(rootView, id);
      if (marginResultSuccessIv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after both lookups succeed, and a root of
      // another type throws ClassCastException.
      return new ActivityMarginOpenResultBinding((RelativeLayout) rootView, marginResultNextBt,
          marginResultSuccessIv);
    }
    // The id is turned into its full resource name so the exception message names the missing view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
