/*
 * Ties six child views of the activity_option_result layout, and its root, to typed fields. The
 * path is always the same: inflate builds the tree and passes it to bind, or a caller calls bind
 * on an existing tree. bind tries the IDs in the order they are declared. It builds the binding
 * only when every one is found; otherwise it reports the first ID that is absent. The fields are
 * final, so a binding always refers to the tree it was created from.
 */
package com.telbenex.useraccount.databinding;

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

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityOptionResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton btNext;

  @NonNull
  public final Button btReset;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView orderContent;

  @NonNull
  public final TextView orderContent2;

  @NonNull
  public final ImageView resultIv;

  private ActivityOptionResultBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton btNext, @NonNull Button btReset, @NonNull TextView hintText,
      @NonNull TextView orderContent, @NonNull TextView orderContent2,
      @NonNull ImageView resultIv) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btReset = btReset;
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
  public static ActivityOptionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument stops the inflater from attaching the view itself. Attaching is left to
    // the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_option_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // There are six lookups in a fixed order. If, say, bt_next and bt_reset exist but hintText
    // does not, the break leaves id at R.id.hintText, and order_content and the lookups after it
    // are skipped.
    missingId: {
      id = R.id.bt_next;
      AccountButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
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

      // Every argument here has already passed its null check above, which is why the
      // constructor's @NonNull parameters hold.
      return new ActivityOptionResultBinding((RelativeLayout) rootView, btNext, btReset, hintText,
          orderContent, orderContent2, resultIv);
    }
    // If the ID has no resource entry, this lookup itself throws, and that exception is raised in
    // place of the one below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
