/*
 * Holds typed references to the views of the layout_trade_tile layout: four text labels and a line
 * view under a ConstraintLayout root. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required child by id and throws as soon as one is absent, so a returned
 * binding never holds a null view. bind can also be called directly on a tree inflated elsewhere,
 * and every field is final and set once.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class LayoutTradeTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelContent;

  @NonNull
  public final TextView labelContentPrefix;

  @NonNull
  public final TextView labelSubTitle;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final View line;

  private LayoutTradeTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelContent, @NonNull TextView labelContentPrefix,
      @NonNull TextView labelSubTitle, @NonNull TextView labelTitle, @NonNull View line) {
    this.rootView = rootView;
    this.labelContent = labelContent;
    this.labelContentPrefix = labelContentPrefix;
    this.labelSubTitle = labelSubTitle;
    this.labelTitle = labelTitle;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTradeTileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment the root comes back detached, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTradeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because it would then return the parent instead of the
    // new root that bind needs; the parent still lends its layout params.
    View root = inflater.inflate(R.layout.layout_trade_tile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTradeTileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.label_content;
      TextView labelContent = ViewBindings.findChildViewById(rootView, id);
      if (labelContent == null) {
        break missingId;
      }

      id = R.id.label_content_prefix;
      TextView labelContentPrefix = ViewBindings.findChildViewById(rootView, id);
      if (labelContentPrefix == null) {
        break missingId;
      }

      id = R.id.label_sub_title;
      TextView labelSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelSubTitle == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast assumes a ConstraintLayout root, and
      // any other root type ends in a ClassCastException here.
      return new LayoutTradeTileBinding((ConstraintLayout) rootView, labelContent,
          labelContentPrefix, labelSubTitle, labelTitle, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so only the first absent id is named: a tree lacking both
    // label_title and line reports label_title. getResourceName supplies the full
    // package:type/name form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
