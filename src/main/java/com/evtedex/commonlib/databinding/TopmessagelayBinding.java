/*
 * Binds topmessagelay, a LinearLayout root with one required TextView child, totalhint. The root
 * doubles as the linearLayout field, so bind looks up only totalhint and throws with that id's
 * name when it is absent. The inflate overloads produce the view tree and then delegate to bind.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class TopmessagelayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView totalhint;

  private TopmessagelayBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout,
      @NonNull TextView totalhint) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.totalhint = totalhint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopmessagelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopmessagelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, and only when asked.
    View root = inflater.inflate(R.layout.topmessagelay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopmessagelayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any id is assigned. That causes no problem, because the only break
      // follows the assignment of R.id.totalhint. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.totalhint;
      TextView totalhint = ViewBindings.findChildViewById(rootView, id);
      if (totalhint == null) {
        break missingId;
      }

      return new TopmessagelayBinding((LinearLayout) rootView, linearLayout, totalhint);
    }
    // Reachable only after the totalhint lookup fails, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
