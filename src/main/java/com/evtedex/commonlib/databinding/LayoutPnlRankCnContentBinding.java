/*
 * Binds a share-card layout for PnL ranking content under a RelativeLayout root: text fields, an
 * image, a content LinearLayout, a separator and a ShareBottomView footer. inflate builds the tree
 * from the resource and calls bind. bind resolves all nine children by id in a fixed order, from
 * bottom_line through share_report_bottom. The binding is returned only when every child exists.
 * Otherwise NullPointerException names the first missing id, and children after it are not
 * searched.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.view.ShareBottomView;

public final class LayoutPnlRankCnContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying bottom_line binds here without a cast
   * failure.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView shareCommissionTotal;

  @NonNull
  public final TextView shareDateRange;

  @NonNull
  public final TextView shareDescription;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final LinearLayout sharePnlContentLayout;

  @NonNull
  public final TextView sharePnlPercent;

  @NonNull
  public final TextView shareRankDesc;

  /**
   * ShareBottomView is the project's own view class. The assignment in bind casts the found view
   * to it, so another class under share_report_bottom fails with ClassCastException.
   */
  @NonNull
  public final ShareBottomView shareReportBottom;

  private LayoutPnlRankCnContentBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull TextView shareCommissionTotal,
      @NonNull TextView shareDateRange, @NonNull TextView shareDescription,
      @NonNull ImageView shareImageView, @NonNull LinearLayout sharePnlContentLayout,
      @NonNull TextView sharePnlPercent, @NonNull TextView shareRankDesc,
      @NonNull ShareBottomView shareReportBottom) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.shareCommissionTotal = shareCommissionTotal;
    this.shareDateRange = shareDateRange;
    this.shareDescription = shareDescription;
    this.shareImageView = shareImageView;
    this.sharePnlContentLayout = sharePnlContentLayout;
    this.sharePnlPercent = sharePnlPercent;
    this.shareRankDesc = shareRankDesc;
    this.shareReportBottom = shareReportBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPnlRankCnContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPnlRankCnContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the call returns the inflated root.
    // attachToParent true requires a non-null parent, since addView is called on it below.
    View root = inflater.inflate(R.layout.layout_pnl_rank_cn_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPnlRankCnContentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Example: if share_image_view is the only absent child, the four lookups before it succeed,
    // id then holds R.id.share_image_view, and the break skips the remaining four lookups.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.share_commission_total;
      TextView shareCommissionTotal = ViewBindings.findChildViewById(rootView, id);
      if (shareCommissionTotal == null) {
        break missingId;
      }

      id = R.id.share_date_range;
      TextView shareDateRange = ViewBindings.findChildViewById(rootView, id);
      if (shareDateRange == null) {
        break missingId;
      }

      id = R.id.share_description;
      TextView shareDescription = ViewBindings.findChildViewById(rootView, id);
      if (shareDescription == null) {
        break missingId;
      }

      id = R.id.share_image_view;
      ImageView shareImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareImageView == null) {
        break missingId;
      }

      id = R.id.share_pnl_content_layout;
      LinearLayout sharePnlContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePnlContentLayout == null) {
        break missingId;
      }

      id = R.id.share_pnl_percent;
      TextView sharePnlPercent = ViewBindings.findChildViewById(rootView, id);
      if (sharePnlPercent == null) {
        break missingId;
      }

      id = R.id.share_rank_desc;
      TextView shareRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (shareRankDesc == null) {
        break missingId;
      }

      // Checked last, so its absence is reported only when all eight earlier children were found.
      id = R.id.share_report_bottom;
      ShareBottomView shareReportBottom = ViewBindings.findChildViewById(rootView, id);
      if (shareReportBottom == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a RelativeLayout fails here only after
      // all nine lookups succeed.
      return new LayoutPnlRankCnContentBinding((RelativeLayout) rootView, bottomLine,
          shareCommissionTotal, shareDateRange, shareDescription, shareImageView,
          sharePnlContentLayout, sharePnlPercent, shareRankDesc, shareReportBottom);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
