/*
 * Binds f10_business_assetinfo, a LinearLayout holding two TextViews, to a holder with a field for
 * each. inflate creates the layout and passes it to bind, which looks up info_name and then
 * info_value. bind throws on the first child that is missing. Passing a parent with attachToParent
 * false gives the root that parent's layout parameters without adding it yet.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class F10BusinessAssetinfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoName;

  @NonNull
  public final TextView infoValue;

  private F10BusinessAssetinfoBinding(@NonNull LinearLayout rootView, @NonNull TextView infoName,
      @NonNull TextView infoValue) {
    this.rootView = rootView;
    this.infoName = infoName;
    this.infoValue = infoValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F10BusinessAssetinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F10BusinessAssetinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. Attaching is done separately so that the
    // caller can skip it.
    View root = inflater.inflate(R.layout.f10_business_assetinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F10BusinessAssetinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.info_name;
      TextView infoName = ViewBindings.findChildViewById(rootView, id);
      if (infoName == null) {
        break missingId;
      }

      id = R.id.info_value;
      TextView infoValue = ViewBindings.findChildViewById(rootView, id);
      if (infoValue == null) {
        break missingId;
      }

      // Reached only when both children exist. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new F10BusinessAssetinfoBinding((LinearLayout) rootView, infoName, infoValue);
    }
    // id is info_name if the first lookup failed, otherwise info_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
