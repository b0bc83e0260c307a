/*
 * Gives typed access to the sharelayout layout: a LinearLayout root holding an AccountButton and a
 * nested LinearLayout found by id. inflate inflates the layout and passes the root to bind. bind
 * either returns a binding with both views or throws NullPointerException naming the first id it
 * could not find.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class SharelayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the project's AccountButton. A view of another class under this id throws
   * ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final AccountButton shareCancle;

  @NonNull
  public final LinearLayout sharePopLn;

  private SharelayoutBinding(@NonNull LinearLayout rootView, @NonNull AccountButton shareCancle,
      @NonNull LinearLayout sharePopLn) {
    this.rootView = rootView;
    this.shareCancle = shareCancle;
    this.sharePopLn = sharePopLn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and adds the root to parent only when asked. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.sharelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharelayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked before share_pop_ln, so when both are absent only share_cancle is reported.
      id = R.id.share_cancle;
      AccountButton shareCancle = ViewBindings.findChildViewById(rootView, id);
      if (shareCancle == null) {
        break missingId;
      }

      id = R.id.share_pop_ln;
      LinearLayout sharePopLn = ViewBindings.findChildViewById(rootView, id);
      if (sharePopLn == null) {
        break missingId;
      }

      // The root cast happens only after both lookups, so a non-LinearLayout root fails here with
      // ClassCastException.
      return new SharelayoutBinding((LinearLayout) rootView, shareCancle, sharePopLn);
    }
    // Reached only by a break, so id holds the first missing view's id, and getResourceName turns
    // it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
