/*
 * Binds the views of the activity_optionbuy_result layout, a RelativeLayout root with five
 * required children, to typed public fields. The inflate overloads create the tree and delegate to
 * bind. bind checks each child in declaration order and either returns a fully populated instance
 * or throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ActivityOptionbuyResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btNext;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView orderContent;

  @NonNull
  public final TextView orderContent2;

  @NonNull
  public final ImageView resultIv;

  /**
   * Reachable only through bind, so each field is known to be non-null once an instance exists.
   */
  private ActivityOptionbuyResultBinding(@NonNull RelativeLayout rootView, @NonNull Button btNext,
      @NonNull TextView hintText, @NonNull TextView orderContent,
      @NonNull TextView orderContent2, @NonNull ImageView resultIv) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.hintText = hintText;
    this.orderContent = orderContent;
    this.orderContent2 = orderContent2;
    this.resultIv = resultIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionbuyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionbuyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. The parent only shapes the root's layout
    // params, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_optionbuy_result, parent, false);
    // A true flag with a null parent fails here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionbuyResultBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order, from bt_next through result_iv. The first null one exits the
    // block, so a layout missing both order_content and result_iv reports only order_content.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.order_content;
      TextView orderContent = ViewBindings.findChildViewById(rootView, id);
      if (orderContent == null) {
        break missingId;
      }

      id = R.id.order_content2;
      TextView orderContent2 = ViewBindings.findChildViewById(rootView, id);
      if (orderContent2 == null) {
        break missingId;
      }

      id = R.id.result_iv;
      ImageView resultIv = ViewBindings.findChildViewById(rootView, id);
      if (resultIv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityOptionbuyResultBinding((RelativeLayout) rootView, btNext, hintText,
          orderContent, orderContent2, resultIv);
    }
    // getResourceName turns the numeric id left in id into its readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
