/*
 * Binds item_stocktype to public fields: a RelativeLayout root holding a plain View, col, and two
 * TextViews, per and tex. inflate builds the layout and passes it to bind, which finds the three
 * children by ID and throws if any one is missing.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ItemStocktypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as View rather than a subclass, so callers get only base View methods on it without a
   * cast.
   */
  @NonNull
  public final View col;

  @NonNull
  public final TextView per;

  @NonNull
  public final TextView tex;

  private ItemStocktypeBinding(@NonNull RelativeLayout rootView, @NonNull View col,
      @NonNull TextView per, @NonNull TextView tex) {
    this.rootView = rootView;
    this.col = col;
    this.per = per;
    this.tex = tex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStocktypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStocktypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root rather than parent while still using parent for
    // layout params. addView attaches it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_stocktype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStocktypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.col;
      View col = ViewBindings.findChildViewById(rootView, id);
      if (col == null) {
        break missingId;
      }

      id = R.id.per;
      TextView per = ViewBindings.findChildViewById(rootView, id);
      if (per == null) {
        break missingId;
      }

      id = R.id.tex;
      TextView tex = ViewBindings.findChildViewById(rootView, id);
      if (tex == null) {
        break missingId;
      }

      return new ItemStocktypeBinding((RelativeLayout) rootView, col, per, tex);
    }
    // This line is reached only by a break from the labeled block, so id is the ID of the child
    // just found null. getResourceName gives its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
