/*
 * Gives typed access to the dialog_full_screen layout's six children under a LinearLayout root:
 * two Buttons, two TextViews, a LinearLayout and a RelativeLayout. inflate creates the tree and
 * bind checks every child id before the private constructor stores the references. Nothing is
 * mutated after construction, so one instance stays tied to one inflated tree.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class DialogFullScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fullScreenCancel;

  /**
   * Declared as TextView, so the view under full_screen_close_iv must be a TextView or a subclass
   * such as Button. Any other class fails the lookup cast in bind.
   */
  @NonNull
  public final TextView fullScreenCloseIv;

  @NonNull
  public final Button fullScreenContinue;

  @NonNull
  public final TextView fullScreenInfoTv;

  /**
   * Container fields are typed by their exact layout class: LinearLayout here and RelativeLayout
   * below. A layout change to another ViewGroup type needs this field type changed too.
   */
  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final RelativeLayout toolbarContainer;

  /**
   * Private, so instances are built only by bind with references that are already checked for
   * null.
   */
  private DialogFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull Button fullScreenCancel, @NonNull TextView fullScreenCloseIv,
      @NonNull Button fullScreenContinue, @NonNull TextView fullScreenInfoTv,
      @NonNull LinearLayout scrollContainer, @NonNull RelativeLayout toolbarContainer) {
    this.rootView = rootView;
    this.fullScreenCancel = fullScreenCancel;
    this.fullScreenCloseIv = fullScreenCloseIv;
    this.fullScreenContinue = fullScreenContinue;
    this.fullScreenInfoTv = fullScreenInfoTv;
    this.scrollContainer = scrollContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the return value is the layout root. The addView below
    // attaches it only on request, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order cancel, close, continue, info, scroll, toolbar. The first one
   * that returns null stops the sequence, and later ids are never examined.
   */
  @NonNull
  public static DialogFullScreenBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.full_screen_cancel;
      Button fullScreenCancel = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCancel == null) {
        break missingId;
      }

      id = R.id.full_screen_close_iv;
      TextView fullScreenCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCloseIv == null) {
        break missingId;
      }

      id = R.id.full_screen_continue;
      Button fullScreenContinue = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContinue == null) {
        break missingId;
      }

      id = R.id.full_screen_info_tv;
      TextView fullScreenInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenInfoTv == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout is the last step. A different root type throws
      // ClassCastException even though all six children were found.
      return new DialogFullScreenBinding((LinearLayout) rootView, fullScreenCancel,
          fullScreenCloseIv, fullScreenContinue, fullScreenInfoTv, scrollContainer,
          toolbarContainer);
    }
    // id holds the failing lookup's value at this point, and getResourceName makes it readable for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
