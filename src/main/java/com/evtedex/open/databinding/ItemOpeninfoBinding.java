/*
 * Binds the item_openinfo layout, whose root is a ConstraintLayout, to seven child references: a
 * Group, four TextViews and two plain Views. bind checks the children in field order and throws
 * NullPointerException naming the first missing id. Because both inflate overloads end in bind, a
 * layout that lacks any child fails when it is inflated, not when the field is first used. The
 * fields are final, so one binding stays tied to a single view tree.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.open.R;

public final class ItemOpeninfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupDetail;

  @NonNull
  public final TextView helperArrowRight;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; the same holds
   * for linetop.
   */
  @NonNull
  public final View linebottom;

  @NonNull
  public final View linetop;

  @NonNull
  public final TextView textAnsw;

  @NonNull
  public final TextView textQues;

  @NonNull
  public final TextView txtDetailLabel;

  private ItemOpeninfoBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupDetail,
      @NonNull TextView helperArrowRight, @NonNull View linebottom, @NonNull View linetop,
      @NonNull TextView textAnsw, @NonNull TextView textQues, @NonNull TextView txtDetailLabel) {
    this.rootView = rootView;
    this.groupDetail = groupDetail;
    this.helperArrowRight = helperArrowRight;
    this.linebottom = linebottom;
    this.linetop = linetop;
    this.textAnsw = textAnsw;
    this.textQues = textQues;
    this.txtDetailLabel = txtDetailLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOpeninfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOpeninfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params; attaching is done separately by addView,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_openinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOpeninfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Seven lookups run in sequence and each sets id first; e.g. if only txt_detail_label is
    // missing, six lookups succeed and the exception names txt_detail_label.
    missingId: {
      id = R.id.group_detail;
      Group groupDetail = ViewBindings.findChildViewById(rootView, id);
      if (groupDetail == null) {
        break missingId;
      }

      id = R.id.helper_arrow_right;
      TextView helperArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (helperArrowRight == null) {
        break missingId;
      }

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

      id = R.id.txt_detail_label;
      TextView txtDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven lookups have succeeded.
      return new ItemOpeninfoBinding((ConstraintLayout) rootView, groupDetail, helperArrowRight,
          linebottom, linetop, textAnsw, textQues, txtDetailLabel);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
