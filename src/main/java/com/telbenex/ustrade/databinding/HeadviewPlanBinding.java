/*
 * Binds three text views of the headview_plan layout under a RelativeLayout root. Callers inflate
 * through either inflate overload or pass an existing root to bind, which resolves tx_1, tx_4 and
 * tx_x2 in that order and throws for the first one that is absent.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class HeadviewPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView tx4;

  @NonNull
  public final TextView txX2;

  private HeadviewPlanBinding(@NonNull RelativeLayout rootView, @NonNull TextView tx1,
      @NonNull TextView tx4, @NonNull TextView txX2) {
    this.rootView = rootView;
    this.tx1 = tx1;
    this.tx4 = tx4;
    this.txX2 = txX2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadviewPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadviewPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params during inflation; the root is added to it
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.headview_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadviewPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // All three views are required, so if tx_4 is missing, for example, bind throws even though
    // tx_1 was found.
    missingId: {
      id = R.id.tx_1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
        break missingId;
      }

      id = R.id.tx_4;
      TextView tx4 = ViewBindings.findChildViewById(rootView, id);
      if (tx4 == null) {
        break missingId;
      }

      id = R.id.tx_x2;
      TextView txX2 = ViewBindings.findChildViewById(rootView, id);
      if (txX2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails at this cast with
      // ClassCastException.
      return new HeadviewPlanBinding((RelativeLayout) rootView, tx1, tx4, txX2);
    }
    // id still holds the value set just before the failed lookup, which is how the message names
    // the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
