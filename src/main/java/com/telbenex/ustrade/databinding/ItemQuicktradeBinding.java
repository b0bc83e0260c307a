/*
 * Holds typed references to the views of item_quicktrade under a RelativeLayout root: an inner
 * RelativeLayout myre and six text views, name, percent, posi, price, status and statuspercent.
 * inflate creates the layout and passes its root to bind. bind resolves the seven children by ID
 * in declaration order and either returns a fully populated binding or throws, naming the first
 * missing ID.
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

public final class ItemQuicktradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * myre is looked up by ID among the root's children, so it is a separate view from getRoot()
   * even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout myre;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView posi;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statuspercent;

  private ItemQuicktradeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout myre,
      @NonNull TextView name, @NonNull TextView percent, @NonNull TextView posi,
      @NonNull TextView price, @NonNull TextView status, @NonNull TextView statuspercent) {
    this.rootView = rootView;
    this.myre = myre;
    this.name = name;
    this.percent = percent;
    this.posi = posi;
    this.price = price;
    this.status = status;
    this.statuspercent = statuspercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuicktradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuicktradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new root instead of parent while still deriving layout
    // params from parent. Attaching is left to addView, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_quicktrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuicktradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each null test. A layout missing both percent and status breaks at percent
    // and reports only that ID, leaving status unchecked.
    missingId: {
      id = R.id.myre;
      RelativeLayout myre = ViewBindings.findChildViewById(rootView, id);
      if (myre == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.posi;
      TextView posi = ViewBindings.findChildViewById(rootView, id);
      if (posi == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statuspercent;
      TextView statuspercent = ViewBindings.findChildViewById(rootView, id);
      if (statuspercent == null) {
        break missingId;
      }

      // The root is cast, not checked, so bind expects a RelativeLayout root. Finding myre among
      // its children does not prove this.
      return new ItemQuicktradeBinding((RelativeLayout) rootView, myre, name, percent, posi, price,
          status, statuspercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
