/*
 * Wraps the limit_item layout in a binding with one public final field per child view: two text
 * views and an image view under a RelativeLayout root. Both inflate overloads create the tree and
 * route its root through bind, so every path checks the same three ids, content, dip and title, in
 * that order, before any binding exists.
 */
package com.telbenex.ustrade.databinding;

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

import com.telbenex.ustrade.R;

public final class LimitItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView dip;

  @NonNull
  public final TextView title;

  private LimitItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView dip, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.dip = dip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so the inflater returns the new root rather than the
    // parent. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.limit_item, parent, false);
    // If attachToParent is true and parent is null, this addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dip;
      ImageView dip = ViewBindings.findChildViewById(rootView, id);
      if (dip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when content, dip and title were all found. A root that is not a
      // RelativeLayout fails here with a ClassCastException.
      return new LimitItemBinding((RelativeLayout) rootView, content, dip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the first missing id in lookup order, so a tree missing both dip and
    // title reports dip.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
