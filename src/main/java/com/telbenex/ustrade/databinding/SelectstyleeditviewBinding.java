/*
 * Binds the selectstyleeditview layout under a RelativeLayout root. Its children are a
 * ClearEditText, a LinearLayout and the views with ids select_layout, select_arrow, select_line
 * and select_text. bind resolves those six ids in order and also exposes the root a second time as
 * rootlayout, so rootlayout and getRoot() return the same object. Both inflate overloads funnel
 * through bind, so every binding passes the same checks and has no null field.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.ClearEditText;

public final class SelectstyleeditviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText fcSubEdittext;

  @NonNull
  public final LinearLayout fcSubSelectlayout;

  /**
   * Same object as rootView. It is set by casting the root in bind, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootlayout;

  @NonNull
  public final ImageView selectArrow;

  @NonNull
  public final RelativeLayout selectLayout;

  @NonNull
  public final View selectLine;

  @NonNull
  public final TextView selectText;

  private SelectstyleeditviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText fcSubEdittext, @NonNull LinearLayout fcSubSelectlayout,
      @NonNull RelativeLayout rootlayout, @NonNull ImageView selectArrow,
      @NonNull RelativeLayout selectLayout, @NonNull View selectLine,
      @NonNull TextView selectText) {
    this.rootView = rootView;
    this.fcSubEdittext = fcSubEdittext;
    this.fcSubSelectlayout = fcSubSelectlayout;
    this.rootlayout = rootlayout;
    this.selectArrow = selectArrow;
    this.selectLayout = selectLayout;
    this.selectLine = selectLine;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectstyleeditviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectstyleeditviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the layout root rather than the parent.
    View root = inflater.inflate(R.layout.selectstyleeditview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this addView throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectstyleeditviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fc_sub_edittext;
      ClearEditText fcSubEdittext = ViewBindings.findChildViewById(rootView, id);
      if (fcSubEdittext == null) {
        break missingId;
      }

      id = R.id.fc_sub_selectlayout;
      LinearLayout fcSubSelectlayout = ViewBindings.findChildViewById(rootView, id);
      if (fcSubSelectlayout == null) {
        break missingId;
      }

      // rootlayout needs no lookup because the root itself is cast. A non-RelativeLayout root
      // therefore throws ClassCastException here, after fc_sub_edittext and fc_sub_selectlayout
      // were already found.
      RelativeLayout rootlayout = (RelativeLayout) rootView;

      id = R.id.select_arrow;
      ImageView selectArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectArrow == null) {
        break missingId;
      }

      id = R.id.select_layout;
      // The RelativeLayout type is required here as well; a different element type fails on this
      // assignment.
      RelativeLayout selectLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectLayout == null) {
        break missingId;
      }

      id = R.id.select_line;
      View selectLine = ViewBindings.findChildViewById(rootView, id);
      if (selectLine == null) {
        break missingId;
      }

      id = R.id.select_text;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so the rootView field and rootlayout refer to one
      // view.
      return new SelectstyleeditviewBinding((RelativeLayout) rootView, fcSubEdittext,
          fcSubSelectlayout, rootlayout, selectArrow, selectLayout, selectLine, selectText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookup order is fc_sub_edittext, fc_sub_selectlayout, select_arrow, select_layout,
    // select_line, select_text, and only the first absent id is named. If both select_line and
    // select_text are missing, the message names select_line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
