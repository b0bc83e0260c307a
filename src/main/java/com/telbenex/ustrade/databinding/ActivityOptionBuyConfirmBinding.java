/*
 * Holds typed references to twenty-four child views of the activity_option_buy_confirm layout,
 * whose root must be a ConstraintLayout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind looks up each child by ID in a fixed order and constructs the
 * binding only when every lookup succeeds. The first ID not found ends the search with a
 * NullPointerException carrying that ID's resource name. Callers then reach the buttons, groups,
 * list and text fields directly through the public final fields.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.hjq.shape.view.ShapeButton;

/**
 * Every field is final and set once by the private constructor, so a binding never changes which
 * views it points to.
 */
public final class ActivityOptionBuyConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnConfirm;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once, so a
   * caller shows or hides that whole set by setting this one field's visibility.
   */
  @NonNull
  public final Group gpNoDiscount;

  @NonNull
  public final Group gpOpenProfessional;

  /**
   * A Guideline is an invisible positioning helper; it is bound so callers can read or move its
   * position, not to show content.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line5;

  /**
   * This binding gives the RecyclerView no adapter or layout manager; the caller must set both
   * before it shows any rows.
   */
  @NonNull
  public final RecyclerView rvDiscount;

  @NonNull
  public final TextView tvOptionMonth;

  @NonNull
  public final TextView tvOptionMonthTitle;

  @NonNull
  public final TextView tvOptionMonthTitleSecond;

  @NonNull
  public final TextView tvOptionNum;

  @NonNull
  public final TextView tvOptionNumDetail;

  @NonNull
  public final TextView tvOptionNumTitle;

  @NonNull
  public final TextView tvOrderTitle;

  @NonNull
  public final TextView tvOrderTotal;

  @NonNull
  public final TextView tvOrderTotalTitle;

  @NonNull
  public final TextView tvPreOrderTotal;

  @NonNull
  public final TextView tvSelectDiscount;

  @NonNull
  public final TextView tvSelectNum;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Private, so instances exist only through bind after every view has been found.
   */
  private ActivityOptionBuyConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnConfirm, @NonNull Group gpNoDiscount,
      @NonNull Group gpOpenProfessional, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull View line1, @NonNull View line2,
      @NonNull View line3, @NonNull View line5, @NonNull RecyclerView rvDiscount,
      @NonNull TextView tvOptionMonth, @NonNull TextView tvOptionMonthTitle,
      @NonNull TextView tvOptionMonthTitleSecond, @NonNull TextView tvOptionNum,
      @NonNull TextView tvOptionNumDetail, @NonNull TextView tvOptionNumTitle,
      @NonNull TextView tvOrderTitle, @NonNull TextView tvOrderTotal,
      @NonNull TextView tvOrderTotalTitle, @NonNull TextView tvPreOrderTotal,
      @NonNull TextView tvSelectDiscount, @NonNull TextView tvSelectNum, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.gpNoDiscount = gpNoDiscount;
    this.gpOpenProfessional = gpOpenProfessional;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line5 = line5;
    this.rvDiscount = rvDiscount;
    this.tvOptionMonth = tvOptionMonth;
    this.tvOptionMonthTitle = tvOptionMonthTitle;
    this.tvOptionMonthTitleSecond = tvOptionMonthTitleSecond;
    this.tvOptionNum = tvOptionNum;
    this.tvOptionNumDetail = tvOptionNumDetail;
    this.tvOptionNumTitle = tvOptionNumTitle;
    this.tvOrderTitle = tvOrderTitle;
    this.tvOrderTotal = tvOrderTotal;
    this.tvOrderTotalTitle = tvOrderTotalTitle;
    this.tvPreOrderTotal = tvPreOrderTotal;
    this.tvSelectDiscount = tvSelectDiscount;
    this.tvSelectNum = tvSelectNum;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionBuyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionBuyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done explicitly below, so
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.activity_option_buy_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionBuyConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order, and each one writes id first, so only the earliest missing
    // view is reported. For example, if both rv_discount and view2 are absent, the message names
    // rv_discount.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById is generic, so a view under this ID of a class other than ShapeButton
      // throws ClassCastException at this assignment rather than taking the null path.
      ShapeButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.gp_no_discount;
      // Group is itself a View subclass in ConstraintLayout, which is why it can be found by ID
      // like any other child.
      Group gpNoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (gpNoDiscount == null) {
        break missingId;
      }

      id = R.id.gp_open_professional;
      Group gpOpenProfessional = ViewBindings.findChildViewById(rootView, id);
      if (gpOpenProfessional == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      // Guidelines are also View subclasses, so a guideline missing from the layout is reported
      // the same way as a missing visible view.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.line1;
      // Plain View lookups cannot fail on type, only on absence.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.rv_discount;
      // Unlike the TextView lookups, a view here must be a RecyclerView or a subclass of it, or
      // the assignment throws.
      RecyclerView rvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_option_month;
      TextView tvOptionMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionMonth == null) {
        break missingId;
      }

      id = R.id.tv_option_month_title;
      TextView tvOptionMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionMonthTitle == null) {
        break missingId;
      }

      id = R.id.tv_option_month_title_second;
      TextView tvOptionMonthTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionMonthTitleSecond == null) {
        break missingId;
      }

      id = R.id.tv_option_num;
      TextView tvOptionNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionNum == null) {
        break missingId;
      }

      id = R.id.tv_option_num_detail;
      TextView tvOptionNumDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionNumDetail == null) {
        break missingId;
      }

      id = R.id.tv_option_num_title;
      TextView tvOptionNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionNumTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_title;
      TextView tvOrderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_total;
      TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      id = R.id.tv_order_total_title;
      TextView tvOrderTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotalTitle == null) {
        break missingId;
      }

      id = R.id.tv_pre_order_total;
      TextView tvPreOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPreOrderTotal == null) {
        break missingId;
      }

      id = R.id.tv_select_discount;
      TextView tvSelectDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDiscount == null) {
        break missingId;
      }

      id = R.id.tv_select_num;
      TextView tvSelectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNum == null) {
        break missingId;
      }

      // This ID is literally named view, so the local and the field share that name.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the arguments must follow the constructor's
      // parameter order exactly. Many neighbours are TextViews, so swapping two of them would
      // still compile but bind the wrong views.
      return new ActivityOptionBuyConfirmBinding((ConstraintLayout) rootView, btnConfirm,
          gpNoDiscount, gpOpenProfessional, guidelineLeft, guidelineRight, line1, line2, line3,
          line5, rvDiscount, tvOptionMonth, tvOptionMonthTitle, tvOptionMonthTitleSecond,
          tvOptionNum, tvOptionNumDetail, tvOptionNumTitle, tvOrderTitle, tvOrderTotal,
          tvOrderTotalTitle, tvPreOrderTotal, tvSelectDiscount, tvSelectNum, view, view2);
    }
    // Reached only from a break; it turns the failed numeric ID into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
