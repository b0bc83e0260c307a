/*
 * Binds the listview_item2 resource, a LinearLayout root with three TextViews: change, name and
 * pro. inflate creates the tree without attaching it, adds it to a parent only on request, and
 * returns bind's result. bind looks the ids up in that order and throws with the name of the first
 * one missing.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class ListviewItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView pro;

  private ListviewItem2Binding(@NonNull LinearLayout rootView, @NonNull TextView change,
      @NonNull TextView name, @NonNull TextView pro) {
    this.rootView = rootView;
    this.change = change;
    this.name = name;
    this.pro = pro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives the root no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_item2, parent, false);
    if (attachToParent) {
      // addView is called directly, so a true attachToParent with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewItem2Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pro;
      TextView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      // Built only once change, name and pro are all found; the root must be a LinearLayout for
      // the cast.
      return new ListviewItem2Binding((LinearLayout) rootView, change, name, pro);
    }
    // If only pro is missing, id is R.id.pro here and the message ends with that resource's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
