/*
 * Binds a RelativeLayout row to its three TextViews, exposed as public final fields. Both inflate
 * overloads go through bind. bind looks up each child by id and builds the object only after all
 * three are found, so a held instance never has a null view field.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ItemWelfareRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recordName;

  @NonNull
  public final TextView recordTime;

  @NonNull
  public final TextView recordValue;

  /**
   * This constructor is private, so every instance comes from bind, which has already checked each
   * argument for null.
   */
  private ItemWelfareRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView recordName, @NonNull TextView recordTime, @NonNull TextView recordValue) {
    this.rootView = rootView;
    this.recordName = recordName;
    this.recordTime = recordTime;
    this.recordValue = recordValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelfareRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelfareRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params. Passing false keeps the returned View as the
    // row itself, because with true LayoutInflater returns the parent. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_welfare_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelfareRecordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Example: if record_time is absent, id still holds R.id.record_time at the break, so
    // record_value is never looked up and the exception names record_time.
    missingId: {
      id = R.id.record_name;
      TextView recordName = ViewBindings.findChildViewById(rootView, id);
      if (recordName == null) {
        break missingId;
      }

      id = R.id.record_time;
      TextView recordTime = ViewBindings.findChildViewById(rootView, id);
      if (recordTime == null) {
        break missingId;
      }

      id = R.id.record_value;
      TextView recordValue = ViewBindings.findChildViewById(rootView, id);
      if (recordValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemWelfareRecordBinding((RelativeLayout) rootView, recordName, recordTime,
          recordValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
