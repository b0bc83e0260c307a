/*
 * Binds the view_segmented_control_bar layout, whose views are inflated straight into a
 * caller-supplied container; that container, not an inflated view, becomes the binding's root.
 * bind then finds the action FrameLayout and the SegmentedControl inside it by id and fails with
 * the name of the first one that is absent.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.newstyle.weight.custom.SegmentedControl;

public final class ViewSegmentedControlBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout segmentedControlBarActionContainer;

  @NonNull
  public final SegmentedControl segmentedControlBarTabs;

  private ViewSegmentedControlBarBinding(@NonNull View rootView,
      @NonNull FrameLayout segmentedControlBarActionContainer,
      @NonNull SegmentedControl segmentedControlBarTabs) {
    this.rootView = rootView;
    this.segmentedControlBarActionContainer = segmentedControlBarActionContainer;
    this.segmentedControlBarTabs = segmentedControlBarTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSegmentedControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is mandatory: the layout's views are attached to it and it serves as the binding's
    // root, so there is no detached overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, which is why bind can
    // search parent for the children.
    inflater.inflate(R.layout.view_segmented_control_bar, parent);
    // Binds parent rather than the returned view, so getRoot yields the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static ViewSegmentedControlBarBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id is missing.
    int id;
    // A missing id breaks out of this block with id still set to it, leading to the exception
    // below.
    missingId: {
      id = R.id.segmented_control_bar_action_container;
      FrameLayout segmentedControlBarActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlBarActionContainer == null) {
        break missingId;
      }

      id = R.id.segmented_control_bar_tabs;
      SegmentedControl segmentedControlBarTabs = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControlBarTabs == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, since it is whatever container the children were
      // found in.
      return new ViewSegmentedControlBarBinding(rootView, segmentedControlBarActionContainer,
          segmentedControlBarTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
