/*
 * Holds typed references to the four child views of the tool_bar_btttom_base layout, whose root is
 * a ConstraintLayout. Both inflate overloads end in bind, and an already inflated root can also go
 * to bind directly. bind looks up each child by id in a fixed order and stops at the first absent
 * one, so a binding is only built when every field is non-null.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolBarBtttomBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View barBackgroundInside;

  @NonNull
  public final Guideline guideExtTop;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final View toolbarBottomDivider;

  private ToolBarBtttomBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull View barBackgroundInside, @NonNull Guideline guideExtTop,
      @NonNull FrameLayout tabContainer, @NonNull View toolbarBottomDivider) {
    this.rootView = rootView;
    this.barBackgroundInside = barBackgroundInside;
    this.guideExtTop = guideExtTop;
    this.tabContainer = tabContainer;
    this.toolbarBottomDivider = toolbarBottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBtttomBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBtttomBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with parent but not attached, then added below only when asked; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.tool_bar_btttom_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBtttomBaseBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // The labeled block lets each failed lookup jump to the error path with id still holding the
    // id being searched, so the message names the first missing view.
    missingId: {
      id = R.id.bar_background_inside;
      View barBackgroundInside = ViewBindings.findChildViewById(rootView, id);
      if (barBackgroundInside == null) {
        break missingId;
      }

      id = R.id.guide_ext_top;
      Guideline guideExtTop = ViewBindings.findChildViewById(rootView, id);
      if (guideExtTop == null) {
        break missingId;
      }

      id = R.id.tab_container;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom_divider;
      View toolbarBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomDivider == null) {
        break missingId;
      }

      // The cast expects the layout's ConstraintLayout root; any other view type throws
      // ClassCastException.
      return new ToolBarBtttomBaseBinding((ConstraintLayout) rootView, barBackgroundInside,
          guideExtTop, tabContainer, toolbarBottomDivider);
    }
    // Reached only through break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
