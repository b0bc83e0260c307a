/*
 * Binds the acitivty_share_container layout, a LinearLayout root holding two FrameLayouts, to
 * typed fields. inflate builds the root detached, optionally adds it to the parent, and hands it
 * to bind. bind resolves both frames by id or throws a NullPointerException naming the first
 * missing one.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class AcitivtyShareContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutShareContent;

  @NonNull
  public final FrameLayout shareStockBottomFl;

  private AcitivtyShareContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutShareContent, @NonNull FrameLayout shareStockBottomFl) {
    this.rootView = rootView;
    this.layoutShareContent = layoutShareContent;
    this.shareStockBottomFl = shareStockBottomFl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcitivtyShareContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcitivtyShareContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root. With attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.acitivty_share_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcitivtyShareContainerBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layout_share_content;
      FrameLayout layoutShareContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareContent == null) {
        break missingId;
      }

      // share_stock_bottom_fl is the same id that AcitivtyShareStockLayoutBinding looks up, and
      // each binding searches for it only within its own root.
      id = R.id.share_stock_bottom_fl;
      FrameLayout shareStockBottomFl = ViewBindings.findChildViewById(rootView, id);
      if (shareStockBottomFl == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new AcitivtyShareContainerBinding((LinearLayout) rootView, layoutShareContent,
          shareStockBottomFl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
