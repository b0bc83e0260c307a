/*
 * Binds the activity_message_set layout, whose ScrollView root holds rows for language and time
 * settings, a push toggle and a LinearLayout. The views are exposed as non-null public fields.
 * Both inflate overloads produce the root and pass it to bind. bind looks up eight ids in a fixed
 * order and returns a binding only when all eight exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMessageSetBinding implements ViewBinding {
  /**
   * A ScrollView hosts a single direct child, so the eight views sit deeper in the tree. The
   * lookups in bind search the whole subtree beneath the root, not only its direct children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RelativeLayout accountMessageSetLanguage;

  @NonNull
  public final TextView accountMessageSetLanguageContent;

  /**
   * Declared as TextView. Whatever view carries this id must be a TextView, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView accountMessageSetLanguageIv;

  /**
   * The toggle's type comes from an imported widget package. Only a view of that class under
   * account_message_set_push_bt satisfies the lookup.
   */
  @NonNull
  public final ToggleButton accountMessageSetPushBt;

  @NonNull
  public final RelativeLayout accountMessageSetTime;

  @NonNull
  public final TextView accountMessageSetTimeContent;

  @NonNull
  public final TextView accountMessageSetTimeIv;

  @NonNull
  public final LinearLayout accountMessageSetTypeLn;

  private ActivityMessageSetBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout accountMessageSetLanguage,
      @NonNull TextView accountMessageSetLanguageContent,
      @NonNull TextView accountMessageSetLanguageIv,
      @NonNull ToggleButton accountMessageSetPushBt, @NonNull RelativeLayout accountMessageSetTime,
      @NonNull TextView accountMessageSetTimeContent, @NonNull TextView accountMessageSetTimeIv,
      @NonNull LinearLayout accountMessageSetTypeLn) {
    this.rootView = rootView;
    this.accountMessageSetLanguage = accountMessageSetLanguage;
    this.accountMessageSetLanguageContent = accountMessageSetLanguageContent;
    this.accountMessageSetLanguageIv = accountMessageSetLanguageIv;
    this.accountMessageSetPushBt = accountMessageSetPushBt;
    this.accountMessageSetTime = accountMessageSetTime;
    this.accountMessageSetTimeContent = accountMessageSetTimeContent;
    this.accountMessageSetTimeIv = accountMessageSetTimeIv;
    this.accountMessageSetTypeLn = accountMessageSetTypeLn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ScrollView root itself comes back for bind. The manual addView
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out of this block with id still holding that lookup's id.
    // Later lookups never run.
    missingId: {
      id = R.id.account_message_set_language;
      RelativeLayout accountMessageSetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetLanguage == null) {
        break missingId;
      }

      id = R.id.account_message_set_language_content;
      TextView accountMessageSetLanguageContent = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetLanguageContent == null) {
        break missingId;
      }

      id = R.id.account_message_set_language_iv;
      TextView accountMessageSetLanguageIv = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetLanguageIv == null) {
        break missingId;
      }

      // The lookup's result is assigned straight to the declared type, so a view under this id
      // that is not the expected toggle class throws ClassCastException rather than returning
      // null.
      id = R.id.account_message_set_push_bt;
      ToggleButton accountMessageSetPushBt = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetPushBt == null) {
        break missingId;
      }

      id = R.id.account_message_set_time;
      RelativeLayout accountMessageSetTime = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTime == null) {
        break missingId;
      }

      id = R.id.account_message_set_time_content;
      TextView accountMessageSetTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTimeContent == null) {
        break missingId;
      }

      id = R.id.account_message_set_time_iv;
      TextView accountMessageSetTimeIv = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTimeIv == null) {
        break missingId;
      }

      // Searched last, so a missing account_message_set_type_ln is reported only when the seven
      // views before it exist.
      id = R.id.account_message_set_type_ln;
      LinearLayout accountMessageSetTypeLn = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTypeLn == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all eight lookups succeed, and a root of another type
      // throws ClassCastException.
      return new ActivityMessageSetBinding((ScrollView) rootView, accountMessageSetLanguage,
          accountMessageSetLanguageContent, accountMessageSetLanguageIv, accountMessageSetPushBt,
          accountMessageSetTime, accountMessageSetTimeContent, accountMessageSetTimeIv,
          accountMessageSetTypeLn);
    }
    // For example, if account_message_set_time is missing, the language lookups and the push
    // toggle lookup pass first. id then holds the time row's id, and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
