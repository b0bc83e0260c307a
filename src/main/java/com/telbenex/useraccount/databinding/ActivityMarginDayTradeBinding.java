/*
 * Binds activity_margin_day_trade: a LinearLayout root with three ConstraintLayout Group helpers,
 * a SmartRefreshLayout and a ShapeRecyclerView, a LinearLayout found by id, a plain View, and
 * eleven TextViews. inflate builds the tree and passes the root to bind. bind resolves seventeen
 * children in a fixed order and throws a NullPointerException naming the first id it does not
 * find. The root is stored twice, as rootView and as activityMarginDayTrade, and every field is
 * final and non-null once construction succeeds.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.hjq.shape.layout.ShapeRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMarginDayTradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, cast in bind, so it is the same object as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout activityMarginDayTrade;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references. Toggling one of these
   * three Groups shows or hides several views together; which views belong to each is set in the
   * layout.
   */
  @NonNull
  public final Group groupCountDetail;

  @NonNull
  public final Group groupMoreDetail;

  @NonNull
  public final Group groupNoCount;

  @NonNull
  public final TextView iconStatus;

  @NonNull
  public final LinearLayout layoutCountDetail;

  /**
   * Found by id like the other children; a view with this id of any other class makes bind throw
   * ClassCastException at assignment.
   */
  @NonNull
  public final ShapeRecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txtCountDate;

  @NonNull
  public final TextView txtCountDayOfWeek;

  @NonNull
  public final TextView txtCountTips;

  @NonNull
  public final TextView txtCountUnit;

  @NonNull
  public final TextView txtNoData;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtStatusDescription;

  @NonNull
  public final TextView txtTradeAction;

  /**
   * Declared as plain View, so any view class with this id passes the lookup and no narrowing cast
   * can fail for it.
   */
  @NonNull
  public final View viewSplitLine;

  /**
   * Nineteen parameters, in the same order as the fields. bind passes them by position, so adding
   * a view means changing the field list, this signature and the call in bind together.
   */
  private ActivityMarginDayTradeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityMarginDayTrade, @NonNull Group groupCountDetail,
      @NonNull Group groupMoreDetail, @NonNull Group groupNoCount, @NonNull TextView iconStatus,
      @NonNull LinearLayout layoutCountDetail, @NonNull ShapeRecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView txtCount,
      @NonNull TextView txtCountDate, @NonNull TextView txtCountDayOfWeek,
      @NonNull TextView txtCountTips, @NonNull TextView txtCountUnit, @NonNull TextView txtNoData,
      @NonNull TextView txtStatus, @NonNull TextView txtStatusDescription,
      @NonNull TextView txtTradeAction, @NonNull View viewSplitLine) {
    this.rootView = rootView;
    this.activityMarginDayTrade = activityMarginDayTrade;
    this.groupCountDetail = groupCountDetail;
    this.groupMoreDetail = groupMoreDetail;
    this.groupNoCount = groupNoCount;
    this.iconStatus = iconStatus;
    this.layoutCountDetail = layoutCountDetail;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.txtCount = txtCount;
    this.txtCountDate = txtCountDate;
    this.txtCountDayOfWeek = txtCountDayOfWeek;
    this.txtCountTips = txtCountTips;
    this.txtCountUnit = txtCountUnit;
    this.txtNoData = txtNoData;
    this.txtStatus = txtStatus;
    this.txtStatusDescription = txtStatusDescription;
    this.txtTradeAction = txtTradeAction;
    this.viewSplitLine = viewSplitLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarginDayTradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarginDayTradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned View is the layout root that bind expects,
    // not the parent.
    View root = inflater.inflate(R.layout.activity_margin_day_trade, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarginDayTradeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast with no lookup. It runs before id is first assigned, so a root
      // of another type fails here with ClassCastException, not with the missing-view message.
      LinearLayout activityMarginDayTrade = (LinearLayout) rootView;

      // Lookups run in field order and stop at the first null. If both group_count_detail and
      // txt_no_data were absent, the block would break at group_count_detail, and only that name
      // would reach the message.
      id = R.id.group_count_detail;
      Group groupCountDetail = ViewBindings.findChildViewById(rootView, id);
      if (groupCountDetail == null) {
        break missingId;
      }

      id = R.id.group_more_detail;
      Group groupMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (groupMoreDetail == null) {
        break missingId;
      }

      id = R.id.group_no_count;
      Group groupNoCount = ViewBindings.findChildViewById(rootView, id);
      if (groupNoCount == null) {
        break missingId;
      }

      id = R.id.icon_status;
      TextView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.layout_count_detail;
      LinearLayout layoutCountDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountDetail == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      ShapeRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txt_count_date;
      TextView txtCountDate = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDate == null) {
        break missingId;
      }

      id = R.id.txt_count_day_of_week;
      TextView txtCountDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (txtCountDayOfWeek == null) {
        break missingId;
      }

      id = R.id.txt_count_tips;
      TextView txtCountTips = ViewBindings.findChildViewById(rootView, id);
      if (txtCountTips == null) {
        break missingId;
      }

      id = R.id.txt_count_unit;
      TextView txtCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtCountUnit == null) {
        break missingId;
      }

      id = R.id.txt_no_data;
      TextView txtNoData = ViewBindings.findChildViewById(rootView, id);
      if (txtNoData == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_status_description;
      TextView txtStatusDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusDescription == null) {
        break missingId;
      }

      id = R.id.txt_trade_action;
      TextView txtTradeAction = ViewBindings.findChildViewById(rootView, id);
      if (txtTradeAction == null) {
        break missingId;
      }

      id = R.id.view_split_line;
      // The generic lookup is inferred as View here, so the result goes out without any narrowing
      // cast.
      View viewSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitLine == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new ActivityMarginDayTradeBinding((LinearLayout) rootView, activityMarginDayTrade,
          groupCountDetail, groupMoreDetail, groupNoCount, iconStatus, layoutCountDetail,
          recyclerview, refreshLayout, txtCount, txtCountDate, txtCountDayOfWeek, txtCountTips,
          txtCountUnit, txtNoData, txtStatus, txtStatusDescription, txtTradeAction, viewSplitLine);
    }
    // Only a break reaches here; id still holds the failed id, and getResourceName turns it into
    // the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
