/*
 * Binds one label-value row from R.layout.item_transfer_guide_info_row, the type the wire-info
 * binding uses for each of its bank and remitter rows. bind first finds the copy-button view and
 * wraps it in its own LayoutTransferGuideCopyBtnBinding, then finds the label and value TextViews.
 * The first missing id is reported in a NullPointerException.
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

public final class ItemTransferGuideInfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Held as the nested binding rather than a View, so the button's own children are reached
   * through it.
   */
  @NonNull
  public final LayoutTransferGuideCopyBtnBinding btnCopy;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  private ItemTransferGuideInfoRowBinding(@NonNull LinearLayout root,
      @NonNull LayoutTransferGuideCopyBtnBinding btnCopy, @NonNull TextView tvLabel,
      @NonNull TextView tvValue) {
    this.root = root;
    this.btnCopy = btnCopy;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemTransferGuideInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferGuideInfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; whether the view is added to it depends on the
    // flag below.
    View root = inflater.inflate(R.layout.item_transfer_guide_info_row, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransferGuideInfoRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error message below.
    int id;
    missingId: {
      id = R.id.btn_copy;
      View btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }
      // Wrapping happens as soon as the button view is found, before the label and value are
      // checked.
      LayoutTransferGuideCopyBtnBinding btnCopyBinding = LayoutTransferGuideCopyBtnBinding.bind(btnCopy);

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ItemTransferGuideInfoRowBinding((LinearLayout) rootView, btnCopyBinding, tvLabel,
          tvValue);
    }
    // id holds whichever of btn_copy, tv_label or tv_value failed, resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
