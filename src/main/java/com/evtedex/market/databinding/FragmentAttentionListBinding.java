/*
 * Binds the fragment_attention_list layout, whose root is a ConstraintLayout. It holds a list
 * view, an empty-add section with its icon and describing text, and a reminder text. Both inflate
 * overloads hand the tree to bind, which requires all five children. It looks them up by id in a
 * fixed order and throws a NullPointerException naming the first id that returns null, so a
 * returned binding never has a missing field.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.SizeSenseRecyclerView;
import com.evtedex.market.R;

/**
 * Callers read the five views from public final fields; getRoot gives the ConstraintLayout to
 * attach or return as a fragment's view.
 */
public final class FragmentAttentionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView attentionIconAddTv;

  @NonNull
  public final TextView attentionv2AdddDescrib;

  /**
   * A LinearLayout looked up by id; its children that are not bound here stay reachable only
   * through this layout.
   */
  @NonNull
  public final LinearLayout llEmptyAdd;

  /**
   * Typed to the SizeSenseRecyclerView class, so the view under rv_attention_list must be of that
   * class for the lookup result to be usable.
   */
  @NonNull
  public final SizeSenseRecyclerView rvAttentionList;

  @NonNull
  public final TextView tvRemind;

  private FragmentAttentionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attentionIconAddTv, @NonNull TextView attentionv2AdddDescrib,
      @NonNull LinearLayout llEmptyAdd, @NonNull SizeSenseRecyclerView rvAttentionList,
      @NonNull TextView tvRemind) {
    this.root = rootView;
    this.attentionIconAddTv = attentionIconAddTv;
    this.attentionv2AdddDescrib = attentionv2AdddDescrib;
    this.llEmptyAdd = llEmptyAdd;
    this.rvAttentionList = rvAttentionList;
    this.tvRemind = tvRemind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAttentionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttentionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the ConstraintLayout root itself for bind; a non-null parent is needed only
    // when attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.fragment_attention_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttentionListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters only for the error message: if attention_icon_add_tv and tv_remind are both
    // missing, attention_icon_add_tv is reported.
    missingId: {
      id = R.id.attention_icon_add_tv;
      TextView attentionIconAddTv = ViewBindings.findChildViewById(rootView, id);
      if (attentionIconAddTv == null) {
        break missingId;
      }

      id = R.id.attentionv2_addd_describ;
      TextView attentionv2AdddDescrib = ViewBindings.findChildViewById(rootView, id);
      if (attentionv2AdddDescrib == null) {
        break missingId;
      }

      id = R.id.ll_empty_add;
      LinearLayout llEmptyAdd = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyAdd == null) {
        break missingId;
      }

      id = R.id.rv_attention_list;
      SizeSenseRecyclerView rvAttentionList = ViewBindings.findChildViewById(rootView, id);
      if (rvAttentionList == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      // Reached when all lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new FragmentAttentionListBinding((ConstraintLayout) rootView, attentionIconAddTv,
          attentionv2AdddDescrib, llEmptyAdd, rvAttentionList, tvRemind);
    }
    // id holds the id of the lookup that failed, resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
