/*
 * Binds the detail_onepositionstock_layout view tree to typed fields in two steps: inflate builds
 * the tree, then bind resolves each child by id and constructs the object. The relativeLayout
 * field is taken from the root itself rather than looked up, so it and getRoot return the same
 * ConstraintLayout. A required view that is missing stops binding with a NullPointerException that
 * names the first id not found.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class DetailOnepositionstockLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references instead of
   * holding them as children.
   */
  @NonNull
  public final Group gpSwitchBar;

  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final RelativeLayout rlAttention;

  @NonNull
  public final RecyclerView rvPosition;

  @NonNull
  public final ImageView tvArrow;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View viewSwitchContainer;

  private DetailOnepositionstockLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group gpSwitchBar, @NonNull ConstraintLayout relativeLayout,
      @NonNull RelativeLayout rlAttention, @NonNull RecyclerView rvPosition,
      @NonNull ImageView tvArrow, @NonNull TextView tvTip, @NonNull View viewSwitchContainer) {
    this.rootView = rootView;
    this.gpSwitchBar = gpSwitchBar;
    this.relativeLayout = relativeLayout;
    this.rlAttention = rlAttention;
    this.rvPosition = rvPosition;
    this.tvArrow = tvArrow;
    this.tvTip = tvTip;
    this.viewSwitchContainer = viewSwitchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailOnepositionstockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailOnepositionstockLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and addView is called afterwards, so both cases share one path.
    // Parent is still used to build layout parameters, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.detail_onepositionstock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailOnepositionstockLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A break leaves this block with id naming the failed lookup; only reaching the return inside
    // it produces a binding.
    missingId: {
      id = R.id.gp_switch_bar;
      Group gpSwitchBar = ViewBindings.findChildViewById(rootView, id);
      if (gpSwitchBar == null) {
        break missingId;
      }

      // There is no lookup here because findChildViewById never matches the root view. The root is
      // cast directly, and id is left unchanged, which is harmless because no break follows this
      // step.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.rl_attention;
      RelativeLayout rlAttention = ViewBindings.findChildViewById(rootView, id);
      if (rlAttention == null) {
        break missingId;
      }

      id = R.id.rv_position;
      RecyclerView rvPosition = ViewBindings.findChildViewById(rootView, id);
      if (rvPosition == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      ImageView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_switch_container;
      View viewSwitchContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchContainer == null) {
        break missingId;
      }

      // This casts rootView a second time for the private root field, so both casts yield the same
      // object.
      return new DetailOnepositionstockLayoutBinding((ConstraintLayout) rootView, gpSwitchBar,
          relativeLayout, rlAttention, rvPosition, tvArrow, tvTip, viewSwitchContainer);
    }
    // The message names the id in package:type/entry form, for example
    // "com.evtedex.market:id/tv_tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
