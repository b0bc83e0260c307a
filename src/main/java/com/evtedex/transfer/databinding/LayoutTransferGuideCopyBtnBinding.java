/*
 * Binds the layout_transfer_guide_copy_btn layout, a LinearLayout root with one required TextView,
 * and either returns the binding through inflate or bind or throws from bind when that view is
 * absent.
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

public final class LayoutTransferGuideCopyBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as TextView, so the view under iv_copy must be a TextView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView ivCopy;

  private LayoutTransferGuideCopyBtnBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivCopy) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferGuideCopyBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferGuideCopyBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true it must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.layout_transfer_guide_copy_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferGuideCopyBtnBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      id = R.id.iv_copy;
      TextView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new LayoutTransferGuideCopyBtnBinding((LinearLayout) rootView, ivCopy);
    }
    // id still holds R.id.iv_copy here, the only ID tried, and the message gives its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
