/*
 * Inflates or wraps the activity_number_grouping_setting layout, whose FrameLayout root must hold
 * two CheckListTile views. Both inflate overloads reach bind. bind looks up the two tiles in order
 * and builds the binding only when both exist. Otherwise it throws naming the first tile it could
 * not find.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.tile.CheckListTile;

public final class ActivityNumberGroupingSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckListTile checkCommon;

  @NonNull
  public final CheckListTile checkFullStop;

  private ActivityNumberGroupingSettingBinding(@NonNull FrameLayout rootView,
      @NonNull CheckListTile checkCommon, @NonNull CheckListTile checkFullStop) {
    this.rootView = rootView;
    this.checkCommon = checkCommon;
    this.checkFullStop = checkFullStop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNumberGroupingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNumberGroupingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. When attachToParent is true, the parent
    // must not be null for the addView below.
    View root = inflater.inflate(R.layout.activity_number_grouping_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNumberGroupingSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The tiles are checked in field order, so if both are missing, only check_common is
      // reported.
      id = R.id.check_common;
      CheckListTile checkCommon = ViewBindings.findChildViewById(rootView, id);
      if (checkCommon == null) {
        break missingId;
      }

      // Reached only after check_common was found, so a failure here always reports
      // check_full_stop.
      id = R.id.check_full_stop;
      CheckListTile checkFullStop = ViewBindings.findChildViewById(rootView, id);
      if (checkFullStop == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityNumberGroupingSettingBinding((FrameLayout) rootView, checkCommon,
          checkFullStop);
    }
    // id still holds whichever of the two ids was searched last, so the message names exactly the
    // tile that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
