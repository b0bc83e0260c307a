/*
 * Inflates a layout with a ConstraintLayout root and holds typed references to twenty child views:
 * two ShapeTextViews, two Group and two Guideline helpers, five ImageViews, a LinearLayout, four
 * LimitSizeTextViews, three TextViews and one plain View. Both inflate overloads end in bind. bind
 * finds each child by id in a fixed order and builds the instance only when every lookup succeeds,
 * so all fields are non-null. The first missing id ends bind with a NullPointerException naming
 * that resource. Callers use the public final fields and getRoot after that.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.view.text.LimitSizeTextView;
import com.hjq.shape.view.ShapeTextView;

public final class ViewsubAccountOpenHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ShapeTextView buttonAction;

  @NonNull
  public final ShapeTextView buttonGuide;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references, so changing a
   * member's visibility directly can be overridden by the group.
   */
  @NonNull
  public final Group groupAction;

  @NonNull
  public final Group groupGuide;

  /**
   * Guidelines are not drawn; repositioning one through its layout params moves every view
   * constrained to it.
   */
  @NonNull
  public final Guideline guideBegin;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final ImageView iconLogoEnd;

  @NonNull
  public final ImageView iconLogoMiddle;

  @NonNull
  public final ImageView iconLogoStart;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final ImageView ivOpenAdBg;

  @NonNull
  public final LinearLayout llLogoContent;

  @NonNull
  public final LimitSizeTextView tvActionTitle;

  @NonNull
  public final LimitSizeTextView tvReasonTips;

  @NonNull
  public final LimitSizeTextView tvTitle;

  @NonNull
  public final LimitSizeTextView txtActionDesc;

  @NonNull
  public final TextView txtLogoEnd;

  @NonNull
  public final TextView txtLogoMiddle;

  @NonNull
  public final TextView txtLogoStart;

  @NonNull
  public final View viewstubLine;

  /**
   * Private and reached only from bind once all twenty lookups have returned non-null views.
   */
  private ViewsubAccountOpenHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeTextView buttonAction, @NonNull ShapeTextView buttonGuide,
      @NonNull Group groupAction, @NonNull Group groupGuide, @NonNull Guideline guideBegin,
      @NonNull Guideline guideEnd, @NonNull ImageView iconLogoEnd, @NonNull ImageView iconLogoMiddle,
      @NonNull ImageView iconLogoStart, @NonNull ImageView iconStatus,
      @NonNull ImageView ivOpenAdBg, @NonNull LinearLayout llLogoContent,
      @NonNull LimitSizeTextView tvActionTitle, @NonNull LimitSizeTextView tvReasonTips,
      @NonNull LimitSizeTextView tvTitle, @NonNull LimitSizeTextView txtActionDesc,
      @NonNull TextView txtLogoEnd, @NonNull TextView txtLogoMiddle, @NonNull TextView txtLogoStart,
      @NonNull View viewstubLine) {
    this.rootConstraintLayout = rootView;
    this.buttonAction = buttonAction;
    this.buttonGuide = buttonGuide;
    this.groupAction = groupAction;
    this.groupGuide = groupGuide;
    this.guideBegin = guideBegin;
    this.guideEnd = guideEnd;
    this.iconLogoEnd = iconLogoEnd;
    this.iconLogoMiddle = iconLogoMiddle;
    this.iconLogoStart = iconLogoStart;
    this.iconStatus = iconStatus;
    this.ivOpenAdBg = ivOpenAdBg;
    this.llLogoContent = llLogoContent;
    this.tvActionTitle = tvActionTitle;
    this.tvReasonTips = tvReasonTips;
    this.tvTitle = tvTitle;
    this.txtActionDesc = txtActionDesc;
    this.txtLogoEnd = txtLogoEnd;
    this.txtLogoMiddle = txtLogoMiddle;
    this.txtLogoStart = txtLogoStart;
    this.viewstubLine = viewstubLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootConstraintLayout;
  }

  @NonNull
  public static ViewsubAccountOpenHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewsubAccountOpenHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching happens only through addView below; the
    // parent, if given, lets the inflater create matching layout params. A true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.viewsub_account_open_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ViewsubAccountOpenHintBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Any break skips the rest of this labeled block with id naming the lookup that failed.
    missingId: {
      id = R.id.button_action;
      ShapeTextView buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_guide;
      ShapeTextView buttonGuide = ViewBindings.findChildViewById(rootView, id);
      if (buttonGuide == null) {
        break missingId;
      }

      // Helpers such as Group and Guideline are found by id like ordinary children and are just as
      // required, so removing one from the layout makes bind throw.
      id = R.id.group_action;
      Group groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.group_guide;
      Group groupGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupGuide == null) {
        break missingId;
      }

      id = R.id.guide_begin;
      Guideline guideBegin = ViewBindings.findChildViewById(rootView, id);
      if (guideBegin == null) {
        break missingId;
      }

      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.icon_logo_end;
      ImageView iconLogoEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconLogoEnd == null) {
        break missingId;
      }

      id = R.id.icon_logo_middle;
      ImageView iconLogoMiddle = ViewBindings.findChildViewById(rootView, id);
      if (iconLogoMiddle == null) {
        break missingId;
      }

      id = R.id.icon_logo_start;
      ImageView iconLogoStart = ViewBindings.findChildViewById(rootView, id);
      if (iconLogoStart == null) {
        break missingId;
      }

      id = R.id.icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.iv_open_ad_bg;
      ImageView ivOpenAdBg = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenAdBg == null) {
        break missingId;
      }

      id = R.id.ll_logo_content;
      LinearLayout llLogoContent = ViewBindings.findChildViewById(rootView, id);
      if (llLogoContent == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      // The generic result is cast to LimitSizeTextView, so a plain TextView with this id fails
      // with ClassCastException rather than reaching the null check.
      LimitSizeTextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      id = R.id.tv_reason_tips;
      LimitSizeTextView tvReasonTips = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      LimitSizeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txt_action_desc;
      LimitSizeTextView txtActionDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtActionDesc == null) {
        break missingId;
      }

      id = R.id.txt_logo_end;
      TextView txtLogoEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtLogoEnd == null) {
        break missingId;
      }

      id = R.id.txt_logo_middle;
      TextView txtLogoMiddle = ViewBindings.findChildViewById(rootView, id);
      if (txtLogoMiddle == null) {
        break missingId;
      }

      id = R.id.txt_logo_start;
      TextView txtLogoStart = ViewBindings.findChildViewById(rootView, id);
      if (txtLogoStart == null) {
        break missingId;
      }

      id = R.id.viewstub_line;
      View viewstubLine = ViewBindings.findChildViewById(rootView, id);
      if (viewstubLine == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; arguments are positional, and many share a type,
      // so they must keep the constructor's order.
      return new ViewsubAccountOpenHintBinding((ConstraintLayout) rootView, buttonAction, buttonGuide,
          groupAction, groupGuide, guideBegin, guideEnd, iconLogoEnd, iconLogoMiddle, iconLogoStart,
          iconStatus, ivOpenAdBg, llLogoContent, tvActionTitle, tvReasonTips, tvTitle, txtActionDesc,
          txtLogoEnd, txtLogoMiddle, txtLogoStart, viewstubLine);
    }
    // Example: if only viewstub_line is absent, nineteen lookups pass, id stays
    // R.id.viewstub_line, and the message ends with a name of the form package:id/viewstub_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
