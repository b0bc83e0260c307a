/*
 * Binds the withdraw_city_pop layout, which holds two ScrollerNumberPicker views with two buttons:
 * it inflates or accepts a root, finds each of its six children by id, and stores them in final
 * fields. Binding fails fast with an exception that names the first child id it cannot find.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.openaccount.ScrollerNumberPicker;
import com.evtedex.transfer.R;

/**
 * Every field here, citypicker included, comes from a child lookup, so the root itself is
 * reachable only through getRoot.
 */
public final class WithdrawCityPopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ScrollerNumberPicker city;

  @NonNull
  public final LinearLayout citypicker;

  @NonNull
  public final Button ok;

  @NonNull
  public final ScrollerNumberPicker province;

  @NonNull
  public final RelativeLayout r1;

  private WithdrawCityPopBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ScrollerNumberPicker city, @NonNull LinearLayout citypicker, @NonNull Button ok,
      @NonNull ScrollerNumberPicker province, @NonNull RelativeLayout r1) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.city = city;
    this.citypicker = citypicker;
    this.ok = ok;
    this.province = province;
    this.r1 = r1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawCityPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawCityPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps the value passed to bind the layout root; a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.withdraw_city_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawCityPopBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, read after the block to name the missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.city;
      ScrollerNumberPicker city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.citypicker;
      LinearLayout citypicker = ViewBindings.findChildViewById(rootView, id);
      if (citypicker == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.province;
      ScrollerNumberPicker province = ViewBindings.findChildViewById(rootView, id);
      if (province == null) {
        break missingId;
      }

      id = R.id.r1;
      RelativeLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked; binding a root of another type fails here with
      // ClassCastException.
      return new WithdrawCityPopBinding((LinearLayout) rootView, cancel, city, citypicker, ok,
          province, r1);
    }
    // Reached only when a lookup broke out of the block; the message carries the resource name of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
