/*
 * Binds the transfer_preview_item layout, a LinearLayout root with a name text view and a value
 * text view. inflate creates the layout and passes the root to bind. bind finds both children by
 * id and hands them to the private constructor, or throws an error that names the first id it
 * could not find.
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

/**
 * 单个转账子项的预览布局
 */
@SuppressWarnings("NullableProblems")
public final class TransferPreviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView previewNameTv;

  @NonNull
  public final TextView previewValueTv;

  private TransferPreviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView previewNameTv, @NonNull TextView previewValueTv) {
    this.rootView = rootView;
    this.previewNameTv = previewNameTv;
    this.previewValueTv = previewValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container; use the
   * three-argument overload when params from a parent are needed.
   */
  @NonNull
  public static TransferPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the item root that bind needs;
    // attaching happens afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.transfer_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferPreviewItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // If preview_name_tv is missing, the value lookup never runs and the message names
    // preview_name_tv.
    missingId: {
      id = R.id.preview_name_tv;
      TextView previewNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (previewNameTv == null) {
        break missingId;
      }

      id = R.id.preview_value_tv;
      TextView previewValueTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (previewValueTv == null) {
        break missingId;
      }

      return new TransferPreviewItemBinding((LinearLayout) rootView, previewNameTv,
          previewValueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
