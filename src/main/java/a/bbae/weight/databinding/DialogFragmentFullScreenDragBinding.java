/*
 * Binds dialog_fragment_full_screen_drag, whose root is a NestedDragLayout holding a close
 * TextView and a FrameLayout content slot. inflate and bind share one path: inflate builds the
 * tree and then calls bind. bind fails with the name of the first absent child.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.widget.NestedDragLayout;

/**
 * A view binding class for the dialog_fragment_full_screen_drag.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class DialogFragmentFullScreenDragBinding implements ViewBinding {
  /**
   * The same object as dragLayout, because the root element carries drag_layout.
   */
  private final NestedDragLayout root;

  /**
   * The view with {@code id="btn_close"}.
   */
  @NonNull
  public final TextView btnClose;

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

  private DialogFragmentFullScreenDragBinding(@NonNull NestedDragLayout root,
      @NonNull TextView btnClose, @NonNull NestedDragLayout dragLayout,
      @NonNull FrameLayout layoutContent) {
    this.root = root;
    this.btnClose = btnClose;
    this.dragLayout = dragLayout;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public NestedDragLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentFullScreenDragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFullScreenDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the NestedDragLayout as the value handed to bind.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_full_screen_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFullScreenDragBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root is cast, not looked up, because it is itself the drag_layout view. A root of
      // another type throws ClassCastException before layout_content is checked.
      NestedDragLayout dragLayout = (NestedDragLayout) rootView;

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once as dragLayout, so getRoot() and dragLayout
      // are the same instance.
      return new DialogFragmentFullScreenDragBinding((NestedDragLayout) rootView, btnClose,
          dragLayout, layoutContent);
    }
    // id holds btn_close or layout_content, whichever lookup failed first. Its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
