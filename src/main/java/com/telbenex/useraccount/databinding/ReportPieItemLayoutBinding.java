/*
 * Holds the views of one report_pie_item_layout entry: a colour image, a key text, a value text
 * and an inner LinearLayout, all under a LinearLayout root. The inflate overloads create the entry
 * and pass it to bind. bind resolves the four ids in a fixed order and builds the binding only if
 * none is missing. On the first absent view it throws a NullPointerException carrying that view's
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ReportPieItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView reportPieItemColorIv;

  @NonNull
  public final TextView reportPieItemKeyTv;

  /**
   * A child LinearLayout, separate from rootView, which is returned by getRoot.
   */
  @NonNull
  public final LinearLayout reportPieItemLn;

  @NonNull
  public final TextView reportPieItemValueTv;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private ReportPieItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView reportPieItemColorIv, @NonNull TextView reportPieItemKeyTv,
      @NonNull LinearLayout reportPieItemLn, @NonNull TextView reportPieItemValueTv) {
    this.rootView = rootView;
    this.reportPieItemColorIv = reportPieItemColorIv;
    this.reportPieItemKeyTv = reportPieItemKeyTv;
    this.reportPieItemLn = reportPieItemLn;
    this.reportPieItemValueTv = reportPieItemValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportPieItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached entry with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportPieItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only to create layout params; adding to the parent is a separate step, so
    // root stays the entry itself.
    View root = inflater.inflate(R.layout.report_pie_item_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportPieItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    // The order of checks decides which id is reported. If both the key and the value views are
    // missing, only report_pie_item_key_tv is named.
    missingId: {
      id = R.id.report_pie_item_color_iv;
      ImageView reportPieItemColorIv = ViewBindings.findChildViewById(rootView, id);
      if (reportPieItemColorIv == null) {
        break missingId;
      }

      id = R.id.report_pie_item_key_tv;
      TextView reportPieItemKeyTv = ViewBindings.findChildViewById(rootView, id);
      if (reportPieItemKeyTv == null) {
        break missingId;
      }

      id = R.id.report_pie_item_ln;
      LinearLayout reportPieItemLn = ViewBindings.findChildViewById(rootView, id);
      if (reportPieItemLn == null) {
        break missingId;
      }

      id = R.id.report_pie_item_value_tv;
      TextView reportPieItemValueTv = ViewBindings.findChildViewById(rootView, id);
      if (reportPieItemValueTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ReportPieItemLayoutBinding((LinearLayout) rootView, reportPieItemColorIv,
          reportPieItemKeyTv, reportPieItemLn, reportPieItemValueTv);
    }
    // Turns the failing int id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
