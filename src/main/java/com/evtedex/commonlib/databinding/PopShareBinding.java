/*
 * Binds the share popup layout: a LinearLayout root holding a container, a height-capped scroll
 * view, an arrow text view and a plain View. inflate loads the layout resource and passes its root
 * to bind, which resolves the four children by id in order and hands them to the private
 * constructor, so every public field is set once an instance exists. The first child not found
 * ends bind with a NullPointerException naming its id.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.custom.MaxHeightScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class PopShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final MaxHeightScrollView maxScroll;

  @NonNull
  public final TextView tvArrowUp;

  @NonNull
  public final View viewSave;

  private PopShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContainer,
      @NonNull MaxHeightScrollView maxScroll, @NonNull TextView tvArrowUp,
      @NonNull View viewSave) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.maxScroll = maxScroll;
    this.tvArrowUp = tvArrowUp;
    this.viewSave = viewSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-made layout params, so the caller supplies
    // them when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; attaching is left to addView below, which
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.pop_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopShareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.max_scroll;
      MaxHeightScrollView maxScroll = ViewBindings.findChildViewById(rootView, id);
      if (maxScroll == null) {
        break missingId;
      }

      id = R.id.tv_arrow_up;
      TextView tvArrowUp = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowUp == null) {
        break missingId;
      }

      id = R.id.view_save;
      // viewSave is typed as plain View, so any view class with this id satisfies the lookup; the
      // typed lookups above throw ClassCastException on assignment if the found view has a
      // different class.
      View viewSave = ViewBindings.findChildViewById(rootView, id);
      if (viewSave == null) {
        break missingId;
      }

      return new PopShareBinding((LinearLayout) rootView, llContainer, maxScroll, tvArrowUp,
          viewSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
