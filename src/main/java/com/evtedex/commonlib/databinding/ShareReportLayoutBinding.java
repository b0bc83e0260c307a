/*
 * Gives typed access to the views of the share_report_layout resource. inflate builds the tree and
 * passes its root to bind. bind looks up each required child by id in a fixed order. It either
 * returns a binding holding the references or throws, naming the first id it could not find. The
 * root must be a RelativeLayout, and three of the held views are ViewStub placeholders that
 * callers inflate later.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ShareReportLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView shareReportIvReal;

  @NonNull
  public final RelativeLayout shareReportRealIvRl;

  /**
   * A ViewStub removes itself from its parent when inflated, so each of these three can be
   * inflated only once. A later bind on the same root finds the stub id only if the inflated view
   * takes that id over.
   */
  @NonNull
  public final ViewStub vsShareContent;

  @NonNull
  public final ViewStub vsShareContentEn;

  @NonNull
  public final ViewStub vsShareContentTitleEn;

  private ShareReportLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView shareReportIvReal, @NonNull RelativeLayout shareReportRealIvRl,
      @NonNull ViewStub vsShareContent, @NonNull ViewStub vsShareContentEn,
      @NonNull ViewStub vsShareContentTitleEn) {
    this.rootView = rootView;
    this.shareReportIvReal = shareReportIvReal;
    this.shareReportRealIvRl = shareReportRealIvRl;
    this.vsShareContent = vsShareContent;
    this.vsShareContentEn = vsShareContentEn;
    this.vsShareContentTitleEn = vsShareContentTitleEn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareReportLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the root element, and the
    // tree stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReportLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false here and done by addView below, while the parent still supplies the
    // root's layout params. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.share_report_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReportLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so a break leaves it at the failing id. If
    // share_report_iv_real is found but share_report_real_iv_rl is not, id ends as
    // R.id.share_report_real_iv_rl.
    missingId: {
      id = R.id.share_report_iv_real;
      ImageView shareReportIvReal = ViewBindings.findChildViewById(rootView, id);
      if (shareReportIvReal == null) {
        break missingId;
      }

      id = R.id.share_report_real_iv_rl;
      RelativeLayout shareReportRealIvRl = ViewBindings.findChildViewById(rootView, id);
      if (shareReportRealIvRl == null) {
        break missingId;
      }

      id = R.id.vs_share_content;
      ViewStub vsShareContent = ViewBindings.findChildViewById(rootView, id);
      if (vsShareContent == null) {
        break missingId;
      }

      id = R.id.vs_share_content_en;
      ViewStub vsShareContentEn = ViewBindings.findChildViewById(rootView, id);
      if (vsShareContentEn == null) {
        break missingId;
      }

      id = R.id.vs_share_content_title_en;
      ViewStub vsShareContentTitleEn = ViewBindings.findChildViewById(rootView, id);
      if (vsShareContentTitleEn == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ShareReportLayoutBinding((RelativeLayout) rootView, shareReportIvReal,
          shareReportRealIvRl, vsShareContent, vsShareContentEn, vsShareContentTitleEn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
