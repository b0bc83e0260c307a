/*
 * Binds the transfer_preview_tip_dialog_layout layout: a LinearLayout root with two ShapeButton
 * views from the com.hjq.shape library and two text views. inflate creates the layout and passes
 * the root to bind. bind looks up the four children in order and passes them to the private
 * constructor. A missing child makes bind throw with that child's resource name instead of
 * returning a binding.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

/**
 * 全屏时转账预览弹窗的提示界面布局
 */
@SuppressWarnings("NullableProblems")
public final class TransferPreviewTipDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ShapeButton, so the view with this id must be that type or a subclass, or the cast in
   * bind throws ClassCastException; the same holds for fullScreenContinue.
   */
  @NonNull
  public final ShapeButton fullScreenCancel;

  /**
   * Typed as TextView, so the view with id full_screen_close_iv must be a TextView or a subclass,
   * or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final TextView fullScreenCloseIv;

  @NonNull
  public final ShapeButton fullScreenContinue;

  @NonNull
  public final TextView fullScreenInfoTv;

  private TransferPreviewTipDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton fullScreenCancel, @NonNull TextView fullScreenCloseIv,
      @NonNull ShapeButton fullScreenContinue, @NonNull TextView fullScreenInfoTv) {
    this.rootView = rootView;
    this.fullScreenCancel = fullScreenCancel;
    this.fullScreenCloseIv = fullScreenCloseIv;
    this.fullScreenContinue = fullScreenContinue;
    this.fullScreenInfoTv = fullScreenInfoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferPreviewTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferPreviewTipDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind gets it rather than parent; it is added to parent only
    // when attachToParent is true, which then needs parent non-null.
    View root = inflater.inflate(R.layout.transfer_preview_tip_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferPreviewTipDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // The order is cancel, close, continue, then info. For example, if close and info are both
    // missing, the message names full_screen_close_iv because the block ends at the first null.
    missingId: {
      id = R.id.full_screen_cancel;
      ShapeButton fullScreenCancel = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCancel == null) {
        break missingId;
      }

      id = R.id.full_screen_close_iv;
      TextView fullScreenCloseIv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenCloseIv == null) {
        break missingId;
      }

      id = R.id.full_screen_continue;
      ShapeButton fullScreenContinue = (ShapeButton) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContinue == null) {
        break missingId;
      }

      id = R.id.full_screen_info_tv;
      TextView fullScreenInfoTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullScreenInfoTv == null) {
        break missingId;
      }

      // Reached only when all four children were found; the root itself is cast to LinearLayout,
      // and any other root type throws ClassCastException.
      return new TransferPreviewTipDialogLayoutBinding((LinearLayout) rootView, fullScreenCancel,
          fullScreenCloseIv, fullScreenContinue, fullScreenInfoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
