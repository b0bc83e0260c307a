/*
 * Binds a message banner layout whose ConstraintLayout root holds two TextViews, one for the text
 * and one named for ignoring it. inflate builds the tree and bind resolves the two children by id,
 * throwing NullPointerException naming the first one missing. The root is exposed twice: through
 * getRoot and through bbaeAccountTopMessageRoot.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ViewBbaeAccountTopMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bbaeAccountTopMessageIgnore;

  /**
   * This field is not looked up by id; bind fills it by casting rootView, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bbaeAccountTopMessageRoot;

  @NonNull
  public final TextView bbaeAccountTopMessageText;

  private ViewBbaeAccountTopMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bbaeAccountTopMessageIgnore,
      @NonNull ConstraintLayout bbaeAccountTopMessageRoot,
      @NonNull TextView bbaeAccountTopMessageText) {
    this.rootView = rootView;
    this.bbaeAccountTopMessageIgnore = bbaeAccountTopMessageIgnore;
    this.bbaeAccountTopMessageRoot = bbaeAccountTopMessageRoot;
    this.bbaeAccountTopMessageText = bbaeAccountTopMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBbaeAccountTopMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBbaeAccountTopMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached; with attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.view_bbae_account_top_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBbaeAccountTopMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bbae_account_top_message_ignore;
      TextView bbaeAccountTopMessageIgnore = ViewBindings.findChildViewById(rootView, id);
      if (bbaeAccountTopMessageIgnore == null) {
        break missingId;
      }

      // The cast runs only after the first lookup succeeds. A root that is not a ConstraintLayout
      // fails here with ClassCastException rather than the missing-view exception, and id is left
      // unchanged.
      ConstraintLayout bbaeAccountTopMessageRoot = (ConstraintLayout) rootView;

      id = R.id.bbae_account_top_message_text;
      TextView bbaeAccountTopMessageText = ViewBindings.findChildViewById(rootView, id);
      if (bbaeAccountTopMessageText == null) {
        break missingId;
      }

      return new ViewBbaeAccountTopMessageBinding((ConstraintLayout) rootView,
          bbaeAccountTopMessageIgnore, bbaeAccountTopMessageRoot, bbaeAccountTopMessageText);
    }
    // id is the last one assigned before the break. So a missing text view is reported as
    // bbae_account_top_message_text, never as the ignore view that was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
