/*
 * Binds the item_trade_data_summary_extra layout: an ExtConstraintLayout root holding a
 * LinearLayout title group plus plain, AppCompat and IconfontTextView text views. inflate builds
 * the tree and calls bind, which checks seven ids in order and builds the binding only when all
 * seven resolve. Each field's declared type must match the class the layout places at its id.
 * Changing a view's class in the layout therefore means changing the field, the constructor
 * parameter and the local here together.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.layout.ExtConstraintLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.IconfontTextView;

public final class ItemTradeDataSummaryExtraBinding implements ViewBinding {
  @NonNull
  private final ExtConstraintLayout root;

  /**
   * titleGroup is the only field of a layout type; the others are text views.
   */
  @NonNull
  public final LinearLayout titleGroup;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final IconfontTextView tvArrow;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final IconfontTextView tvTitleInfo;

  private ItemTradeDataSummaryExtraBinding(@NonNull ExtConstraintLayout root,
      @NonNull LinearLayout titleGroup, @NonNull TextView tvAction, @NonNull IconfontTextView tvArrow,
      @NonNull AppCompatTextView tvContent, @NonNull TextView tvExtra,
      @NonNull AppCompatTextView tvTitle, @NonNull IconfontTextView tvTitleInfo) {
    this.root = root;
    this.titleGroup = titleGroup;
    this.tvAction = tvAction;
    this.tvArrow = tvArrow;
    this.tvContent = tvContent;
    this.tvExtra = tvExtra;
    this.tvTitle = tvTitle;
    this.tvTitleInfo = tvTitleInfo;
  }

  @Override
  @NonNull
  public ExtConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTradeDataSummaryExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTradeDataSummaryExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters, and attaching is left to the addView call.
    // That call runs only when attachToParent is true, and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_trade_data_summary_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTradeDataSummaryExtraBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order title_group, tv_action, tv_arrow, tv_content, tv_extra, tv_title,
    // tv_title_info, and id is overwritten before each one. After a break, id names the first of
    // these that is missing; for example, it names tv_extra when the first four are found.
    missingId: {
      id = R.id.title_group;
      LinearLayout titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      // The result of findChildViewById is cast to the declared type on assignment. A view of
      // another class at tv_arrow therefore raises ClassCastException here instead of reaching the
      // error path below.
      IconfontTextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_info;
      IconfontTextView tvTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInfo == null) {
        break missingId;
      }

      return new ItemTradeDataSummaryExtraBinding((ExtConstraintLayout) rootView, titleGroup,
          tvAction, tvArrow, tvContent, tvExtra, tvTitle, tvTitleInfo);
    }
    // Resolving the id to its resource name makes the message identify the layout entry that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
