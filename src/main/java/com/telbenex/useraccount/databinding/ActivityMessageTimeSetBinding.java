/*
 * Inflates the activity_message_time_set layout, or wraps a view already inflated from it, and
 * holds its toggle, time row, time text and time icon in final fields. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order. It either builds the binding through
 * the private constructor or throws, naming the first id it could not find.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMessageTimeSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton accountMessageSetTimeBt;

  @NonNull
  public final RelativeLayout accountMessageSetTimeTime;

  @NonNull
  public final TextView accountMessageSetTimeTimeContent;

  @NonNull
  public final ImageView accountMessageSetTimeTimeIv;

  private ActivityMessageTimeSetBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton accountMessageSetTimeBt,
      @NonNull RelativeLayout accountMessageSetTimeTime,
      @NonNull TextView accountMessageSetTimeTimeContent,
      @NonNull ImageView accountMessageSetTimeTimeIv) {
    this.rootView = rootView;
    this.accountMessageSetTimeBt = accountMessageSetTimeBt;
    this.accountMessageSetTimeTime = accountMessageSetTimeTime;
    this.accountMessageSetTimeTimeContent = accountMessageSetTimeTimeContent;
    this.accountMessageSetTimeTimeIv = accountMessageSetTimeTimeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and done by hand below, so bind gets the same root object either way.
    View root = inflater.inflate(R.layout.activity_message_time_set, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageTimeSetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block while id still holds the id just searched,
    // so the code after the block reports exactly that view. Lookups stop at the first null.
    missingId: {
      id = R.id.account_message_set_time_bt;
      ToggleButton accountMessageSetTimeBt = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTimeBt == null) {
        break missingId;
      }

      id = R.id.account_message_set_time_time;
      RelativeLayout accountMessageSetTimeTime = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTimeTime == null) {
        break missingId;
      }

      id = R.id.account_message_set_time_time_content;
      TextView accountMessageSetTimeTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTimeTimeContent == null) {
        break missingId;
      }

      id = R.id.account_message_set_time_time_iv;
      ImageView accountMessageSetTimeTimeIv = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTimeTimeIv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityMessageTimeSetBinding((LinearLayout) rootView, accountMessageSetTimeBt,
          accountMessageSetTimeTime, accountMessageSetTimeTimeContent, accountMessageSetTimeTimeIv);
    }
    // getResourceName gives a name of the form package:id/entry, for example ending in
    // id/account_message_set_time_time_iv when only the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
