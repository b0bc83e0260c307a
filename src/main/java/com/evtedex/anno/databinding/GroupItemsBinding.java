/*
 * Binds the group_items layout: a LinearLayout root, also exposed as check, holding a CheckBox and
 * a TextView. inflate creates the tree and delegates to bind. bind takes the root first and then
 * looks up the two children by id, stopping at the first one that is missing.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class GroupItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind assigns the root here without an id lookup.
   */
  @NonNull
  public final LinearLayout check;

  @NonNull
  public final CheckBox checkButton;

  @NonNull
  public final TextView groupItemText;

  private GroupItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout check,
      @NonNull CheckBox checkButton, @NonNull TextView groupItemText) {
    this.rootView = rootView;
    this.check = check;
    this.checkButton = checkButton;
    this.groupItemText = groupItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.group_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupItemsBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
    // before either child is searched. It never produces the missing-view message.
    LinearLayout check = (LinearLayout) rootView;

    int id;
    // check_button is searched first, so if both children are absent, the message names
    // check_button.
    missingId: {
      id = R.id.check_button;
      CheckBox checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.group_item_text;
      TextView groupItemText = ViewBindings.findChildViewById(rootView, id);
      if (groupItemText == null) {
        break missingId;
      }

      // rootView and check are the same object, passed twice.
      return new GroupItemsBinding((LinearLayout) rootView, check, checkButton, groupItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
