/*
 * Binds the dynamicfragment_item layout, whose root is a ConstraintLayout, to eleven typed child
 * fields: a LinearLayout container, four Guideline helpers, a divider View and five text views.
 * Inflate creates the tree and calls bind. Bind resolves each child, casts the root and passes
 * everything to the private constructor, so a binding exists only when every view is present.
 * Fields are final and set once; callers reach the views through the public fields and the root
 * through getRoot.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class DynamicfragmentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerTag;

  /**
   * The guidelines are bound like any other view with an id, so a layout without them fails bind
   * even though a Guideline draws nothing itself.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final View informationItemLine;

  @NonNull
  public final TextView informationPublishFrom;

  @NonNull
  public final TextView informationPublishTime;

  @NonNull
  public final TextView informationSource;

  @NonNull
  public final TextView informationTitile;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private: only bind calls it, after each argument has been checked against null.
   */
  private DynamicfragmentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerTag, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull View informationItemLine,
      @NonNull TextView informationPublishFrom, @NonNull TextView informationPublishTime,
      @NonNull TextView informationSource, @NonNull TextView informationTitile,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.containerTag = containerTag;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.informationItemLine = informationItemLine;
    this.informationPublishFrom = informationPublishFrom;
    this.informationPublishTime = informationPublishTime;
    this.informationSource = informationSource;
    this.informationTitile = informationTitile;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicfragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicfragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params. Attaching is done by hand below, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dynamicfragment_item, parent, false);
    if (attachToParent) {
      // The view is added before bind, so if bind then throws, the inflated view stays in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DynamicfragmentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Lookups run in constructor-argument order, and the first failure decides the message. If
    // both guideline_top and txt_title are missing, only guideline_top is reported.
    missingId: {
      id = R.id.container_tag;
      LinearLayout containerTag = ViewBindings.findChildViewById(rootView, id);
      if (containerTag == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.information_item_line;
      View informationItemLine = ViewBindings.findChildViewById(rootView, id);
      if (informationItemLine == null) {
        break missingId;
      }

      id = R.id.information_publish_from;
      TextView informationPublishFrom = ViewBindings.findChildViewById(rootView, id);
      if (informationPublishFrom == null) {
        break missingId;
      }

      id = R.id.information_publish_time;
      TextView informationPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (informationPublishTime == null) {
        break missingId;
      }

      id = R.id.information_source;
      TextView informationSource = ViewBindings.findChildViewById(rootView, id);
      if (informationSource == null) {
        break missingId;
      }

      id = R.id.information_titile;
      TextView informationTitile = ViewBindings.findChildViewById(rootView, id);
      if (informationTitile == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this runs only after all
      // eleven children were found.
      return new DynamicfragmentItemBinding((ConstraintLayout) rootView, containerTag,
          guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, informationItemLine,
          informationPublishFrom, informationPublishTime, informationSource, informationTitile,
          txtTitle);
    }
    // Id holds the last value assigned before the break, which is the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
