/*
 * Binds a LinearLayout-rooted layout to eight required children: a connect ShapeButton, a
 * privacy-policy TextView, three ShapeView dots and three title TextViews. Both inflate overloads
 * funnel into bind, which resolves each id under the root and throws if any is missing. As a
 * result, every public field on a returned instance is non-null.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeView;

public final class ActivityPlaidAchStarterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton buttonConnect;

  @NonNull
  public final TextView buttonPrivacyPolicy;

  /**
   * display_dot_0 through display_dot_2 and txt_title_0 through txt_title_2 each map to a separate
   * field, so code that steps through them by index has to name each one.
   */
  @NonNull
  public final ShapeView displayDot0;

  @NonNull
  public final ShapeView displayDot1;

  @NonNull
  public final ShapeView displayDot2;

  @NonNull
  public final TextView txtTitle0;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle2;

  private ActivityPlaidAchStarterBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton buttonConnect, @NonNull TextView buttonPrivacyPolicy,
      @NonNull ShapeView displayDot0, @NonNull ShapeView displayDot1, @NonNull ShapeView displayDot2,
      @NonNull TextView txtTitle0, @NonNull TextView txtTitle1, @NonNull TextView txtTitle2) {
    this.rootView = rootView;
    this.buttonConnect = buttonConnect;
    this.buttonPrivacyPolicy = buttonPrivacyPolicy;
    this.displayDot0 = displayDot0;
    this.displayDot1 = displayDot1;
    this.displayDot2 = displayDot2;
    this.txtTitle0 = txtTitle0;
    this.txtTitle1 = txtTitle1;
    this.txtTitle2 = txtTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaidAchStarterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with no parent and no attach, so the returned root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaidAchStarterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps root pointing at the inflated layout,
    // which bind needs. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_plaid_ach_starter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, from button_connect to txt_title_2, and the first null ends the
   * search. For example, a tree lacking both display_dot_1 and txt_title_0 yields an exception
   * naming display_dot_1 only.
   */
  @NonNull
  public static ActivityPlaidAchStarterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.button_connect;
      ShapeButton buttonConnect = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnect == null) {
        break missingId;
      }

      id = R.id.button_privacy_policy;
      TextView buttonPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.display_dot_0;
      ShapeView displayDot0 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot0 == null) {
        break missingId;
      }

      id = R.id.display_dot_1;
      ShapeView displayDot1 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot1 == null) {
        break missingId;
      }

      id = R.id.display_dot_2;
      ShapeView displayDot2 = ViewBindings.findChildViewById(rootView, id);
      if (displayDot2 == null) {
        break missingId;
      }

      id = R.id.txt_title_0;
      TextView txtTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle0 == null) {
        break missingId;
      }

      id = R.id.txt_title_1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_title_2;
      TextView txtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle2 == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every lookup has passed, so a wrongly
      // typed root shows up as a ClassCastException rather than as the missing-view error.
      return new ActivityPlaidAchStarterBinding((LinearLayout) rootView, buttonConnect,
          buttonPrivacyPolicy, displayDot0, displayDot1, displayDot2, txtTitle0, txtTitle1,
          txtTitle2);
    }
    // This message is built only on the break path, from whichever id was last assigned before the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
