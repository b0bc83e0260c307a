/*
 * Binds the item_preview_form layout, a ConstraintLayout root holding a title text view and a
 * content text view. inflate creates the views and delegates to bind, which either returns a
 * complete binding or throws, so a returned instance never has a null field.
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

public final class ItemPreviewFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemPreviewFormBinding(@NonNull ConstraintLayout root, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPreviewFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout parameters only. Attachment happens once, in the following
    // addView, when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_preview_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views beneath rootView and not rootView itself, so the root
      // cannot stand in for tv_content.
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

      return new ItemPreviewFormBinding((ConstraintLayout) rootView, tvContent, tvTitle);
    }
    // This is reached only through a break, and id then holds the missing view's id. For example,
    // it holds R.id.tv_title when tv_content was found but tv_title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
