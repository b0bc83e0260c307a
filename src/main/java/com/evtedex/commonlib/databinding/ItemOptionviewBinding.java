/*
 * Binds the item_optionview layout: inflate creates the tree, and bind collects the two line views
 * and the title and content text views beneath a ConstraintLayout root. A binding is returned only
 * when all four are found; otherwise bind throws, naming the first one that is missing.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ItemOptionviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * linebottom and linetop are typed as plain View, so any kind of view at those ids satisfies
   * bind, and callers get only View methods on them unless they cast.
   */
  @NonNull
  public final View linebottom;

  @NonNull
  public final View linetop;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemOptionviewBinding(@NonNull ConstraintLayout root, @NonNull View linebottom,
      @NonNull View linetop, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.root = root;
    this.linebottom = linebottom;
    this.linetop = linetop;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemOptionviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent gives the root the parent's
    // layout parameters. The explicit addView then attaches it once when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_optionview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first miss. If linetop and tv_title are both
    // absent, only linetop is reported, because id holds linetop's id when the break happens.
    missingId: {
      id = R.id.linebottom;
      View linebottom = ViewBindings.findChildViewById(rootView, id);
      if (linebottom == null) {
        break missingId;
      }

      id = R.id.linetop;
      View linetop = ViewBindings.findChildViewById(rootView, id);
      if (linetop == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ItemOptionviewBinding((ConstraintLayout) rootView, linebottom, linetop, tvContent,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
