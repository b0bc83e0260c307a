/*
 * A typed view binding for the activity_baseupdate layout, whose root is a RelativeLayout with
 * five required child views. Both inflate overloads build the layout and hand it to bind. bind
 * looks each child up by id in a fixed order and builds the holder only when all five are found;
 * otherwise it throws with the name of the first missing id.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;

public final class ActivityBaseupdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AccountButton buttonUpdate;

  @NonNull
  public final LinearLayout linInfo;

  @NonNull
  public final View linebottom;

  @NonNull
  public final ProgressBar prograsBar;

  @NonNull
  public final TextView topmessage;

  private ActivityBaseupdateBinding(@NonNull RelativeLayout rootView,
      @NonNull AccountButton buttonUpdate, @NonNull LinearLayout linInfo,
      @NonNull View linebottom, @NonNull ProgressBar prograsBar, @NonNull TextView topmessage) {
    this.rootView = rootView;
    this.buttonUpdate = buttonUpdate;
    this.linInfo = linInfo;
    this.linebottom = linebottom;
    this.prograsBar = prograsBar;
    this.topmessage = topmessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseupdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater but attach is false, so layout params come from parent while
   * adding is done here. parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityBaseupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_baseupdate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseupdateBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so after a break the error names exactly the view
    // that was missing.
    int id;
    // Any break leaves this labeled block and falls through to the throw; reaching the return
    // means every child was found.
    missingId: {
      id = R.id.button_update;
      AccountButton buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.lin_info;
      LinearLayout linInfo = ViewBindings.findChildViewById(rootView, id);
      if (linInfo == null) {
        break missingId;
      }

      id = R.id.linebottom;
      View linebottom = ViewBindings.findChildViewById(rootView, id);
      if (linebottom == null) {
        break missingId;
      }

      id = R.id.prograsBar;
      ProgressBar prograsBar = ViewBindings.findChildViewById(rootView, id);
      if (prograsBar == null) {
        break missingId;
      }

      id = R.id.topmessage;
      TextView topmessage = ViewBindings.findChildViewById(rootView, id);
      if (topmessage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type fails with
      // ClassCastException.
      return new ActivityBaseupdateBinding((RelativeLayout) rootView, buttonUpdate, linInfo,
          linebottom, prograsBar, topmessage);
    }
    // getResourceName returns the full package:type/entry name, which makes the message readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
