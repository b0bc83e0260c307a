/*
 * Wraps the option info layout: a LinearLayout root holding six TextViews and three plain Views.
 * inflate creates R.layout.layout_option_info and passes the result to bind, which can also be
 * used on its own with an already inflated view. bind requires all nine children by ID, stopping
 * at the first missing one and throwing a NullPointerException that names it, so a constructed
 * instance has every field set.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class LayoutOptionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View rather than a subclass, so callers get only View methods on it; the same
   * holds for viewBottom and viewHeader.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvCountValue;

  @NonNull
  public final TextView tvOptionName;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final TextView tvTypeTitle;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewHeader;

  /**
   * Private, so bind is the only way to construct an instance and the null checks there always run
   * first.
   */
  private LayoutOptionInfoBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TextView tvCountTitle, @NonNull TextView tvCountValue,
      @NonNull TextView tvOptionName, @NonNull TextView tvStatusTitle,
      @NonNull TextView tvStatusValue, @NonNull TextView tvTypeTitle, @NonNull View viewBottom,
      @NonNull View viewHeader) {
    this.rootView = rootView;
    this.line = line;
    this.tvCountTitle = tvCountTitle;
    this.tvCountValue = tvCountValue;
    this.tvOptionName = tvOptionName;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStatusValue = tvStatusValue;
    this.tvTypeTitle = tvTypeTitle;
    this.viewBottom = viewBottom;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply its layout parameters, while false defers
    // attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.layout_option_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionInfoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure branch knows which ID caused the break.
    int id;
    missingId: {
      // Order matters for the message: with both line and view_header missing, the break happens
      // at line and only that name is reported.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      TextView tvCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_count_value;
      TextView tvCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCountValue == null) {
        break missingId;
      }

      id = R.id.tv_option_name;
      TextView tvOptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionName == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_header;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; anything else throws
      // ClassCastException here.
      return new LayoutOptionInfoBinding((LinearLayout) rootView, line, tvCountTitle, tvCountValue,
          tvOptionName, tvStatusTitle, tvStatusValue, tvTypeTitle, viewBottom, viewHeader);
    }
    // The resource name is looked up only on failure, so the successful path never touches
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
