/*
 * Binds the dynamic_live_item layout, whose root is a LinearLayout, to typed fields so callers
 * reach its eight child views without their own lookups. Both inflate overloads end in bind. Bind
 * checks every child, casts the root and hands everything to the private constructor, which sets
 * each final field once. A missing child or a root of another type therefore fails at bind time
 * rather than later, when a field is used.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

/**
 * Holds the root plus one final reference per child view; after a successful bind none of them is
 * null, and none of them changes afterwards.
 */
public final class DynamicLiveItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dip;

  @NonNull
  public final View informationItemLine;

  @NonNull
  public final LinearLayout informationLayout;

  @NonNull
  public final TextView informationPublishFrom;

  @NonNull
  public final TextView informationPublishTime;

  @NonNull
  public final TextView informationSource;

  @NonNull
  public final TextView informationTitile;

  @NonNull
  public final View leftline;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private DynamicLiveItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView dip,
      @NonNull View informationItemLine, @NonNull LinearLayout informationLayout,
      @NonNull TextView informationPublishFrom, @NonNull TextView informationPublishTime,
      @NonNull TextView informationSource, @NonNull TextView informationTitile,
      @NonNull View leftline) {
    this.rootView = rootView;
    this.dip = dip;
    this.informationItemLine = informationItemLine;
    this.informationLayout = informationLayout;
    this.informationPublishFrom = informationPublishFrom;
    this.informationPublishTime = informationPublishTime;
    this.informationSource = informationSource;
    this.informationTitile = informationTitile;
    this.leftline = leftline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DynamicLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DynamicLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while leaving the attaching to the step below. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dynamic_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after the root has been added, so if bind throws, the inflated view still stays in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static DynamicLiveItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.dip;
      ImageView dip = ViewBindings.findChildViewById(rootView, id);
      if (dip == null) {
        break missingId;
      }

      id = R.id.information_item_line;
      View informationItemLine = ViewBindings.findChildViewById(rootView, id);
      if (informationItemLine == null) {
        break missingId;
      }

      id = R.id.information_layout;
      LinearLayout informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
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

      id = R.id.leftline;
      View leftline = ViewBindings.findChildViewById(rootView, id);
      if (leftline == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all eight children were found.
      return new DynamicLiveItemBinding((LinearLayout) rootView, dip, informationItemLine,
          informationLayout, informationPublishFrom, informationPublishTime, informationSource,
          informationTitile, leftline);
    }
    // Reached only through a break, when id still holds the lookup that failed. For example, if
    // information_source is absent, id equals R.id.information_source and its full resource name
    // goes into the message. The label and this local share the name missingId, which Java allows
    // because labels and variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
