/*
 * Inflates a layout with a LinearLayout root and holds that root along with one ShapeTextView
 * child. The root fills two fields, rootLayout and the public accountQuestionnaireTipRoot, so bind
 * needs only one id lookup. The only view the exception path can name is
 * btn_account_questionnaire.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.hjq.shape.view.ShapeTextView;

public final class ViewsubAccountQuestionnaireTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Holds the same object as rootLayout, so this field and getRoot are interchangeable.
   */
  @NonNull
  public final LinearLayout accountQuestionnaireTipRoot;

  @NonNull
  public final ShapeTextView btnAccountQuestionnaire;

  private ViewsubAccountQuestionnaireTipBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountQuestionnaireTipRoot,
      @NonNull ShapeTextView btnAccountQuestionnaire) {
    this.rootLayout = rootView;
    this.accountQuestionnaireTipRoot = accountQuestionnaireTipRoot;
    this.btnAccountQuestionnaire = btnAccountQuestionnaire;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewsubAccountQuestionnaireTipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are dropped until the caller sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewsubAccountQuestionnaireTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by addView below, never by the inflater; a true attachToParent with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.viewsub_account_questionnaire_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewsubAccountQuestionnaireTipBinding bind(@NonNull View rootView) {
    // The root view itself is also exposed as accountQuestionnaireTipRoot.
    LinearLayout accountQuestionnaireTipRoot = (LinearLayout) rootView;

    // The root cast above has already run, so a root of the wrong class fails with
    // ClassCastException before the button is even looked up.
    int id;
    missingId: {
      id = R.id.btn_account_questionnaire;
      ShapeTextView btnAccountQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountQuestionnaire == null) {
        break missingId;
      }

      // Reached only when the single lookup succeeds; the root is passed twice to fill both root
      // fields.
      return new ViewsubAccountQuestionnaireTipBinding((LinearLayout) rootView,
          accountQuestionnaireTipRoot, btnAccountQuestionnaire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
