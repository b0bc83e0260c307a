/*
 * Binds the item_openinfo_group layout: a LinearLayout root holding a LinearLayout child and a
 * TextView. inflate creates the view tree and hands it to bind, which finds both children by id.
 * If either is absent, bind throws and names the missing id.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.open.R;

public final class ItemOpeninfoGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found among the root's descendants by its own id, so this is a LinearLayout distinct from the
   * root, not the root itself.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView textTitle;

  private ItemOpeninfoGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.content = content;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpeninfoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpeninfoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; the view joins the parent only through the
    // addView below.
    View root = inflater.inflate(R.layout.item_openinfo_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpeninfoGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run content first; if content is missing the block is left with id equal to
    // R.id.content and text_title is never searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new ItemOpeninfoGroupBinding((LinearLayout) rootView, content, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
