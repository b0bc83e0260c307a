/*
 * Binds the activity_messae_language_set layout, whose LinearLayout root holds five RelativeLayout
 * and five CheckedTextView fields. Their ids share the suffixes cn, ct, en or english, es and ru.
 * Both inflate overloads produce the root and pass it to bind. bind runs ten id lookups and
 * returns a binding only when all ten views exist. Otherwise it throws a NullPointerException for
 * the first id that failed, in the order the lookups run.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMessaeLanguageSetBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to LinearLayout once every lookup has
   * passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The check-text fields and the rl_ layout fields are separate references. Nothing in this class
   * pairs a row with its text view beyond the shared suffix in the ids.
   */
  @NonNull
  public final CheckedTextView messageLanguageSetCn;

  @NonNull
  public final CheckedTextView messageLanguageSetCt;

  @NonNull
  public final CheckedTextView messageLanguageSetEnglish;

  @NonNull
  public final CheckedTextView messageLanguageSetEs;

  /**
   * The five RelativeLayout fields are found through the same lookup chain as the text views, and
   * a missing one fails bind just as a missing text view does.
   */
  @NonNull
  public final RelativeLayout messageLanguageSetRlCn;

  @NonNull
  public final RelativeLayout messageLanguageSetRlCt;

  @NonNull
  public final RelativeLayout messageLanguageSetRlEn;

  @NonNull
  public final RelativeLayout messageLanguageSetRlEs;

  @NonNull
  public final RelativeLayout messageLanguageSetRlRu;

  @NonNull
  public final CheckedTextView messageLanguageSetRu;

  private ActivityMessaeLanguageSetBinding(@NonNull LinearLayout rootView,
      @NonNull CheckedTextView messageLanguageSetCn, @NonNull CheckedTextView messageLanguageSetCt,
      @NonNull CheckedTextView messageLanguageSetEnglish,
      @NonNull CheckedTextView messageLanguageSetEs,
      @NonNull RelativeLayout messageLanguageSetRlCn,
      @NonNull RelativeLayout messageLanguageSetRlCt,
      @NonNull RelativeLayout messageLanguageSetRlEn,
      @NonNull RelativeLayout messageLanguageSetRlEs,
      @NonNull RelativeLayout messageLanguageSetRlRu,
      @NonNull CheckedTextView messageLanguageSetRu) {
    this.rootView = rootView;
    this.messageLanguageSetCn = messageLanguageSetCn;
    this.messageLanguageSetCt = messageLanguageSetCt;
    this.messageLanguageSetEnglish = messageLanguageSetEnglish;
    this.messageLanguageSetEs = messageLanguageSetEs;
    this.messageLanguageSetRlCn = messageLanguageSetRlCn;
    this.messageLanguageSetRlCt = messageLanguageSetRlCt;
    this.messageLanguageSetRlEn = messageLanguageSetRlEn;
    this.messageLanguageSetRlEs = messageLanguageSetRlEs;
    this.messageLanguageSetRlRu = messageLanguageSetRlRu;
    this.messageLanguageSetRu = messageLanguageSetRu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessaeLanguageSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessaeLanguageSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the LinearLayout root itself. Attaching is done
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_messae_language_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessaeLanguageSetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of id name, not row by row: cn, ct, english, es, then
    // rl_cn to rl_ru, and ru last. The first miss exits this block.
    missingId: {
      id = R.id.message_language_set_cn;
      CheckedTextView messageLanguageSetCn = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetCn == null) {
        break missingId;
      }

      id = R.id.message_language_set_ct;
      CheckedTextView messageLanguageSetCt = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetCt == null) {
        break missingId;
      }

      id = R.id.message_language_set_english;
      CheckedTextView messageLanguageSetEnglish = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetEnglish == null) {
        break missingId;
      }

      id = R.id.message_language_set_es;
      CheckedTextView messageLanguageSetEs = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetEs == null) {
        break missingId;
      }

      id = R.id.message_language_set_rl_cn;
      RelativeLayout messageLanguageSetRlCn = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetRlCn == null) {
        break missingId;
      }

      id = R.id.message_language_set_rl_ct;
      RelativeLayout messageLanguageSetRlCt = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetRlCt == null) {
        break missingId;
      }

      id = R.id.message_language_set_rl_en;
      RelativeLayout messageLanguageSetRlEn = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetRlEn == null) {
        break missingId;
      }

      id = R.id.message_language_set_rl_es;
      RelativeLayout messageLanguageSetRlEs = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetRlEs == null) {
        break missingId;
      }

      id = R.id.message_language_set_rl_ru;
      RelativeLayout messageLanguageSetRlRu = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetRlRu == null) {
        break missingId;
      }

      // ru is searched last, so a missing ru view is reported only when the other nine are all
      // present.
      id = R.id.message_language_set_ru;
      CheckedTextView messageLanguageSetRu = ViewBindings.findChildViewById(rootView, id);
      if (messageLanguageSetRu == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all ten lookups succeed. A root of another type
      // throws ClassCastException here.
      return new ActivityMessaeLanguageSetBinding((LinearLayout) rootView, messageLanguageSetCn,
          messageLanguageSetCt, messageLanguageSetEnglish, messageLanguageSetEs,
          messageLanguageSetRlCn, messageLanguageSetRlCt, messageLanguageSetRlEn,
          messageLanguageSetRlEs, messageLanguageSetRlRu, messageLanguageSetRu);
    }
    // For example, if both rl_en and ru are missing, the rl_en lookup breaks out first and the
    // message names rl_en's resource; ru is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
