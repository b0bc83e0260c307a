/*
 * Gives typed access to the eleven views of the share_report_layout_content resource under a
 * RelativeLayout root. The views are a divider, two guidelines, a ShareBottomView, three bottom
 * text views, a ConstraintLayout, an image, a subtitle and a title. inflate builds the tree and
 * hands its root to bind. bind resolves all eleven ids in a fixed order and either returns a
 * binding or throws on the first absent one. Every field is final, so a binding always points at
 * the views found when bind ran.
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

public final class ShareReportLayoutContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as plain View, so any view class under bottom_line passes. The typed fields below need a
   * view of a matching class, or the assignment in bind throws ClassCastException instead of
   * taking the break path.
   */
  @NonNull
  public final View bottomLine;

  /**
   * Guidelines draw nothing, but both must still be present under their ids for bind to succeed.
   */
  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final Guideline guideLineRight;

  @NonNull
  public final ShareBottomView shareReportBottom;

  @NonNull
  public final TextView shareReportBottomOne;

  @NonNull
  public final TextView shareReportBottomThree;

  @NonNull
  public final TextView shareReportBottomTwo;

  @NonNull
  public final ConstraintLayout shareReportContentLn;

  @NonNull
  public final ImageView shareReportImageView;

  @NonNull
  public final TextView shareReportSubTitle;

  @NonNull
  public final TextView shareReportTitle;

  private ShareReportLayoutContentBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull Guideline guideLineLeft,
      @NonNull Guideline guideLineRight, @NonNull ShareBottomView shareReportBottom,
      @NonNull TextView shareReportBottomOne, @NonNull TextView shareReportBottomThree,
      @NonNull TextView shareReportBottomTwo, @NonNull ConstraintLayout shareReportContentLn,
      @NonNull ImageView shareReportImageView, @NonNull TextView shareReportSubTitle,
      @NonNull TextView shareReportTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.guideLineLeft = guideLineLeft;
    this.guideLineRight = guideLineRight;
    this.shareReportBottom = shareReportBottom;
    this.shareReportBottomOne = shareReportBottomOne;
    this.shareReportBottomThree = shareReportBottomThree;
    this.shareReportBottomTwo = shareReportBottomTwo;
    this.shareReportContentLn = shareReportContentLn;
    this.shareReportImageView = shareReportImageView;
    this.shareReportSubTitle = shareReportSubTitle;
    this.shareReportTitle = shareReportTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareReportLayoutContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means the root's layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareReportLayoutContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the root's layout params even when not attaching. With
    // attachToParent true and parent null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.share_report_layout_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareReportLayoutContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in alphabetical id order, and with several views missing only the first in this
    // order is named. If share_report_bottom_two and share_report_title are both absent, the first
    // six lookups succeed and the seventh breaks with id at R.id.share_report_bottom_two. The
    // title is never checked.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.guide_line_left;
      Guideline guideLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLineLeft == null) {
        break missingId;
      }

      id = R.id.guide_line_right;
      Guideline guideLineRight = ViewBindings.findChildViewById(rootView, id);
      if (guideLineRight == null) {
        break missingId;
      }

      id = R.id.share_report_bottom;
      ShareBottomView shareReportBottom = ViewBindings.findChildViewById(rootView, id);
      if (shareReportBottom == null) {
        break missingId;
      }

      id = R.id.share_report_bottom_one;
      TextView shareReportBottomOne = ViewBindings.findChildViewById(rootView, id);
      if (shareReportBottomOne == null) {
        break missingId;
      }

      id = R.id.share_report_bottom_three;
      TextView shareReportBottomThree = ViewBindings.findChildViewById(rootView, id);
      if (shareReportBottomThree == null) {
        break missingId;
      }

      id = R.id.share_report_bottom_two;
      TextView shareReportBottomTwo = ViewBindings.findChildViewById(rootView, id);
      if (shareReportBottomTwo == null) {
        break missingId;
      }

      id = R.id.share_report_content_ln;
      ConstraintLayout shareReportContentLn = ViewBindings.findChildViewById(rootView, id);
      if (shareReportContentLn == null) {
        break missingId;
      }

      id = R.id.share_report_image_view;
      ImageView shareReportImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareReportImageView == null) {
        break missingId;
      }

      id = R.id.share_report_sub_title;
      TextView shareReportSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareReportSubTitle == null) {
        break missingId;
      }

      id = R.id.share_report_title;
      TextView shareReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareReportTitle == null) {
        break missingId;
      }

      // The cast comes only after all eleven views are found; a root that is not a RelativeLayout
      // throws ClassCastException here rather than the missing-view error.
      return new ShareReportLayoutContentBinding((RelativeLayout) rootView, bottomLine,
          guideLineLeft, guideLineRight, shareReportBottom, shareReportBottomOne,
          shareReportBottomThree, shareReportBottomTwo, shareReportContentLn, shareReportImageView,
          shareReportSubTitle, shareReportTitle);
    }
    // getResourceName yields the package:type/entry form, so the message ends in id/ followed by
    // the failing id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
