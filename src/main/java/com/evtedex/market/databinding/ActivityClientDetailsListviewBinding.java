/*
 * Gives typed access to the views of the activity_client_details_listview layout: a RelativeLayout
 * root holding a scrolling content box, a status icon and text, a rejection-reason text, and a
 * bottom container with a modify and a cancel button. inflate builds the layout unattached,
 * optionally adds it to the parent, and passes the root to bind. bind resolves all eight children
 * by ID in a fixed order and stops at the first one absent, so a binding only exists when the
 * whole layout matches. Callers read the public fields directly; getRoot returns the
 * RelativeLayout root.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.market.R;

public final class ActivityClientDetailsListviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout boxContent;

  /**
   * A library button class rather than a platform widget, so the layout must declare that exact
   * class or a subclass under this ID.
   */
  @NonNull
  public final AccountButton btnModify;

  @NonNull
  public final Button cancleButton;

  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final ImageView iconStatus;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView strStatus;

  @NonNull
  public final TextView tvRejectedReason;

  private ActivityClientDetailsListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout boxContent, @NonNull AccountButton btnModify,
      @NonNull Button cancleButton, @NonNull LinearLayout containerBottom,
      @NonNull ImageView iconStatus, @NonNull ScrollView scrollContent, @NonNull TextView strStatus,
      @NonNull TextView tvRejectedReason) {
    this.rootView = rootView;
    this.boxContent = boxContent;
    this.btnModify = btnModify;
    this.cancleButton = cancleButton;
    this.containerBottom = containerBottom;
    this.iconStatus = iconStatus;
    this.scrollContent = scrollContent;
    this.strStatus = strStatus;
    this.tvRejectedReason = tvRejectedReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClientDetailsListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClientDetailsListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so parent only supplies layout params;
    // addView below does the attaching, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_client_details_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClientDetailsListviewBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    missingId: {
      id = R.id.box_content;
      LinearLayout boxContent = ViewBindings.findChildViewById(rootView, id);
      if (boxContent == null) {
        break missingId;
      }

      id = R.id.btn_modify;
      // The generic lookup is assigned to AccountButton, so a view of another class under this ID
      // throws ClassCastException here instead of returning null.
      AccountButton btnModify = ViewBindings.findChildViewById(rootView, id);
      if (btnModify == null) {
        break missingId;
      }

      id = R.id.cancle_button;
      Button cancleButton = ViewBindings.findChildViewById(rootView, id);
      if (cancleButton == null) {
        break missingId;
      }

      id = R.id.container_bottom;
      LinearLayout containerBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.icon_status;
      ImageView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      // Found like the others by searching the root's descendants, so the lookup succeeds even
      // though the views it scrolls sit inside it.
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.str_status;
      TextView strStatus = ViewBindings.findChildViewById(rootView, id);
      if (strStatus == null) {
        break missingId;
      }

      id = R.id.tv_rejected_reason;
      TextView tvRejectedReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectedReason == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityClientDetailsListviewBinding((RelativeLayout) rootView, boxContent,
          btnModify, cancleButton, containerBottom, iconStatus, scrollContent, strStatus,
          tvRejectedReason);
    }
    // id names the child that was not found, e.g. R.id.icon_status when the first four lookups
    // succeed and the fifth fails; the resource name is joined to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
