/*
 * Binds layout_account_info_preview, a RelativeLayout root holding a PreviewFormLayout and a title
 * TextView. inflate builds the tree and delegates to bind. bind looks up preview_layout, then
 * tv_title, and throws naming the first missing id if either lookup returns null.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.PreviewFormLayout;
import com.evtedex.open.R;

public final class LayoutAccountInfoPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is assigned as PreviewFormLayout, so the view with this id must be that
   * class or a subclass, else ClassCastException is thrown in bind.
   */
  @NonNull
  public final PreviewFormLayout previewLayout;

  @NonNull
  public final TextView tvTitle;

  private LayoutAccountInfoPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewFormLayout previewLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.previewLayout = previewLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountInfoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountInfoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_account_info_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountInfoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If preview_layout is absent, id is left as R.id.preview_layout and tv_title is never looked
    // up.
    missingId: {
      id = R.id.preview_layout;
      PreviewFormLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new LayoutAccountInfoPreviewBinding((RelativeLayout) rootView, previewLayout,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
