/*
 * Wraps one inflated message list item whose root is a RelativeLayout and exposes its five
 * TextViews as public fields. Both inflate overloads end in bind. bind looks up each child by id
 * in a fixed order and either returns a fully filled binding or throws NullPointerException naming
 * the first id it could not find. Callers write text through the fields and place the view from
 * getRoot into a list or parent.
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

public final class UserMessageLvItemLayoutBinding implements ViewBinding {
  /**
   * This is the same object bind received, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView userMessageLvItemDate;

  @NonNull
  public final TextView userMessageLvItemPoint;

  @NonNull
  public final TextView userMessageLvItemTime;

  @NonNull
  public final TextView userMessageLvItemTitle;

  @NonNull
  public final TextView userMessageOriginTitle;

  private UserMessageLvItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView userMessageLvItemDate, @NonNull TextView userMessageLvItemPoint,
      @NonNull TextView userMessageLvItemTime, @NonNull TextView userMessageLvItemTitle,
      @NonNull TextView userMessageOriginTitle) {
    this.rootView = rootView;
    this.userMessageLvItemDate = userMessageLvItemDate;
    this.userMessageLvItemPoint = userMessageLvItemPoint;
    this.userMessageLvItemTime = userMessageLvItemTime;
    this.userMessageLvItemTitle = userMessageLvItemTitle;
    this.userMessageOriginTitle = userMessageOriginTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMessageLvItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMessageLvItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the item root itself; parent, when
    // given, only supplies layout params. Attaching happens just below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.user_message_lv_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMessageLvItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // break missingId skips past the return to the throw, with id still holding the id whose
    // lookup failed.
    missingId: {
      id = R.id.user_message_lv_item_date;
      TextView userMessageLvItemDate = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLvItemDate == null) {
        break missingId;
      }

      id = R.id.user_message_lv_item_point;
      TextView userMessageLvItemPoint = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLvItemPoint == null) {
        break missingId;
      }

      id = R.id.user_message_lv_item_time;
      TextView userMessageLvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLvItemTime == null) {
        break missingId;
      }

      id = R.id.user_message_lv_item_title;
      TextView userMessageLvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (userMessageLvItemTitle == null) {
        break missingId;
      }

      id = R.id.user_message_origin_title;
      TextView userMessageOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (userMessageOriginTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast needs the root to be a
      // RelativeLayout, otherwise a ClassCastException is thrown instead of the missing-view
      // error.
      return new UserMessageLvItemLayoutBinding((RelativeLayout) rootView, userMessageLvItemDate,
          userMessageLvItemPoint, userMessageLvItemTime, userMessageLvItemTitle,
          userMessageOriginTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, with the
    // date view present and the point view absent, id is R.id.user_message_lv_item_point and the
    // message ends in id/user_message_lv_item_point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
