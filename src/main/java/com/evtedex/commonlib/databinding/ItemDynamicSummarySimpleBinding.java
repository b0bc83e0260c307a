/*
 * Holds the views of the item_dynamic_summary_simple layout: either inflate overload inflates it
 * and passes the root to bind, which looks up the arrow, content and title views and builds the
 * binding. Callers reach the root through getRoot and the three children through the public final
 * fields, all fixed at construction.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.layout.ExtConstraintLayout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ItemDynamicSummarySimpleBinding implements ViewBinding {
  @NonNull
  private final ExtConstraintLayout root;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private ItemDynamicSummarySimpleBinding(@NonNull ExtConstraintLayout root,
      @NonNull TextView tvArrow, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.tvArrow = tvArrow;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ExtConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDynamicSummarySimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDynamicSummarySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. The flag passed to the
    // inflater is false so that attaching happens once, through addView, and only when
    // attachToParent is set, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dynamic_summary_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDynamicSummarySimpleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, where id still
    // holds the id that was being searched for.
    missingId: {
      id = R.id.tv_arrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be an ExtConstraintLayout; any other root type
      // throws ClassCastException.
      return new ItemDynamicSummarySimpleBinding((ExtConstraintLayout) rootView, tvArrow, tvContent,
          tvTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the NullPointerException
    // message names the id instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
