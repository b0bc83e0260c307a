/*
 * Binds the no-data layout, whose RelativeLayout root is also exposed as nodataLayout, to a typed
 * reference for its text view. With a single child lookup, bind needs no labeled block and throws
 * directly when the text view is missing.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ActivityNodataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because the layout root is this view.
   */
  @NonNull
  public final RelativeLayout nodataLayout;

  @NonNull
  public final TextView nodataTx;

  private ActivityNodataBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout nodataLayout, @NonNull TextView nodataTx) {
    this.rootView = rootView;
    this.nodataLayout = nodataLayout;
    this.nodataTx = nodataTx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNodataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNodataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since the root is added to it directly.
    View root = inflater.inflate(R.layout.activity_nodata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNodataBinding bind(@NonNull View rootView) {
    // The cast happens first, so a root that is not a RelativeLayout throws ClassCastException
    // before the text view is checked.
    RelativeLayout nodataLayout = (RelativeLayout) rootView;

    int id = R.id.nodata_tx;
    TextView nodataTx = ViewBindings.findChildViewById(rootView, id);
    if (nodataTx == null) {
      // getResourceName gives the full package:id/name form of nodata_tx for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityNodataBinding((RelativeLayout) rootView, nodataLayout, nodataTx);
  }
}
