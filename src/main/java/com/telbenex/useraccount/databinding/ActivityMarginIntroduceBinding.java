/*
 * Binds activity_margin_introduce: a RelativeLayout root with four TextViews, icon1 to icon4, and
 * an AccountButton. inflate builds the tree without attaching it during inflation and calls bind.
 * bind checks the five ids in order and throws naming the first one missing. A successful call
 * yields one instance whose final fields all point into that single tree.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityMarginIntroduceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * icon1 through icon4 are each required, so removing any one of them from the layout makes every
   * call to bind throw.
   */
  @NonNull
  public final TextView icon1;

  @NonNull
  public final TextView icon2;

  @NonNull
  public final TextView icon3;

  @NonNull
  public final TextView icon4;

  @NonNull
  public final AccountButton openMarginBt;

  /**
   * Private; only bind constructs it, and only after all five views were found.
   */
  private ActivityMarginIntroduceBinding(@NonNull RelativeLayout rootView, @NonNull TextView icon1,
      @NonNull TextView icon2, @NonNull TextView icon3, @NonNull TextView icon4,
      @NonNull AccountButton openMarginBt) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.openMarginBt = openMarginBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarginIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarginIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the root; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_margin_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarginIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it identifies the view that was not found.
    missingId: {
      id = R.id.icon1;
      TextView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      TextView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      TextView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      TextView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.open_margin_bt;
      AccountButton openMarginBt = ViewBindings.findChildViewById(rootView, id);
      if (openMarginBt == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root of the wrong type throws
      // ClassCastException only when all children exist.
      return new ActivityMarginIntroduceBinding((RelativeLayout) rootView, icon1, icon2, icon3,
          icon4, openMarginBt);
    }
    // For an absent open_margin_bt, for example, the message ends in id/open_margin_bt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
