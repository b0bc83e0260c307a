/*
 * Binds the select-style edit layout: a RelativeLayout root with an arrow image, a linear
 * container, a plain View, a text view, a NumErrorView and a second text view, all required.
 * inflate loads the layout and calls bind, which casts the root, looks up the six children by id
 * in field order and passes them to the private constructor. The first child not found stops bind
 * with a NullPointerException naming its id. rootlayout and getRoot refer to the same root object.
 */
package com.evtedex.commonlib.databinding;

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

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.NumErrorView;

public final class PubSelectstyleeditviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootlayout;

  @NonNull
  public final ImageView selectArrowNew;

  @NonNull
  public final LinearLayout selectLayoutNew;

  @NonNull
  public final View selectLine;

  @NonNull
  public final TextView selectTextNew;

  @NonNull
  public final NumErrorView selectTextTip;

  @NonNull
  public final TextView txtSelectRightTip;

  private PubSelectstyleeditviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootlayout, @NonNull ImageView selectArrowNew,
      @NonNull LinearLayout selectLayoutNew, @NonNull View selectLine,
      @NonNull TextView selectTextNew, @NonNull NumErrorView selectTextTip,
      @NonNull TextView txtSelectRightTip) {
    this.rootView = rootView;
    this.rootlayout = rootlayout;
    this.selectArrowNew = selectArrowNew;
    this.selectLayoutNew = selectLayoutNew;
    this.selectLine = selectLine;
    this.selectTextNew = selectTextNew;
    this.selectTextTip = selectTextTip;
    this.txtSelectRightTip = txtSelectRightTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PubSelectstyleeditviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root stays detached and gets no
    // parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PubSelectstyleeditviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the addView below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pub_selectstyleeditview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PubSelectstyleeditviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even if every child is present; findChildViewById searches within the
      // root, which is why the root is not looked up by id.
      RelativeLayout rootlayout = (RelativeLayout) rootView;

      id = R.id.select_arrow_new;
      ImageView selectArrowNew = ViewBindings.findChildViewById(rootView, id);
      if (selectArrowNew == null) {
        break missingId;
      }

      id = R.id.select_layout_new;
      LinearLayout selectLayoutNew = ViewBindings.findChildViewById(rootView, id);
      if (selectLayoutNew == null) {
        break missingId;
      }

      id = R.id.select_line;
      // selectLine is typed as plain View, so any view class with this id passes; the other
      // lookups throw ClassCastException on assignment when the found view has another class.
      View selectLine = ViewBindings.findChildViewById(rootView, id);
      if (selectLine == null) {
        break missingId;
      }

      id = R.id.select_text_new;
      TextView selectTextNew = ViewBindings.findChildViewById(rootView, id);
      if (selectTextNew == null) {
        break missingId;
      }

      id = R.id.select_text_tip;
      NumErrorView selectTextTip = ViewBindings.findChildViewById(rootView, id);
      if (selectTextTip == null) {
        break missingId;
      }

      id = R.id.txt_select_right_tip;
      TextView txtSelectRightTip = ViewBindings.findChildViewById(rootView, id);
      if (txtSelectRightTip == null) {
        break missingId;
      }

      return new PubSelectstyleeditviewBinding((RelativeLayout) rootView, rootlayout,
          selectArrowNew, selectLayoutNew, selectLine, selectTextNew, selectTextTip,
          txtSelectRightTip);
    }
    // Only ids assigned inside the block reach here; if select_arrow_new is absent, that is the
    // name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
