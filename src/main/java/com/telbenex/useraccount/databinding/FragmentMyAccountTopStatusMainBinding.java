/*
 * Holds direct, final references to the child views of the fragment_my_account_top_status_main
 * layout, so callers reach each view without repeated lookups. The inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up each required child by id in a
 * fixed order, then either builds the binding from all of them or throws an exception naming the
 * first id it could not find. The constructor is private, so bind is the only way to obtain an
 * instance, and every field is set exactly once there.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.evtedex.commonlib.view.TopMessageView;

/**
 * The class is final, has no setters, and every field is final, so the view references cannot
 * change after bind returns; getRoot meets the ViewBinding contract by handing back the stored
 * root.
 */
public final class FragmentMyAccountTopStatusMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its static type matches the cast in bind, so a
   * layout whose root is not a ConstraintLayout never reaches this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountMainScanQrCodeIv;

  @NonNull
  public final TextView accountMainUserMessageEmailIv;

  @NonNull
  public final TextView accountMainUserMessageIconIv;

  @NonNull
  public final TopMessageView accountOptionTopMessageView;

  @NonNull
  public final TopMessageView accountTopMessageView;

  @NonNull
  public final TextView accountTopStatusOneTv;

  @NonNull
  public final Button accountTopStatusPdtBt;

  @NonNull
  public final Button accountTopStatusRestrictBt;

  @NonNull
  public final TextView accountTopStatusTwoTvMsg;

  @NonNull
  public final TextView accountTopStatusTwoTvTitle;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references in the layout, so
   * setting visibility on this field affects several views at once.
   */
  @NonNull
  public final Group groupDetailName;

  @NonNull
  public final Group groupUnopen;

  /**
   * Guidelines are ConstraintLayout positioning helpers that are not drawn; other views in the
   * layout may be constrained to them, so they rarely need changing from code.
   */
  @NonNull
  public final Guideline guidelineEndPadding;

  @NonNull
  public final Guideline guidelinePartOne;

  @NonNull
  public final Guideline guidelineStartPadding;

  @NonNull
  public final LinearLayout llTopMessageContainer;

  @NonNull
  public final View viewLine;

  /**
   * Takes the arguments in the same order bind looks the views up. It does no checks of its own
   * and relies on bind having already rejected any null.
   */
  private FragmentMyAccountTopStatusMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountMainScanQrCodeIv, @NonNull TextView accountMainUserMessageEmailIv,
      @NonNull TextView accountMainUserMessageIconIv,
      @NonNull TopMessageView accountOptionTopMessageView,
      @NonNull TopMessageView accountTopMessageView, @NonNull TextView accountTopStatusOneTv,
      @NonNull Button accountTopStatusPdtBt, @NonNull Button accountTopStatusRestrictBt,
      @NonNull TextView accountTopStatusTwoTvMsg, @NonNull TextView accountTopStatusTwoTvTitle,
      @NonNull Group groupDetailName, @NonNull Group groupUnopen,
      @NonNull Guideline guidelineEndPadding, @NonNull Guideline guidelinePartOne,
      @NonNull Guideline guidelineStartPadding, @NonNull LinearLayout llTopMessageContainer,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.accountMainScanQrCodeIv = accountMainScanQrCodeIv;
    this.accountMainUserMessageEmailIv = accountMainUserMessageEmailIv;
    this.accountMainUserMessageIconIv = accountMainUserMessageIconIv;
    this.accountOptionTopMessageView = accountOptionTopMessageView;
    this.accountTopMessageView = accountTopMessageView;
    this.accountTopStatusOneTv = accountTopStatusOneTv;
    this.accountTopStatusPdtBt = accountTopStatusPdtBt;
    this.accountTopStatusRestrictBt = accountTopStatusRestrictBt;
    this.accountTopStatusTwoTvMsg = accountTopStatusTwoTvMsg;
    this.accountTopStatusTwoTvTitle = accountTopStatusTwoTvTitle;
    this.groupDetailName = groupDetailName;
    this.groupUnopen = groupUnopen;
    this.guidelineEndPadding = guidelineEndPadding;
    this.guidelinePartOne = guidelinePartOne;
    this.guidelineStartPadding = guidelineStartPadding;
    this.llTopMessageContainer = llTopMessageContainer;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance on every call; the binding never inflates or replaces it.
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountTopStatusMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not turn the root's XML layout attributes into
    // LayoutParams; whoever later adds the root to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountTopStatusMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type without adding the view. The attach is done separately below, so root is always the
    // layout's own root and never the parent.
    View root = inflater.inflate(R.layout.fragment_my_account_top_status_main, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach happens before bind, so if a required child is missing, the exception is thrown
    // after root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountTopStatusMainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported in the exception below.
    int id;
    // A break from any check skips the return and lands on the throw, with id still holding the id
    // that failed. For example, if the first five lookups succeed and account_top_status_one_tv is
    // absent, id stays R.id.account_top_status_one_tv and the message names that entry.
    missingId: {
      id = R.id.account_main_scan_qr_code_iv;
      // findChildViewById returns null when no view with this id sits under rootView. Its generic
      // result is cast to the declared type on assignment, so a view of another class carrying
      // this id throws ClassCastException here instead.
      TextView accountMainScanQrCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (accountMainScanQrCodeIv == null) {
        break missingId;
      }

      id = R.id.account_main_user_message_email_iv;
      TextView accountMainUserMessageEmailIv = ViewBindings.findChildViewById(rootView, id);
      if (accountMainUserMessageEmailIv == null) {
        break missingId;
      }

      id = R.id.account_main_user_message_icon_iv;
      TextView accountMainUserMessageIconIv = ViewBindings.findChildViewById(rootView, id);
      if (accountMainUserMessageIconIv == null) {
        break missingId;
      }

      id = R.id.account_option_top_message_view;
      TopMessageView accountOptionTopMessageView = ViewBindings.findChildViewById(rootView, id);
      if (accountOptionTopMessageView == null) {
        break missingId;
      }

      id = R.id.account_top_message_view;
      TopMessageView accountTopMessageView = ViewBindings.findChildViewById(rootView, id);
      if (accountTopMessageView == null) {
        break missingId;
      }

      id = R.id.account_top_status_one_tv;
      TextView accountTopStatusOneTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusOneTv == null) {
        break missingId;
      }

      id = R.id.account_top_status_pdt_bt;
      Button accountTopStatusPdtBt = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusPdtBt == null) {
        break missingId;
      }

      id = R.id.account_top_status_restrict_bt;
      Button accountTopStatusRestrictBt = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusRestrictBt == null) {
        break missingId;
      }

      id = R.id.account_top_status_two_tv_msg;
      TextView accountTopStatusTwoTvMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusTwoTvMsg == null) {
        break missingId;
      }

      id = R.id.account_top_status_two_tv_title;
      TextView accountTopStatusTwoTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTopStatusTwoTvTitle == null) {
        break missingId;
      }

      id = R.id.group_detail_name;
      Group groupDetailName = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailName == null) {
        break missingId;
      }

      id = R.id.group_unopen;
      Group groupUnopen = ViewBindings.findChildViewById(rootView, id);
      if (groupUnopen == null) {
        break missingId;
      }

      id = R.id.guideline_end_padding;
      Guideline guidelineEndPadding = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndPadding == null) {
        break missingId;
      }

      id = R.id.guideline_part_one;
      Guideline guidelinePartOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePartOne == null) {
        break missingId;
      }

      id = R.id.guideline_start_padding;
      Guideline guidelineStartPadding = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStartPadding == null) {
        break missingId;
      }

      id = R.id.ll_top_message_container;
      LinearLayout llTopMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTopMessageContainer == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException rather than the missing-view exception.
      return new FragmentMyAccountTopStatusMainBinding((ConstraintLayout) rootView,
          accountMainScanQrCodeIv, accountMainUserMessageEmailIv, accountMainUserMessageIconIv,
          accountOptionTopMessageView, accountTopMessageView, accountTopStatusOneTv,
          accountTopStatusPdtBt, accountTopStatusRestrictBt, accountTopStatusTwoTvMsg,
          accountTopStatusTwoTvTitle, groupDetailName, groupUnopen, guidelineEndPadding,
          guidelinePartOne, guidelineStartPadding, llTopMessageContainer, viewLine);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so inflate and its callers need no throws
    // clause and receive it unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
