/*
 * Holds typed references to the three TextViews of the f10_circulate_shareholder layout under a
 * RelativeLayout root. inflate creates the tree and hands it to bind. bind searches below the
 * given root for each id in a fixed order and stops at the first one it cannot find. An instance
 * can only be obtained from bind, so all of its fields are non-null.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class F10CirculateShareholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView shareholderChange;

  @NonNull
  public final TextView shareholderName;

  @NonNull
  public final TextView shareholderRatio;

  private F10CirculateShareholderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView shareholderChange, @NonNull TextView shareholderName,
      @NonNull TextView shareholderRatio) {
    this.rootView = rootView;
    this.shareholderChange = shareholderChange;
    this.shareholderName = shareholderName;
    this.shareholderRatio = shareholderRatio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F10CirculateShareholderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is attached nowhere and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F10CirculateShareholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. Any attaching happens through addView below,
    // which fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.f10_circulate_shareholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F10CirculateShareholderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and later views are not searched once one is missing.
    missingId: {
      id = R.id.shareholder_change;
      TextView shareholderChange = ViewBindings.findChildViewById(rootView, id);
      if (shareholderChange == null) {
        break missingId;
      }

      id = R.id.shareholder_name;
      TextView shareholderName = ViewBindings.findChildViewById(rootView, id);
      if (shareholderName == null) {
        break missingId;
      }

      id = R.id.shareholder_ratio;
      TextView shareholderRatio = ViewBindings.findChildViewById(rootView, id);
      if (shareholderRatio == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a RelativeLayout throws
      // ClassCastException here, only after all three lookups succeed.
      return new F10CirculateShareholderBinding((RelativeLayout) rootView, shareholderChange,
          shareholderName, shareholderRatio);
    }
    // Reached only through a break; getResourceName turns the saved int id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
