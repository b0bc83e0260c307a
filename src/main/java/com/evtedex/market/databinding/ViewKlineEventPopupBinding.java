/*
 * Connects the view_kline_event_popup layout to typed fields for its KLineEventPopupView root and
 * two TextViews. The inflate overloads feed the inflated tree into bind, which resolves both ids
 * in order and throws naming the first one missing, so callers get both text views or an
 * exception.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.chart.KLineEventPopupView;

public final class ViewKlineEventPopupBinding implements ViewBinding {
  @NonNull
  private final KLineEventPopupView rootView;

  @NonNull
  public final TextView klineEventPopupDate;

  @NonNull
  public final TextView klineEventPopupTitle;

  private ViewKlineEventPopupBinding(@NonNull KLineEventPopupView rootView,
      @NonNull TextView klineEventPopupDate, @NonNull TextView klineEventPopupTitle) {
    this.rootView = rootView;
    this.klineEventPopupDate = klineEventPopupDate;
    this.klineEventPopupTitle = klineEventPopupTitle;
  }

  @Override
  @NonNull
  public KLineEventPopupView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKlineEventPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKlineEventPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating so bind receives the popup view itself rather than the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.view_kline_event_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKlineEventPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If the date view is missing, the title lookup is never made and the message names
    // kline_event_popup_date.
    missingId: {
      id = R.id.kline_event_popup_date;
      TextView klineEventPopupDate = ViewBindings.findChildViewById(rootView, id);
      if (klineEventPopupDate == null) {
        break missingId;
      }

      id = R.id.kline_event_popup_title;
      TextView klineEventPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (klineEventPopupTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a KLineEventPopupView; any other root type fails
      // here with ClassCastException.
      return new ViewKlineEventPopupBinding((KLineEventPopupView) rootView, klineEventPopupDate,
          klineEventPopupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
