/*
 * Wraps the footer_layout view tree, exposing a text view, a progress bar and the root
 * RelativeLayout. bind looks up the two children by id and throws a NullPointerException naming
 * the first missing one; inflate creates the tree and delegates to bind.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class FooterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView item;

  @NonNull
  public final ProgressBar loadingPrograss;

  @NonNull
  public final RelativeLayout rel;

  private FooterLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView item,
      @NonNull ProgressBar loadingPrograss, @NonNull RelativeLayout rel) {
    this.rootView = rootView;
    this.item = item;
    this.loadingPrograss = loadingPrograss;
    this.rel = rel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never letting the inflater attach lets parent supply layout params;
    // attachment, if asked for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item;
      TextView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      // Checked only after item is found, so when both views are missing the error names item.
      id = R.id.loading_prograss;
      ProgressBar loadingPrograss = ViewBindings.findChildViewById(rootView, id);
      if (loadingPrograss == null) {
        break missingId;
      }

      // rel is the root itself rather than a child, so it comes from a cast instead of a lookup,
      // and rel and rootView end up as the same object.
      RelativeLayout rel = (RelativeLayout) rootView;

      return new FooterLayoutBinding((RelativeLayout) rootView, item, loadingPrograss, rel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
