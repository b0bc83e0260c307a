/*
 * Holds typed references to the views of the dialog_welfaredetail layout so callers need no id
 * lookups. Either inflate overload creates the view tree and hands its root to bind. bind finds
 * six required children by id and fails fast with a NullPointerException naming the first absent
 * one; otherwise it passes them to the private constructor. All references are final, so a binding
 * stays tied to the tree it was built from.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class DialogWelfaredetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameWelfare;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout lineBottom;

  @NonNull
  public final LinearLayout lineTittle;

  @NonNull
  public final TextView textExplain;

  @NonNull
  public final TextView textRecord;

  /**
   * Private so that bind is the only way in, which means every argument has already been found and
   * is non-null.
   */
  private DialogWelfaredetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameWelfare, @NonNull ImageView imgClose,
      @NonNull LinearLayout lineBottom, @NonNull LinearLayout lineTittle,
      @NonNull TextView textExplain, @NonNull TextView textRecord) {
    this.rootView = rootView;
    this.frameWelfare = frameWelfare;
    this.imgClose = imgClose;
    this.lineBottom = lineBottom;
    this.lineTittle = lineTittle;
    this.textExplain = textExplain;
    this.textRecord = textRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelfaredetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelfaredetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent; attaching is done separately below. If attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_welfaredetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelfaredetailBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each break jumps to the throw below with id still holding the failed lookup; e.g. if
    // img_close is absent, frame_welfare was found and id equals R.id.img_close, so the message
    // names img_close.
    missingId: {
      id = R.id.frame_welfare;
      FrameLayout frameWelfare = ViewBindings.findChildViewById(rootView, id);
      if (frameWelfare == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      LinearLayout lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_tittle;
      LinearLayout lineTittle = ViewBindings.findChildViewById(rootView, id);
      if (lineTittle == null) {
        break missingId;
      }

      id = R.id.text_explain;
      TextView textExplain = ViewBindings.findChildViewById(rootView, id);
      if (textExplain == null) {
        break missingId;
      }

      id = R.id.text_record;
      TextView textRecord = ViewBindings.findChildViewById(rootView, id);
      if (textRecord == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a RelativeLayout.
      return new DialogWelfaredetailBinding((RelativeLayout) rootView, frameWelfare, imgClose,
          lineBottom, lineTittle, textExplain, textRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
