/*
 * Inflates or wraps the activity_my_trade_record layout and exposes one required FrameLayout plus
 * the root LinearLayout under a second field name. inflate hands the root to bind. bind checks for
 * the frame and either builds the binding or throws naming the missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMyTradeRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout framelayoutTradeRecord;

  @NonNull
  public final LinearLayout lin;

  private ActivityMyTradeRecordBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout framelayoutTradeRecord, @NonNull LinearLayout lin) {
    this.rootView = rootView;
    this.framelayoutTradeRecord = framelayoutTradeRecord;
    this.lin = lin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyTradeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyTradeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.activity_my_trade_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyTradeRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. findChildViewById searches below rootView, so the root itself is
      // not found this way.
      id = R.id.framelayout_trade_record;
      FrameLayout framelayoutTradeRecord = ViewBindings.findChildViewById(rootView, id);
      if (framelayoutTradeRecord == null) {
        break missingId;
      }

      // "lin" is the root layout itself
      LinearLayout lin = (LinearLayout) rootView;

      // The same object goes in as both root and lin, so getRoot() and lin are one view, and a
      // change made through either shows in both.
      return new ActivityMyTradeRecordBinding(lin, framelayoutTradeRecord, lin);
    }
    // Reached only when the frame lookup fails, so the message always names
    // framelayout_trade_record.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
