/*
 * Holds typed references to a LinearLayout root and its descendants from the activity_account_lang
 * resource: one plain View, five CheckedTextViews and five RelativeLayouts, plus a field that
 * points at the root itself. The inflate overloads inflate without attaching, optionally add the
 * view to a parent, and then call bind. bind checks eleven ids one after another and takes the
 * root by cast, throwing with the resource name of the first id it cannot find. A returned
 * instance therefore has all thirteen fields non-null.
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

public final class ActivityAccountLangBinding implements ViewBinding {
  /**
   * getRoot returns this; the same object as accountPersentedRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget under this id satisfies the lookup.
   */
  @NonNull
  public final View accountPersentedLine1;

  /**
   * The root under its own id, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final LinearLayout accountPersentedRoot;

  /**
   * The five CheckedTextView fields below line up by suffix with the five RelativeLayout fields
   * after them; bind requires every one of the ten to exist.
   */
  @NonNull
  public final CheckedTextView checkCn;

  @NonNull
  public final CheckedTextView checkCnTw;

  @NonNull
  public final CheckedTextView checkEn;

  @NonNull
  public final CheckedTextView checkEs;

  @NonNull
  public final CheckedTextView checkRu;

  @NonNull
  public final RelativeLayout langCnLay;

  @NonNull
  public final RelativeLayout langCntwLay;

  @NonNull
  public final RelativeLayout langEnLay;

  @NonNull
  public final RelativeLayout langEsLay;

  @NonNull
  public final RelativeLayout langRuLay;

  private ActivityAccountLangBinding(@NonNull LinearLayout rootView,
      @NonNull View accountPersentedLine1, @NonNull LinearLayout accountPersentedRoot,
      @NonNull CheckedTextView checkCn, @NonNull CheckedTextView checkCnTw,
      @NonNull CheckedTextView checkEn, @NonNull CheckedTextView checkEs,
      @NonNull CheckedTextView checkRu, @NonNull RelativeLayout langCnLay,
      @NonNull RelativeLayout langCntwLay, @NonNull RelativeLayout langEnLay,
      @NonNull RelativeLayout langEsLay, @NonNull RelativeLayout langRuLay) {
    this.rootView = rootView;
    this.accountPersentedLine1 = accountPersentedLine1;
    this.accountPersentedRoot = accountPersentedRoot;
    this.checkCn = checkCn;
    this.checkCnTw = checkCnTw;
    this.checkEn = checkEn;
    this.checkEs = checkEs;
    this.checkRu = checkRu;
    this.langCnLay = langCnLay;
    this.langCntwLay = langCntwLay;
    this.langEnLay = langEnLay;
    this.langEsLay = langEsLay;
    this.langRuLay = langRuLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountLangBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below; with attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_account_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountLangBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // id is set before each lookup so that a break names the view that was absent.
      id = R.id.account_persented_line1;
      View accountPersentedLine1 = ViewBindings.findChildViewById(rootView, id);
      if (accountPersentedLine1 == null) {
        break missingId;
      }

      // This cast leaves id unchanged and runs after the first lookup, so a root that is not a
      // LinearLayout throws ClassCastException here, before any of the ten later children are
      // checked.
      LinearLayout accountPersentedRoot = (LinearLayout) rootView;

      // A child under one of these ids that is not a CheckedTextView throws ClassCastException at
      // its assignment rather than taking the null branch.
      id = R.id.check_cn;
      CheckedTextView checkCn = ViewBindings.findChildViewById(rootView, id);
      if (checkCn == null) {
        break missingId;
      }

      id = R.id.check_cn_tw;
      CheckedTextView checkCnTw = ViewBindings.findChildViewById(rootView, id);
      if (checkCnTw == null) {
        break missingId;
      }

      id = R.id.check_en;
      CheckedTextView checkEn = ViewBindings.findChildViewById(rootView, id);
      if (checkEn == null) {
        break missingId;
      }

      id = R.id.check_es;
      CheckedTextView checkEs = ViewBindings.findChildViewById(rootView, id);
      if (checkEs == null) {
        break missingId;
      }

      id = R.id.check_ru;
      CheckedTextView checkRu = ViewBindings.findChildViewById(rootView, id);
      if (checkRu == null) {
        break missingId;
      }

      // The layout lookups come after all five CheckedTextView lookups, so a missing lang_cn_lay
      // is reported only when every check_ view was found. For example, with check_ru missing as
      // well, the message names check_ru.
      id = R.id.lang_cn_lay;
      RelativeLayout langCnLay = ViewBindings.findChildViewById(rootView, id);
      if (langCnLay == null) {
        break missingId;
      }

      id = R.id.lang_cntw_lay;
      RelativeLayout langCntwLay = ViewBindings.findChildViewById(rootView, id);
      if (langCntwLay == null) {
        break missingId;
      }

      id = R.id.lang_en_lay;
      RelativeLayout langEnLay = ViewBindings.findChildViewById(rootView, id);
      if (langEnLay == null) {
        break missingId;
      }

      id = R.id.lang_es_lay;
      RelativeLayout langEsLay = ViewBindings.findChildViewById(rootView, id);
      if (langEsLay == null) {
        break missingId;
      }

      id = R.id.lang_ru_lay;
      RelativeLayout langRuLay = ViewBindings.findChildViewById(rootView, id);
      if (langRuLay == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed.
      return new ActivityAccountLangBinding((LinearLayout) rootView, accountPersentedLine1,
          accountPersentedRoot, checkCn, checkCnTw, checkEn, checkEs, checkRu, langCnLay,
          langCntwLay, langEnLay, langEsLay, langRuLay);
    }
    // id holds the first id, in lookup order, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
