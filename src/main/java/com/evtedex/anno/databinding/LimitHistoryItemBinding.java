/*
 * Binds the limit_history_item resource: a RelativeLayout root with four TextViews named date,
 * fuhao, name and price. inflate builds the tree unattached, attaches it only when asked, and
 * passes it to bind. bind resolves the ids in that order and throws NullPointerException naming
 * the first one not found.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

/**
 * Instances are created only by bind, after every lookup has succeeded, so the four TextView
 * fields are never null.
 */
public final class LimitHistoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView fuhao;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  private LimitHistoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView fuhao, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.date = date;
    this.fuhao = fuhao;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item's own root, which bind then casts
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.limit_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LimitHistoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run date, fuhao, name, price. For example, if name and price are both missing, id
      // holds R.id.name when the block is left.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.fuhao;
      TextView fuhao = ViewBindings.findChildViewById(rootView, id);
      if (fuhao == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new LimitHistoryItemBinding((RelativeLayout) rootView, date, fuhao, name, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
