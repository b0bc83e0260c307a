/*
 * Wraps the snap bottom sheet layout, a LinearLayout root whose single required child is a
 * FrameLayout that holds the sheet content. The inflate overloads create the root, optionally
 * attach it to a parent, and pass it to bind, which looks up that one child and builds the
 * binding. If the child is missing, bind throws a NullPointerException naming its id; a root that
 * is not a LinearLayout fails the cast.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewSnapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutSheetContent;

  private ViewSnapBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutSheetContent) {
    this.rootView = rootView;
    this.layoutSheetContent = layoutSheetContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the addView call below; parent, when given, still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.view_snap_bottom_sheet, parent, false);
    // A null parent combined with attachToParent set to true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnapBottomSheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      // This is the only lookup, so on a miss id always names layout_sheet_content.
      id = R.id.layout_sheet_content;
      FrameLayout layoutSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutSheetContent == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other view
      // type.
      return new ViewSnapBottomSheetBinding((LinearLayout) rootView, layoutSheetContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
