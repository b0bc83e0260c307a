/*
 * Binds the activity_un_bind_ach_info layout to an AccountButton, an ImageView and a TextView
 * under a RelativeLayout root. inflate creates the tree with the inflater and delegates to bind.
 * bind finds each child by id and builds the instance, or throws on the first id it cannot find.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;

public final class ActivityUnBindAchInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton unbindAchInfoBt;

  @NonNull
  public final ImageView unbindAchInfoIv;

  @NonNull
  public final TextView unbindAchInfoTv;

  private ActivityUnBindAchInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton unbindAchInfoBt, @NonNull ImageView unbindAchInfoIv,
      @NonNull TextView unbindAchInfoTv) {
    this.rootView = rootView;
    this.unbindAchInfoBt = unbindAchInfoBt;
    this.unbindAchInfoIv = unbindAchInfoIv;
    this.unbindAchInfoTv = unbindAchInfoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnBindAchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnBindAchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent by hand only when asked. A true
    // attachToParent therefore needs a non-null parent, while the one-argument overload passes
    // null and false.
    View root = inflater.inflate(R.layout.activity_un_bind_ach_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnBindAchInfoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id always holds the one being tried. If both
      // unbind_ach_info_bt and unbind_ach_info_iv are absent, only unbind_ach_info_bt is reported,
      // because the first failure breaks out.
      id = R.id.unbind_ach_info_bt;
      AccountButton unbindAchInfoBt = ViewBindings.findChildViewById(rootView, id);
      if (unbindAchInfoBt == null) {
        break missingId;
      }

      id = R.id.unbind_ach_info_iv;
      ImageView unbindAchInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (unbindAchInfoIv == null) {
        break missingId;
      }

      id = R.id.unbind_ach_info_tv;
      TextView unbindAchInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (unbindAchInfoTv == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a non-RelativeLayout root
      // surfaces as a ClassCastException at this point.
      return new ActivityUnBindAchInfoBinding((RelativeLayout) rootView, unbindAchInfoBt,
          unbindAchInfoIv, unbindAchInfoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
