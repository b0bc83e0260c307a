/*
 * Binds the activity_transfer_result layout to typed fields: a button, a text view and an image
 * view under a RelativeLayout root. Both inflate overloads create the view tree and pass it to
 * bind. bind looks up each child by id and hands them to the private constructor, so an instance
 * exists only when all three views were found.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

public final class ActivityTransferResultBinding implements ViewBinding {
  /**
   * This is the inflated root. getRoot returns it as a RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton transferResultBt;

  @NonNull
  public final TextView transferResultInfoTv;

  @NonNull
  public final ImageView transferResultIv;

  private ActivityTransferResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton transferResultBt, @NonNull TextView transferResultInfoTv,
      @NonNull ImageView transferResultIv) {
    this.rootView = rootView;
    this.transferResultBt = transferResultBt;
    this.transferResultInfoTv = transferResultInfoTv;
    this.transferResultIv = transferResultIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransferResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransferResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies the layout
    // params for the root, and the attach is done by hand below. Passing true for attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_transfer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransferResultBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the view that was not
      // found. For example, if the button is found but transfer_result_info_tv is not, the
      // exception ends with the resource name of transfer_result_info_tv rather than the button's.
      id = R.id.transfer_result_bt;
      ShapeButton transferResultBt = ViewBindings.findChildViewById(rootView, id);
      if (transferResultBt == null) {
        break missingId;
      }

      id = R.id.transfer_result_info_tv;
      TextView transferResultInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (transferResultInfoTv == null) {
        break missingId;
      }

      id = R.id.transfer_result_iv;
      ImageView transferResultIv = ViewBindings.findChildViewById(rootView, id);
      if (transferResultIv == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails at this cast with a ClassCastException, and only
      // after all three lookups have succeeded.
      return new ActivityTransferResultBinding((RelativeLayout) rootView, transferResultBt,
          transferResultInfoTv, transferResultIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
