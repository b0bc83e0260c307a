/*
 * Holds typed references to the views of the accountbutton_layout resource, whose root is a
 * RelativeLayout. The inflate overloads build the view tree and pass the root to bind. bind
 * resolves four required children by id and throws a NullPointerException naming the first one it
 * cannot find, so a binding never exists with a missing view.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class AccountbuttonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountbuttonLoadinglayout;

  @NonNull
  public final TextView accountbuttonLoadingtext;

  @NonNull
  public final ProgressBar accountbuttonProgressbar;

  @NonNull
  public final TextView accountbuttonText;

  /**
   * Refers to the same object as rootView, because bind sets it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutBackground;

  private AccountbuttonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountbuttonLoadinglayout,
      @NonNull TextView accountbuttonLoadingtext, @NonNull ProgressBar accountbuttonProgressbar,
      @NonNull TextView accountbuttonText, @NonNull RelativeLayout layoutBackground) {
    this.rootView = rootView;
    this.accountbuttonLoadinglayout = accountbuttonLoadinglayout;
    this.accountbuttonLoadingtext = accountbuttonLoadingtext;
    this.accountbuttonProgressbar = accountbuttonProgressbar;
    this.accountbuttonText = accountbuttonText;
    this.layoutBackground = layoutBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountbuttonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes are not turned into LayoutParams and
    // the view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountbuttonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned view is the layout's own root, which is what bind
    // must receive. Attaching through the inflater would return the parent instead. If
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.accountbutton_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountbuttonLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, so when several views are missing the error names
      // the earliest. For example, a layout lacking both accountbutton_progressbar and
      // accountbutton_text reports accountbutton_progressbar.
      id = R.id.accountbutton_loadinglayout;
      LinearLayout accountbuttonLoadinglayout = ViewBindings.findChildViewById(rootView, id);
      if (accountbuttonLoadinglayout == null) {
        break missingId;
      }

      id = R.id.accountbutton_loadingtext;
      TextView accountbuttonLoadingtext = ViewBindings.findChildViewById(rootView, id);
      if (accountbuttonLoadingtext == null) {
        break missingId;
      }

      id = R.id.accountbutton_progressbar;
      ProgressBar accountbuttonProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (accountbuttonProgressbar == null) {
        break missingId;
      }

      id = R.id.accountbutton_text;
      TextView accountbuttonText = ViewBindings.findChildViewById(rootView, id);
      if (accountbuttonText == null) {
        break missingId;
      }

      // Assumes the root itself is a RelativeLayout. Any other root type fails here with
      // ClassCastException rather than with the missing-view error.
      RelativeLayout layoutBackground = (RelativeLayout) rootView;

      return new AccountbuttonLayoutBinding((RelativeLayout) rootView, accountbuttonLoadinglayout,
          accountbuttonLoadingtext, accountbuttonProgressbar, accountbuttonText, layoutBackground);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName turns it
    // into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
