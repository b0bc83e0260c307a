/*
 * Connects the views of the detail_onepositionstock_item layout to typed fields. The inflate
 * overloads build the view tree from that layout and pass its root to bind. Bind looks up each
 * required child by id and only then calls the private constructor. Callers either inflate new
 * views or hand an existing root to bind, then read the public fields or getRoot. Every field is
 * final and set once, so an instance stays tied to one view tree.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.evtedex.market.view.HorizontalRecycleView;

public final class DetailOnepositionstockItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View attentionLine;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final HorizontalRecycleView llContainer;

  @NonNull
  public final TextView onepositionCanuse;

  @NonNull
  public final TextView onepositionType;

  @NonNull
  public final TextView positionMoreLn;

  private DetailOnepositionstockItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View attentionLine, @NonNull Guideline guidelineLeft,
      @NonNull HorizontalRecycleView llContainer, @NonNull TextView onepositionCanuse,
      @NonNull TextView onepositionType, @NonNull TextView positionMoreLn) {
    this.rootView = rootView;
    this.attentionLine = attentionLine;
    this.guidelineLeft = guidelineLeft;
    this.llContainer = llContainer;
    this.onepositionCanuse = onepositionCanuse;
    this.onepositionType = onepositionType;
    this.positionMoreLn = positionMoreLn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailOnepositionstockItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailOnepositionstockItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater build layout parameters that
    // suit that parent without adding the view, so attaching is done separately below. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.detail_onepositionstock_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailOnepositionstockItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Labelled block: a break skips the return and continues after the block, where id still holds
    // the id of the lookup that failed.
    missingId: {
      id = R.id.attention_line;
      // findChildViewById searches the root's descendants but not the root itself. A null result
      // means no such child exists, and the later lookups are never tried.
      View attentionLine = ViewBindings.findChildViewById(rootView, id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.ll_container;
      HorizontalRecycleView llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.oneposition_canuse;
      TextView onepositionCanuse = ViewBindings.findChildViewById(rootView, id);
      if (onepositionCanuse == null) {
        break missingId;
      }

      id = R.id.oneposition_type;
      TextView onepositionType = ViewBindings.findChildViewById(rootView, id);
      if (onepositionType == null) {
        break missingId;
      }

      id = R.id.position_more_ln;
      TextView positionMoreLn = ViewBindings.findChildViewById(rootView, id);
      if (positionMoreLn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new DetailOnepositionstockItemBinding((ConstraintLayout) rootView, attentionLine,
          guidelineLeft, llContainer, onepositionCanuse, onepositionType, positionMoreLn);
    }
    // For example, if only oneposition_type is absent, the first four lookups succeed and the
    // message names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
