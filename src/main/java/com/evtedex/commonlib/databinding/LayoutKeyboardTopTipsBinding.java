/*
 * Holds typed references to the three text views of the keyboard top tips layout. inflate creates
 * the tree and may attach it to a parent, then passes it to bind. bind resolves each child by id
 * in a fixed order (ignore, positive, tips). It builds the binding only when all three are found,
 * and otherwise throws naming the first id that was absent.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutKeyboardTopTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTips;

  private LayoutKeyboardTopTipsBinding(@NonNull FrameLayout rootView, @NonNull TextView tvIgnore,
      @NonNull TextView tvPositive, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvIgnore = tvIgnore;
    this.tvPositive = tvPositive;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKeyboardTopTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKeyboardTopTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params and the
    // call returns the inflated root rather than the parent. attachToParent may be true only with
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_keyboard_top_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKeyboardTopTipsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_ignore;
      TextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new LayoutKeyboardTopTipsBinding((FrameLayout) rootView, tvIgnore, tvPositive, tvTips);
    }
    // Example: if tv_ignore is found but tv_positive is not, id still holds R.id.tv_positive. The
    // message then names that entry in package:type/name form, and tv_tips is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
