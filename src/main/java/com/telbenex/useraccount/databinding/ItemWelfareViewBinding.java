/*
 * Binds a layout whose root is a ShapeConstraintLayout to fifteen typed children: TextViews, an
 * AutoSizeLabel, a DashView, a nested ShapeConstraintLayout, two Space views and the
 * ConstraintLayout helpers Barrier, Group and Guideline. The inflate overloads create the view
 * tree and pass it to bind. bind resolves each child in a fixed order and constructs the binding
 * only when all fifteen exist. Callers then reach the children through the fields and the root
 * through getRoot.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.uikit.view.DashView;
import com.evtedex.widget.AutoSizeLabel;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class ItemWelfareViewBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final TextView acitivityname;

  /**
   * Barrier, Group and Guideline are Views looked up like any other child. A layout that drops one
   * of them fails bind just as a missing TextView would.
   */
  @NonNull
  public final Barrier barrierDetail;

  @NonNull
  public final AutoSizeLabel count;

  @NonNull
  public final DashView dashSplitLine;

  @NonNull
  public final TextView expiretime;

  @NonNull
  public final Group groupAvailableSymbols;

  @NonNull
  public final Guideline guideMoneyStart;

  @NonNull
  public final TextView invitePhone;

  /**
   * This has the same type as the root but is a separate descendant found by id under the root,
   * not rootView itself.
   */
  @NonNull
  public final ShapeConstraintLayout layoutRight;

  @NonNull
  public final TextView purpose;

  /**
   * Both Space fields are androidx.legacy.widget.Space. A view of another class under space_left
   * or space_symbols makes the assignment in bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceSymbols;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView txtAvailableSymbols;

  @NonNull
  public final TextView unit2;

  /**
   * This constructor is private, so instances exist only after bind has confirmed that all fifteen
   * children are present.
   */
  private ItemWelfareViewBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull TextView acitivityname, @NonNull Barrier barrierDetail, @NonNull AutoSizeLabel count,
      @NonNull DashView dashSplitLine, @NonNull TextView expiretime,
      @NonNull Group groupAvailableSymbols, @NonNull Guideline guideMoneyStart,
      @NonNull TextView invitePhone, @NonNull ShapeConstraintLayout layoutRight,
      @NonNull TextView purpose, @NonNull Space spaceLeft, @NonNull Space spaceSymbols,
      @NonNull TextView status, @NonNull TextView txtAvailableSymbols, @NonNull TextView unit2) {
    this.rootView = rootView;
    this.acitivityname = acitivityname;
    this.barrierDetail = barrierDetail;
    this.count = count;
    this.dashSplitLine = dashSplitLine;
    this.expiretime = expiretime;
    this.groupAvailableSymbols = groupAvailableSymbols;
    this.guideMoneyStart = guideMoneyStart;
    this.invitePhone = invitePhone;
    this.layoutRight = layoutRight;
    this.purpose = purpose;
    this.spaceLeft = spaceLeft;
    this.spaceSymbols = spaceSymbols;
    this.status = status;
    this.txtAvailableSymbols = txtAvailableSymbols;
    this.unit2 = unit2;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelfareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelfareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps root as the inflated item, not the
    // parent. Passing parent still gives it matching layout params. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_welfare_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelfareViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Example: if group_available_symbols, the sixth lookup, is absent, id still holds
    // R.id.group_available_symbols at the break. The nine later lookups are skipped and the
    // exception names that id.
    missingId: {
      id = R.id.acitivityname;
      TextView acitivityname = ViewBindings.findChildViewById(rootView, id);
      if (acitivityname == null) {
        break missingId;
      }

      id = R.id.barrier_detail;
      Barrier barrierDetail = ViewBindings.findChildViewById(rootView, id);
      if (barrierDetail == null) {
        break missingId;
      }

      id = R.id.count;
      AutoSizeLabel count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.dash_split_line;
      DashView dashSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (dashSplitLine == null) {
        break missingId;
      }

      id = R.id.expiretime;
      TextView expiretime = ViewBindings.findChildViewById(rootView, id);
      if (expiretime == null) {
        break missingId;
      }

      id = R.id.group_available_symbols;
      Group groupAvailableSymbols = ViewBindings.findChildViewById(rootView, id);
      if (groupAvailableSymbols == null) {
        break missingId;
      }

      id = R.id.guide_money_start;
      Guideline guideMoneyStart = ViewBindings.findChildViewById(rootView, id);
      if (guideMoneyStart == null) {
        break missingId;
      }

      id = R.id.invitePhone;
      TextView invitePhone = ViewBindings.findChildViewById(rootView, id);
      if (invitePhone == null) {
        break missingId;
      }

      id = R.id.layout_right;
      ShapeConstraintLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRight == null) {
        break missingId;
      }

      id = R.id.purpose;
      TextView purpose = ViewBindings.findChildViewById(rootView, id);
      if (purpose == null) {
        break missingId;
      }

      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_symbols;
      Space spaceSymbols = ViewBindings.findChildViewById(rootView, id);
      if (spaceSymbols == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.txt_available_symbols;
      TextView txtAvailableSymbols = ViewBindings.findChildViewById(rootView, id);
      if (txtAvailableSymbols == null) {
        break missingId;
      }

      id = R.id.unit2;
      TextView unit2 = ViewBindings.findChildViewById(rootView, id);
      if (unit2 == null) {
        break missingId;
      }

      // This is reached only when every lookup returned non-null. The cast throws
      // ClassCastException if the inflated root is not a ShapeConstraintLayout.
      return new ItemWelfareViewBinding((ShapeConstraintLayout) rootView, acitivityname, barrierDetail,
          count, dashSplitLine, expiretime, groupAvailableSymbols, guideMoneyStart, invitePhone,
          layoutRight, purpose, spaceLeft, spaceSymbols, status, txtAvailableSymbols, unit2);
    }
    // id is the one whose lookup just failed. getResourceName turns it into a package:type/entry
    // string for the message, and the exception propagates to the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
