/*
 * Ties the views of the activity_option_test layout to typed fields. inflate builds the tree and
 * hands its root to bind, or a caller binds an existing tree directly. bind looks up six children
 * by ID in a fixed order and fails on the first one that is absent. The root is exposed twice: as
 * the private field behind getRoot, and as the public optionRl field.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityOptionTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout linRetry;

  @NonNull
  public final RelativeLayout optionRl;

  @NonNull
  public final LinearLayout optionTestLin;

  @NonNull
  public final AccountButton optionTestNextBt;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityOptionTestBinding(@NonNull RelativeLayout rootView, @NonNull Button btRetry,
      @NonNull TextView hintText, @NonNull LinearLayout linRetry,
      @NonNull RelativeLayout optionRl, @NonNull LinearLayout optionTestLin,
      @NonNull AccountButton optionTestNextBt, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.hintText = hintText;
    this.linRetry = linRetry;
    this.optionRl = optionRl;
    this.optionTestLin = optionTestLin;
    this.optionTestNextBt = optionTestNextBt;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false only gives the root matching layout params. A true
    // attachToParent with a null parent fails in the addView call below.
    View root = inflater.inflate(R.layout.activity_option_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each break leaves id at the view that could not be found. For example, if lin_retry is
    // absent, the error names R.id.lin_retry, and nothing after it is searched.
    missingId: {
      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.lin_retry;
      LinearLayout linRetry = ViewBindings.findChildViewById(rootView, id);
      if (linRetry == null) {
        break missingId;
      }

      // The root is taken as this view instead of being looked up, because findChildViewById
      // searches only beneath the root. The root needs no null check, but the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout optionRl = (RelativeLayout) rootView;

      id = R.id.optionTest_lin;
      LinearLayout optionTestLin = ViewBindings.findChildViewById(rootView, id);
      if (optionTestLin == null) {
        break missingId;
      }

      id = R.id.optionTest_next_bt;
      AccountButton optionTestNextBt = ViewBindings.findChildViewById(rootView, id);
      if (optionTestNextBt == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as optionRl, so both fields refer to
      // the same object.
      return new ActivityOptionTestBinding((RelativeLayout) rootView, btRetry, hintText, linRetry,
          optionRl, optionTestLin, optionTestNextBt, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
