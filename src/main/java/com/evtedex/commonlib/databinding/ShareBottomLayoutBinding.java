/*
 * Binds share_bottom_layout, a LinearLayout root, to its single LinearLayout child with id
 * share_bottom_content_ln. bind is the only place instances are created; inflate just builds the
 * view tree and routes it through bind.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ShareBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareBottomContentLn;

  private ShareBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout shareBottomContentLn) {
    this.rootView = rootView;
    this.shareBottomContentLn = shareBottomContentLn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root. The
    // root is returned detached, and the caller must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareBottomLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // There is only one lookup, so the error path can only ever report share_bottom_content_ln.
    missingId: {
      id = R.id.share_bottom_content_ln;
      LinearLayout shareBottomContentLn = ViewBindings.findChildViewById(rootView, id);
      if (shareBottomContentLn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new ShareBottomLayoutBinding((LinearLayout) rootView, shareBottomContentLn);
    }
    // The id is turned into a readable resource name only on failure, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
