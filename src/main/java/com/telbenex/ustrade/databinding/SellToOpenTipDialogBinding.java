/*
 * Binds the sell_to_open_tip_dialog layout: a LinearLayout root with two Buttons, three TextViews
 * and a CheckBox. inflate creates the tree, and bind resolves the six ids in field declaration
 * order. bind returns a binding only when every id is present; otherwise it throws, naming the
 * first missing one. The public final fields give typed access to these children, so no further id
 * lookups are needed on this tree.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class SellToOpenTipDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fullScreenCancel;

  @NonNull
  public final Button fullScreenContinue;

  @NonNull
  public final TextView fullScreenInfoTv;

  @NonNull
  public final TextView leftBackTv;

  @NonNull
  public final TextView nextNoTip;

  @NonNull
  public final CheckBox sellToOpenInfoCb;

  private SellToOpenTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button fullScreenCancel, @NonNull Button fullScreenContinue,
      @NonNull TextView fullScreenInfoTv, @NonNull TextView leftBackTv, @NonNull TextView nextNoTip,
      @NonNull CheckBox sellToOpenInfoCb) {
    this.rootView = rootView;
    this.fullScreenCancel = fullScreenCancel;
    this.fullScreenContinue = fullScreenContinue;
    this.fullScreenInfoTv = fullScreenInfoTv;
    this.leftBackTv = leftBackTv;
    this.nextNoTip = nextNoTip;
    this.sellToOpenInfoCb = sellToOpenInfoCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellToOpenTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root; the caller must add it to a container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellToOpenTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.sell_to_open_tip_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellToOpenTipDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.full_screen_cancel;
      Button fullScreenCancel = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCancel == null) {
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

      id = R.id.left_back_tv;
      TextView leftBackTv = ViewBindings.findChildViewById(rootView, id);
      if (leftBackTv == null) {
        break missingId;
      }

      id = R.id.next_no_tip;
      TextView nextNoTip = ViewBindings.findChildViewById(rootView, id);
      if (nextNoTip == null) {
        break missingId;
      }

      id = R.id.sell_to_open_info_cb;
      // The element with this id must be a CheckBox or a subclass, or the typed assignment throws
      // ClassCastException.
      CheckBox sellToOpenInfoCb = ViewBindings.findChildViewById(rootView, id);
      if (sellToOpenInfoCb == null) {
        break missingId;
      }

      // Every lookup succeeded. The root must be a LinearLayout for this cast.
      return new SellToOpenTipDialogBinding((LinearLayout) rootView, fullScreenCancel,
          fullScreenContinue, fullScreenInfoTv, leftBackTv, nextNoTip, sellToOpenInfoCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id in lookup order is reported. If left_back_tv and next_no_tip are
    // both missing, the message names left_back_tv in its full package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
