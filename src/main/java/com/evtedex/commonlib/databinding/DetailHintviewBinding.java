/*
 * Binds the detail_hintview resource, exposing its image view col and text view name beneath a
 * RelativeLayout root. The inflate overloads end in bind, which looks up col before name and
 * throws naming whichever is missing first.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class DetailHintviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView col;

  @NonNull
  public final TextView name;

  private DetailHintviewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView col,
      @NonNull TextView name) {
    this.rootLayout = rootLayout;
    this.col = col;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailHintviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailHintviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is this layout's root; the branch below attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_hintview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailHintviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.col;
      ImageView col = ViewBindings.findChildViewById(rootView, id);
      if (col == null) {
        // With col absent, name is not searched and the message reports col.
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new DetailHintviewBinding((RelativeLayout) rootView, col, name);
    }
    // The int id becomes a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
