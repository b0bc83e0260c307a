/*
 * Gives typed, non-null handles to the views of the popupwindow_title layout: two LinearLayout
 * rows and five TextViews under a ConstraintLayout root. Either inflate overload creates the
 * layout and hands the new root to bind. bind looks up every child id in a fixed order and either
 * builds the object or throws on the first id it can't find. Once built, the object only holds
 * references and nothing is looked up again.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class PopupwindowTitleBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind fills it by casting the view it was given, so it is the
   * same object the caller inflated or passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutTrans;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView texImg1;

  @NonNull
  public final TextView texImg2;

  @NonNull
  public final TextView texShare;

  @NonNull
  public final TextView texTrans;

  private PopupwindowTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutTrans,
      @NonNull TextView line, @NonNull TextView texImg1, @NonNull TextView texImg2,
      @NonNull TextView texShare, @NonNull TextView texTrans) {
    this.rootView = rootView;
    this.layoutShare = layoutShare;
    this.layoutTrans = layoutTrans;
    this.line = line;
    this.texImg1 = texImg1;
    this.texImg2 = texImg2;
    this.texShare = texShare;
    this.texTrans = texTrans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout parameters. Adding happens in the next step, and a true attachToParent with a null
    // parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.popupwindow_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_trans;
      LinearLayout layoutTrans = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrans == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tex_img1;
      TextView texImg1 = ViewBindings.findChildViewById(rootView, id);
      if (texImg1 == null) {
        break missingId;
      }

      id = R.id.tex_img2;
      TextView texImg2 = ViewBindings.findChildViewById(rootView, id);
      if (texImg2 == null) {
        break missingId;
      }

      id = R.id.tex_share;
      TextView texShare = ViewBindings.findChildViewById(rootView, id);
      if (texShare == null) {
        break missingId;
      }

      id = R.id.tex_trans;
      TextView texTrans = ViewBindings.findChildViewById(rootView, id);
      if (texTrans == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even if all
      // seven children were found.
      return new PopupwindowTitleBinding((ConstraintLayout) rootView, layoutShare, layoutTrans,
          line, texImg1, texImg2, texShare, texTrans);
    }
    // For example, if layout_share and layout_trans are found but line is not, id still holds
    // R.id.line. The message then carries the full resource name ending in id/line, and the later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
