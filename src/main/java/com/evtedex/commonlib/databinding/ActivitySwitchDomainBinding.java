/*
 * Gives typed access to the views of the activity_switch_domain layout, so callers reach each
 * child through a final field instead of an ID lookup. Both inflate overloads create the view tree
 * and pass it to bind. bind looks up six children in a fixed order and builds an instance only
 * when all are found. If one is absent, bind throws a NullPointerException naming that child's
 * resource.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.netstatus.view.NetQualityGaugeView;

public final class ActivitySwitchDomainBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the passed view to
   * NestedScrollView only after every lookup succeeds, so a root of another type fails there with
   * ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnTest;

  @NonNull
  public final LinearLayout deviceCard;

  @NonNull
  public final NetQualityGaugeView gauge;

  @NonNull
  public final LinearLayout networkCard;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceVersion;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each field
   * therefore holds a view that was found.
   */
  private ActivitySwitchDomainBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnTest, @NonNull LinearLayout deviceCard,
      @NonNull NetQualityGaugeView gauge, @NonNull LinearLayout networkCard,
      @NonNull TextView tvDeviceModel, @NonNull TextView tvDeviceVersion) {
    this.rootView = rootView;
    this.btnTest = btnTest;
    this.deviceCard = deviceCard;
    this.gauge = gauge;
    this.networkCard = networkCard;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceVersion = tvDeviceVersion;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching is done afterwards, so both cases go
    // through bind with the same root. A non-null parent still supplies layout params for the
    // root. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_switch_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchDomainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out past the constructor with id still holding the failing
    // resource ID. For example, if btn_test is found but device_card is absent, id is
    // R.id.device_card and the message ends in id/device_card.
    missingId: {
      id = R.id.btn_test;
      TextView btnTest = ViewBindings.findChildViewById(rootView, id);
      if (btnTest == null) {
        break missingId;
      }

      id = R.id.device_card;
      LinearLayout deviceCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceCard == null) {
        break missingId;
      }

      id = R.id.gauge;
      NetQualityGaugeView gauge = ViewBindings.findChildViewById(rootView, id);
      if (gauge == null) {
        break missingId;
      }

      id = R.id.network_card;
      LinearLayout networkCard = ViewBindings.findChildViewById(rootView, id);
      if (networkCard == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_version;
      TextView tvDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVersion == null) {
        break missingId;
      }

      return new ActivitySwitchDomainBinding((NestedScrollView) rootView, btnTest, deviceCard,
          gauge, networkCard, tvDeviceModel, tvDeviceVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
