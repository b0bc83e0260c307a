/*
 * Binds the layout_share_symbol_pnl_content resource, whose root is a RelativeLayout, to twelve
 * typed fields. These cover a divider view, two guidelines, an image, a nested ConstraintLayout, a
 * ShareBottomView and several texts. inflate builds the tree from the resource and passes its root
 * to bind. bind finds each view by ID below the root in a fixed order and stops at the first one
 * absent, throwing a NullPointerException with its name. Only when all twelve are found is an
 * instance built, so every public field is non-null once the binding exists.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.share.view.ShareBottomView;

public final class LayoutShareSymbolPnlContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class with the bottom_line ID satisfies bind; no narrower
   * cast happens for this field.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final Guideline guideLineRight;

  @NonNull
  public final TextView shareCommissionTotal;

  @NonNull
  public final TextView shareDateRange;

  @NonNull
  public final TextView shareDescription;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final ConstraintLayout sharePnlContentLayout;

  @NonNull
  public final TextView sharePnlPercent;

  /**
   * ShareBottomView is a view class of this library; bind requires share_report_bottom to be of
   * that type.
   */
  @NonNull
  public final ShareBottomView shareReportBottom;

  @NonNull
  public final TextView shareSymbolCode;

  @NonNull
  public final TextView shareSymbolName;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private LayoutShareSymbolPnlContentBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull Guideline guideLineLeft, @NonNull Guideline guideLineRight,
      @NonNull TextView shareCommissionTotal, @NonNull TextView shareDateRange,
      @NonNull TextView shareDescription, @NonNull ImageView shareImageView,
      @NonNull ConstraintLayout sharePnlContentLayout, @NonNull TextView sharePnlPercent,
      @NonNull ShareBottomView shareReportBottom, @NonNull TextView shareSymbolCode,
      @NonNull TextView shareSymbolName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.guideLineLeft = guideLineLeft;
    this.guideLineRight = guideLineRight;
    this.shareCommissionTotal = shareCommissionTotal;
    this.shareDateRange = shareDateRange;
    this.shareDescription = shareDescription;
    this.shareImageView = shareImageView;
    this.sharePnlContentLayout = sharePnlContentLayout;
    this.sharePnlPercent = sharePnlPercent;
    this.shareReportBottom = shareReportBottom;
    this.shareSymbolCode = shareSymbolCode;
    this.shareSymbolName = shareSymbolName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareSymbolPnlContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareSymbolPnlContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's RelativeLayout root, which bind
    // casts. A non-null parent still shapes the root's layout params, and addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_share_symbol_pnl_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareSymbolPnlContentBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID that failed. With twelve
    // checks, a tree missing several IDs reports only the earliest in this order.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.guide_line_left;
      // The generic lookup casts its result to the declared type. A view with this ID that is not
      // a Guideline therefore throws a ClassCastException instead of producing the missing-ID
      // message.
      Guideline guideLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLineLeft == null) {
        break missingId;
      }

      id = R.id.guide_line_right;
      Guideline guideLineRight = ViewBindings.findChildViewById(rootView, id);
      if (guideLineRight == null) {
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
      // The nested ConstraintLayout is found by ID like any other child, unlike the root, which is
      // taken by the cast below.
      ConstraintLayout sharePnlContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharePnlContentLayout == null) {
        break missingId;
      }

      id = R.id.share_pnl_percent;
      TextView sharePnlPercent = ViewBindings.findChildViewById(rootView, id);
      if (sharePnlPercent == null) {
        break missingId;
      }

      id = R.id.share_report_bottom;
      ShareBottomView shareReportBottom = ViewBindings.findChildViewById(rootView, id);
      if (shareReportBottom == null) {
        break missingId;
      }

      id = R.id.share_symbol_code;
      TextView shareSymbolCode = ViewBindings.findChildViewById(rootView, id);
      if (shareSymbolCode == null) {
        break missingId;
      }

      id = R.id.share_symbol_name;
      TextView shareSymbolName = ViewBindings.findChildViewById(rootView, id);
      if (shareSymbolName == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws a ClassCastException once
      // all lookups have passed.
      return new LayoutShareSymbolPnlContentBinding((RelativeLayout) rootView, bottomLine,
          guideLineLeft, guideLineRight, shareCommissionTotal, shareDateRange, shareDescription,
          shareImageView, sharePnlContentLayout, sharePnlPercent, shareReportBottom, shareSymbolCode,
          shareSymbolName);
    }
    // Turns the int ID into its package:type/entry name so the message identifies which of the
    // twelve views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
