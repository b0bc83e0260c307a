/*
 * Binds fragment_bottom_drag_dialog: a FrameLayout root that contains a NestedDragLayout and a
 * FrameLayout content slot. bind finds both children before it casts the root. That root also
 * serves as layoutRoot.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.widget.NestedDragLayout;

/**
 * A view binding class for the fragment_bottom_drag_dialog.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class FragmentBottomDragDialogBinding implements ViewBinding {
  /**
   * Shared with layoutRoot, because the root element carries layout_root.
   */
  private final FrameLayout root;

  /**
   * The view with {@code id="drag_layout"}.
   */
  @NonNull
  public final NestedDragLayout dragLayout;

  /**
   * The view with {@code id="layout_content"}.
   */
  @NonNull
  public final FrameLayout layoutContent;

  /**
   * The view with {@code id="layout_root"}.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  private FragmentBottomDragDialogBinding(@NonNull FrameLayout root,
      @NonNull NestedDragLayout dragLayout, @NonNull FrameLayout layoutContent,
      @NonNull FrameLayout layoutRoot) {
    this.root = root;
    this.dragLayout = dragLayout;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBottomDragDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomDragDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout's own FrameLayout and not parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_drag_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomDragDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.drag_layout;
      NestedDragLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      // Checked only after drag_layout was found, so a missing content view is reported only when
      // the drag layout exists.
      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // Cast rather than searched, since layout_root is the root itself. A non-FrameLayout root
      // throws ClassCastException here.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      return new FragmentBottomDragDialogBinding((FrameLayout) rootView, dragLayout, layoutContent,
          layoutRoot);
    }
    // The message names whichever of drag_layout or layout_content was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
