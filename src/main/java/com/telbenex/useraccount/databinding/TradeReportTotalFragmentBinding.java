/*
 * Binds the trade_report_total_fragment layout, a LinearLayout root with twelve children. They
 * include a Space, plain and AppCompat text views, a NumberTextView, a ConstraintLayout and two
 * untyped Views. bind checks the children by id one after another before building the instance.
 * Callers therefore get either a fully populated binding or a NullPointerException naming the
 * first missing id. The inflate overloads only create the tree from the layout resource and
 * delegate to bind.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.NumberTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class TradeReportTotalFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space helperMiddle;

  @NonNull
  public final TextView helperRealizedReturnPercent;

  @NonNull
  public final TextView helperReturnBetterTitle;

  @NonNull
  public final TextView helperTotalReturnPercent;

  @NonNull
  public final ConstraintLayout layoutBbaeHelp;

  @NonNull
  public final TextView reportTotalMorePercent;

  @NonNull
  public final TextView reportTotalMorePercentTip;

  /**
   * Declared as plain View, so callers get only View methods here without casting, and any widget
   * type under this id satisfies bind.
   */
  @NonNull
  public final View splitHorizontal;

  @NonNull
  public final View splitVertical;

  @NonNull
  public final NumberTextView textAssets;

  @NonNull
  public final AppCompatTextView textRealizedReturnPercent;

  @NonNull
  public final AppCompatTextView textTotalReturnPercent;

  /**
   * Private; bind is the only caller, and it passes children in the same order it looked them up.
   */
  private TradeReportTotalFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Space helperMiddle, @NonNull TextView helperRealizedReturnPercent,
      @NonNull TextView helperReturnBetterTitle, @NonNull TextView helperTotalReturnPercent,
      @NonNull ConstraintLayout layoutBbaeHelp, @NonNull TextView reportTotalMorePercent,
      @NonNull TextView reportTotalMorePercentTip, @NonNull View splitHorizontal,
      @NonNull View splitVertical, @NonNull NumberTextView textAssets,
      @NonNull AppCompatTextView textRealizedReturnPercent,
      @NonNull AppCompatTextView textTotalReturnPercent) {
    this.rootView = rootView;
    this.helperMiddle = helperMiddle;
    this.helperRealizedReturnPercent = helperRealizedReturnPercent;
    this.helperReturnBetterTitle = helperReturnBetterTitle;
    this.helperTotalReturnPercent = helperTotalReturnPercent;
    this.layoutBbaeHelp = layoutBbaeHelp;
    this.reportTotalMorePercent = reportTotalMorePercent;
    this.reportTotalMorePercentTip = reportTotalMorePercentTip;
    this.splitHorizontal = splitHorizontal;
    this.splitVertical = splitVertical;
    this.textAssets = textAssets;
    this.textRealizedReturnPercent = textRealizedReturnPercent;
    this.textTotalReturnPercent = textTotalReturnPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeReportTotalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree detached, and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TradeReportTotalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only contributes layout params. With attachToParent true and a
    // null parent, the addView call below fails.
    View root = inflater.inflate(R.layout.trade_report_total_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TradeReportTotalFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      // Lookups follow constructor parameter order, and the first null stops the rest, so later
      // children are not inspected at all.
      id = R.id.helper_middle;
      Space helperMiddle = ViewBindings.findChildViewById(rootView, id);
      if (helperMiddle == null) {
        break missingId;
      }

      id = R.id.helper_realized_return_percent;
      TextView helperRealizedReturnPercent = ViewBindings.findChildViewById(rootView, id);
      if (helperRealizedReturnPercent == null) {
        break missingId;
      }

      id = R.id.helper_return_better_title;
      TextView helperReturnBetterTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperReturnBetterTitle == null) {
        break missingId;
      }

      id = R.id.helper_total_return_percent;
      TextView helperTotalReturnPercent = ViewBindings.findChildViewById(rootView, id);
      if (helperTotalReturnPercent == null) {
        break missingId;
      }

      id = R.id.layout_bbae_help;
      // The lookup's type comes from this variable. A view with this id that is not a
      // ConstraintLayout throws ClassCastException rather than reaching the null check.
      ConstraintLayout layoutBbaeHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutBbaeHelp == null) {
        break missingId;
      }

      id = R.id.report_total_more_percent;
      TextView reportTotalMorePercent = ViewBindings.findChildViewById(rootView, id);
      if (reportTotalMorePercent == null) {
        break missingId;
      }

      id = R.id.report_total_more_percent_tip;
      TextView reportTotalMorePercentTip = ViewBindings.findChildViewById(rootView, id);
      if (reportTotalMorePercentTip == null) {
        break missingId;
      }

      id = R.id.split_horizontal;
      // A plain View target means this check only tests presence, never widget type.
      View splitHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (splitHorizontal == null) {
        break missingId;
      }

      id = R.id.split_vertical;
      View splitVertical = ViewBindings.findChildViewById(rootView, id);
      if (splitVertical == null) {
        break missingId;
      }

      id = R.id.text_assets;
      // Assignment to NumberTextView requires the layout to use that class for this id, or the
      // lookup throws ClassCastException.
      NumberTextView textAssets = ViewBindings.findChildViewById(rootView, id);
      if (textAssets == null) {
        break missingId;
      }

      id = R.id.text_realized_return_percent;
      // An ordinary TextView under this id would fail this assignment, because the field is typed
      // as AppCompatTextView.
      AppCompatTextView textRealizedReturnPercent = ViewBindings.findChildViewById(rootView, id);
      if (textRealizedReturnPercent == null) {
        break missingId;
      }

      id = R.id.text_total_return_percent;
      AppCompatTextView textTotalReturnPercent = ViewBindings.findChildViewById(rootView, id);
      if (textTotalReturnPercent == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root itself must be a LinearLayout for
      // the cast to pass.
      return new TradeReportTotalFragmentBinding((LinearLayout) rootView, helperMiddle,
          helperRealizedReturnPercent, helperReturnBetterTitle, helperTotalReturnPercent,
          layoutBbaeHelp, reportTotalMorePercent, reportTotalMorePercentTip, splitHorizontal,
          splitVertical, textAssets, textRealizedReturnPercent, textTotalReturnPercent);
    }
    // For example, if everything up to split_horizontal is found but split_vertical is absent, id
    // still holds R.id.split_vertical. The message then names that resource, and the three text
    // lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
