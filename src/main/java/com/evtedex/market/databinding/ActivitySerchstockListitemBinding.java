/*
 * Holds typed references to the views of the activity_serchstock_listitem layout, with a
 * ConstraintLayout root. Both inflate overloads inflate that layout and pass the new root to bind.
 * bind can also be called on a tree that already exists. It finds every required child by id and
 * hands them all to the private constructor. An instance keeps only these final references, so it
 * matches exactly one inflated tree and is valid for as long as that tree is in use.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ActivitySerchstockListitemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose return type is narrowed to ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerAddportfolio;

  @NonNull
  public final FrameLayout containerGroupAction;

  @NonNull
  public final TextView searchitemAddportfolio;

  @NonNull
  public final TextView searchitemGroupAction;

  @NonNull
  public final TextView searchitemGroupLabel;

  @NonNull
  public final TextView searchitemName;

  @NonNull
  public final ProgressBar searchitemProgressbar;

  @NonNull
  public final ProgressBar searchitemProgressbarAction;

  @NonNull
  public final TextView searchitemSubheading;

  private ActivitySerchstockListitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerAddportfolio, @NonNull FrameLayout containerGroupAction,
      @NonNull TextView searchitemAddportfolio, @NonNull TextView searchitemGroupAction,
      @NonNull TextView searchitemGroupLabel, @NonNull TextView searchitemName,
      @NonNull ProgressBar searchitemProgressbar, @NonNull ProgressBar searchitemProgressbarAction,
      @NonNull TextView searchitemSubheading) {
    this.rootView = rootView;
    this.containerAddportfolio = containerAddportfolio;
    this.containerGroupAction = containerGroupAction;
    this.searchitemAddportfolio = searchitemAddportfolio;
    this.searchitemGroupAction = searchitemGroupAction;
    this.searchitemGroupLabel = searchitemGroupLabel;
    this.searchitemName = searchitemName;
    this.searchitemProgressbar = searchitemProgressbar;
    this.searchitemProgressbarAction = searchitemProgressbarAction;
    this.searchitemSubheading = searchitemSubheading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySerchstockListitemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root's layout parameters from the XML therefore have no parent
    // type to be built against, and the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySerchstockListitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams that match the parent's type. Passing
    // false stops it from attaching, so the call returns the layout root instead of parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_serchstock_listitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  /**
   * Checks the children in a fixed order and stops at the first one that is missing, leaving the
   * labeled block with id still holding that child's id. Example: if searchitem_name is absent,
   * the five lookups before it succeed, id equals R.id.searchitem_name at the break, and the
   * message ends with that id's resource name.
   */
  @NonNull
  public static ActivitySerchstockListitemBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one that is missing.
    int id;
    missingId: {
      id = R.id.container_addportfolio;
      FrameLayout containerAddportfolio = ViewBindings.findChildViewById(rootView, id);
      if (containerAddportfolio == null) {
        break missingId;
      }

      id = R.id.container_group_action;
      FrameLayout containerGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (containerGroupAction == null) {
        break missingId;
      }

      id = R.id.searchitem_addportfolio;
      TextView searchitemAddportfolio = ViewBindings.findChildViewById(rootView, id);
      if (searchitemAddportfolio == null) {
        break missingId;
      }

      id = R.id.searchitem_group_action;
      TextView searchitemGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (searchitemGroupAction == null) {
        break missingId;
      }

      id = R.id.searchitem_group_label;
      TextView searchitemGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchitemGroupLabel == null) {
        break missingId;
      }

      id = R.id.searchitem_name;
      TextView searchitemName = ViewBindings.findChildViewById(rootView, id);
      if (searchitemName == null) {
        break missingId;
      }

      id = R.id.searchitem_progressbar;
      ProgressBar searchitemProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (searchitemProgressbar == null) {
        break missingId;
      }

      id = R.id.searchitem_progressbar_action;
      ProgressBar searchitemProgressbarAction = ViewBindings.findChildViewById(rootView, id);
      if (searchitemProgressbarAction == null) {
        break missingId;
      }

      id = R.id.searchitem_subheading;
      TextView searchitemSubheading = ViewBindings.findChildViewById(rootView, id);
      if (searchitemSubheading == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout fails here
      // with ClassCastException, and only after every child has been found.
      return new ActivitySerchstockListitemBinding((ConstraintLayout) rootView,
          containerAddportfolio, containerGroupAction, searchitemAddportfolio,
          searchitemGroupAction, searchitemGroupLabel, searchitemName, searchitemProgressbar,
          searchitemProgressbarAction, searchitemSubheading);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
