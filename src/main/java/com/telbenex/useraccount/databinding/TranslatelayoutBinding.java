/*
 * Binds the translatelayout layout, whose root is a RelativeLayout holding an ImageButton, a
 * LinearLayout and two TextViews. The inflate overloads create the tree and hand it to bind. bind
 * can also wrap a root inflated elsewhere, and looks up the four children in order. An instance is
 * built only when all four are found; otherwise a NullPointerException names the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class TranslatelayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton but1;

  @NonNull
  public final LinearLayout ln1;

  @NonNull
  public final TextView tx1;

  @NonNull
  public final TextView tx2;

  /**
   * Private; bind is the only caller and passes references it has already null-checked.
   */
  private TranslatelayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton but1,
      @NonNull LinearLayout ln1, @NonNull TextView tx1, @NonNull TextView tx2) {
    this.rootView = rootView;
    this.but1 = but1;
    this.ln1 = ln1;
    this.tx1 = tx1;
    this.tx2 = tx2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, so callers can use RelativeLayout methods on the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static TranslatelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TranslatelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params. The addView below then needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.translatelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TranslatelayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; a missing one breaks out with its id for the error.
    int id;
    missingId: {
      id = R.id.but1;
      // A view with this id that is not an ImageButton fails on assignment with a
      // ClassCastException rather than at the null check.
      ImageButton but1 = ViewBindings.findChildViewById(rootView, id);
      if (but1 == null) {
        break missingId;
      }

      id = R.id.ln1;
      LinearLayout ln1 = ViewBindings.findChildViewById(rootView, id);
      if (ln1 == null) {
        break missingId;
      }

      id = R.id.tx1;
      TextView tx1 = ViewBindings.findChildViewById(rootView, id);
      if (tx1 == null) {
        break missingId;
      }

      id = R.id.tx2;
      TextView tx2 = ViewBindings.findChildViewById(rootView, id);
      if (tx2 == null) {
        break missingId;
      }

      // Here the root must be a RelativeLayout, or this cast throws.
      return new TranslatelayoutBinding((RelativeLayout) rootView, but1, ln1, tx1, tx2);
    }
    // For example, if but1 and ln1 resolve but tx1 does not, id still holds R.id.tx1 and the
    // message names it; tx2 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
