/*
 * Binds the info popup layout, whose RelativeLayout root holds a required button and a required
 * text view. inflate loads the layout and calls bind, which finds the two children by id and
 * passes them, with the root, to the private constructor. A missing child ends bind with a
 * NullPointerException naming its id. The rel field and getRoot return the same root object.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class PopupwindowInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button popupWindowInfoOk;

  @NonNull
  public final TextView popupWindowInfoText;

  @NonNull
  public final RelativeLayout rel;

  private PopupwindowInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button popupWindowInfoOk, @NonNull TextView popupWindowInfoText,
      @NonNull RelativeLayout rel) {
    this.rootView = rootView;
    this.popupWindowInfoOk = popupWindowInfoOk;
    this.popupWindowInfoText = popupWindowInfoText;
    this.rel = rel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the addView below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popupwindow_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Only the two children are looked up; findChildViewById searches inside the root and not the
    // root itself, so rel is taken from rootView directly.
    missingId: {
      id = R.id.popup_window_info_ok;
      Button popupWindowInfoOk = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowInfoOk == null) {
        break missingId;
      }

      id = R.id.popup_window_info_text;
      TextView popupWindowInfoText = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowInfoText == null) {
        break missingId;
      }

      // This cast and the one in the constructor call throw ClassCastException if the root is not
      // a RelativeLayout, before any instance exists.
      RelativeLayout rel = (RelativeLayout) rootView;

      return new PopupwindowInfoBinding((RelativeLayout) rootView, popupWindowInfoOk,
          popupWindowInfoText, rel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
