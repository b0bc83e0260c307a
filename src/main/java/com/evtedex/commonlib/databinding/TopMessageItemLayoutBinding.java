/*
 * Holds typed references to the three views of top_message_item_layout: a buttons container, a
 * close text and a name text under a ConstraintLayout root. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up each child by id and either returns a
 * fully populated binding or throws, naming the first id it could not find. The fields are final
 * and set once in the constructor.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class TopMessageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llButtonsContainer;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvName;

  private TopMessageItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llButtonsContainer, @NonNull TextView tvClose, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llButtonsContainer = llButtonsContainer;
    this.tvClose = tvClose;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopMessageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params; attaching is left to the next line
    // so that it happens only when requested.
    View root = inflater.inflate(R.layout.top_message_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMessageItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if tv_close is absent, id equals R.id.tv_close and the loop's remaining lookups are
    // skipped.
    missingId: {
      id = R.id.ll_buttons_container;
      LinearLayout llButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new TopMessageItemLayoutBinding((ConstraintLayout) rootView, llButtonsContainer,
          tvClose, tvName);
    }
    // getResourceName turns the failed numeric id into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
