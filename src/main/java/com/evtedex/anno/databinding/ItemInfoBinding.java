/*
 * Binds the item_info resource: two plain Views and two TextViews under a LinearLayout root. The
 * inflate overloads build the tree without attaching it, add it to a parent only on request, and
 * pass the root to bind. bind resolves the four ids in order and fails with the name of the first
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

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a plain View, so any view class with this id satisfies the lookup; no narrower
   * cast is made.
   */
  @NonNull
  public final View linebottom;

  @NonNull
  public final View linetop;

  @NonNull
  public final TextView textAnsw;

  @NonNull
  public final TextView textQues;

  private ItemInfoBinding(@NonNull LinearLayout rootView, @NonNull View linebottom,
      @NonNull View linetop, @NonNull TextView textAnsw, @NonNull TextView textQues) {
    this.rootView = rootView;
    this.linebottom = linebottom;
    this.linetop = linetop;
    this.textAnsw = textAnsw;
    this.textQues = textQues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in "id".
    int id;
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

      // text_answ and text_ques are typed TextView, so these two lookups also need the views found
      // to be TextViews.
      id = R.id.text_answ;
      TextView textAnsw = ViewBindings.findChildViewById(rootView, id);
      if (textAnsw == null) {
        break missingId;
      }

      id = R.id.text_ques;
      TextView textQues = ViewBindings.findChildViewById(rootView, id);
      if (textQues == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The root must also be a LinearLayout
      // for the cast.
      return new ItemInfoBinding((LinearLayout) rootView, linebottom, linetop, textAnsw, textQues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
