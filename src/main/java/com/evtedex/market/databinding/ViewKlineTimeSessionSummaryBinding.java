/*
 * Holds typed references to the three TextViews of the view_kline_time_session_summary layout,
 * under a LinearLayout root. The inflate overloads create the layout and pass the root to bind.
 * bind looks up tv_session_high, tv_session_low and tv_session_volume in that order and builds the
 * binding only when all three are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ViewKlineTimeSessionSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSessionHigh;

  @NonNull
  public final TextView tvSessionLow;

  @NonNull
  public final TextView tvSessionVolume;

  private ViewKlineTimeSessionSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSessionHigh, @NonNull TextView tvSessionLow,
      @NonNull TextView tvSessionVolume) {
    this.rootView = rootView;
    this.tvSessionHigh = tvSessionHigh;
    this.tvSessionLow = tvSessionLow;
    this.tvSessionVolume = tvSessionVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKlineTimeSessionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKlineTimeSessionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the returned view is the new root itself. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_kline_time_session_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKlineTimeSessionSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id. The error
    // message below turns that id into a resource name.
    missingId: {
      id = R.id.tv_session_high;
      TextView tvSessionHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionHigh == null) {
        break missingId;
      }

      id = R.id.tv_session_low;
      TextView tvSessionLow = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionLow == null) {
        break missingId;
      }

      id = R.id.tv_session_volume;
      TextView tvSessionVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionVolume == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; otherwise a ClassCastException is
      // thrown.
      return new ViewKlineTimeSessionSummaryBinding((LinearLayout) rootView, tvSessionHigh,
          tvSessionLow, tvSessionVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
