/*
 * Wraps the view_choosedate layout, holding a start time and an end time text view, the layouts
 * around them and an arrow image as typed final fields. Both inflate overloads lead to bind, which
 * checks six ids one by one under the root and either returns the binding or throws naming the
 * first missing id. Nothing here reads from or writes to the views; the class only gathers
 * references to them.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewChoosedateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView recordArrowRight;

  @NonNull
  public final LinearLayout recordTimeLayout;

  @NonNull
  public final LinearLayout transferhistoryEndlayout;

  @NonNull
  public final TextView transferhistoryEndtime;

  @NonNull
  public final LinearLayout transferhistoryStartlayout;

  @NonNull
  public final TextView transferhistoryStarttime;

  private ViewChoosedateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView recordArrowRight, @NonNull LinearLayout recordTimeLayout,
      @NonNull LinearLayout transferhistoryEndlayout, @NonNull TextView transferhistoryEndtime,
      @NonNull LinearLayout transferhistoryStartlayout,
      @NonNull TextView transferhistoryStarttime) {
    this.rootView = rootView;
    this.recordArrowRight = recordArrowRight;
    this.recordTimeLayout = recordTimeLayout;
    this.transferhistoryEndlayout = transferhistoryEndlayout;
    this.transferhistoryEndtime = transferhistoryEndtime;
    this.transferhistoryStartlayout = transferhistoryStartlayout;
    this.transferhistoryStarttime = transferhistoryStarttime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root passed to bind; it is the same instance on every call.
    return rootView;
  }

  @NonNull
  public static ViewChoosedateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root's layout_ attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChoosedateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the root is added only through the
    // addView below; a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.view_choosedate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChoosedateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // With six required ids, a layout lacking both record_arrow_right and
      // transferhistory_starttime reports only record_arrow_right, the first in this order.
      id = R.id.record_arrow_right;
      ImageView recordArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (recordArrowRight == null) {
        break missingId;
      }

      id = R.id.record_time_layout;
      LinearLayout recordTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordTimeLayout == null) {
        break missingId;
      }

      id = R.id.transferhistory_endlayout;
      LinearLayout transferhistoryEndlayout = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryEndlayout == null) {
        break missingId;
      }

      id = R.id.transferhistory_endtime;
      TextView transferhistoryEndtime = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryEndtime == null) {
        break missingId;
      }

      id = R.id.transferhistory_startlayout;
      LinearLayout transferhistoryStartlayout = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryStartlayout == null) {
        break missingId;
      }

      id = R.id.transferhistory_starttime;
      TextView transferhistoryStarttime = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryStarttime == null) {
        break missingId;
      }

      return new ViewChoosedateBinding((LinearLayout) rootView, recordArrowRight, recordTimeLayout,
          transferhistoryEndlayout, transferhistoryEndtime, transferhistoryStartlayout,
          transferhistoryStarttime);
    }
    // getResourceName turns the int id back into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
