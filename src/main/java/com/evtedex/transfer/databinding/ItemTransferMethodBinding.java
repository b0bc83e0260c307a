/*
 * Binds the views of the item_transfer_method layout to typed final fields so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by ID in a fixed order
 * and, once all are found, hands them to the private constructor. If any child is absent, bind
 * throws instead of returning a partly filled object, so no field of a returned instance is null.
 */
package com.evtedex.transfer.databinding;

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

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeTextView;

public final class ItemTransferMethodBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(); it is the same object as layoutTransfer, because
   * bind casts the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final LinearLayout layoutBullet1;

  @NonNull
  public final LinearLayout layoutBullet2;

  @NonNull
  public final LinearLayout layoutBullet3;

  @NonNull
  public final LinearLayout layoutBullets;

  @NonNull
  public final LinearLayout layoutDescTransfer;

  /**
   * Not looked up by ID: bind fills this with the root view itself, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutTransfer;

  @NonNull
  public final TextView tvArrowTransfer;

  @NonNull
  public final TextView tvBullet1;

  @NonNull
  public final TextView tvBullet2;

  @NonNull
  public final TextView tvBullet3;

  @NonNull
  public final TextView tvIconTransfer;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubTitleTransfer;

  /**
   * Typed as ShapeTextView, so the view found under tv_tag_transfer must be of that class; a view
   * of another class throws ClassCastException on assignment in bind rather than being reported as
   * missing.
   */
  @NonNull
  public final ShapeTextView tvTagTransfer;

  @NonNull
  public final TextView tvTitleTransfer;

  /**
   * Private, so instances come only from bind, and every all-views-found check has passed before a
   * binding exists.
   */
  private ItemTransferMethodBinding(@NonNull ConstraintLayout rootView, @NonNull View dot1,
      @NonNull View dot2, @NonNull View dot3, @NonNull LinearLayout layoutBullet1,
      @NonNull LinearLayout layoutBullet2, @NonNull LinearLayout layoutBullet3,
      @NonNull LinearLayout layoutBullets, @NonNull LinearLayout layoutDescTransfer,
      @NonNull ConstraintLayout layoutTransfer, @NonNull TextView tvArrowTransfer,
      @NonNull TextView tvBullet1, @NonNull TextView tvBullet2, @NonNull TextView tvBullet3,
      @NonNull TextView tvIconTransfer, @NonNull TextView tvStatus,
      @NonNull TextView tvSubTitleTransfer, @NonNull ShapeTextView tvTagTransfer,
      @NonNull TextView tvTitleTransfer) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.layoutBullet1 = layoutBullet1;
    this.layoutBullet2 = layoutBullet2;
    this.layoutBullet3 = layoutBullet3;
    this.layoutBullets = layoutBullets;
    this.layoutDescTransfer = layoutDescTransfer;
    this.layoutTransfer = layoutTransfer;
    this.tvArrowTransfer = tvArrowTransfer;
    this.tvBullet1 = tvBullet1;
    this.tvBullet2 = tvBullet2;
    this.tvBullet3 = tvBullet3;
    this.tvIconTransfer = tvIconTransfer;
    this.tvStatus = tvStatus;
    this.tvSubTitleTransfer = tvSubTitleTransfer;
    this.tvTagTransfer = tvTagTransfer;
    this.tvTitleTransfer = tvTitleTransfer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransferMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransferMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root; attaching stays false
    // here so the addView below decides it, and this call then returns the inflated root rather
    // than the parent.
    View root = inflater.inflate(R.layout.item_transfer_method, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemTransferMethodBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    // id always holds the last ID tried, so when several views are missing the first one in this
    // order is reported; for example, with dot_1 and dot_2 found but dot_3 absent, the break
    // leaves id as R.id.dot_3.
    missingId: {
      id = R.id.dot_1;
      // findChildViewById returns null when no view with this ID is found under the root, which
      // triggers the break.
      View dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      View dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.layout_bullet_1;
      LinearLayout layoutBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBullet1 == null) {
        break missingId;
      }

      id = R.id.layout_bullet_2;
      LinearLayout layoutBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBullet2 == null) {
        break missingId;
      }

      id = R.id.layout_bullet_3;
      LinearLayout layoutBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutBullet3 == null) {
        break missingId;
      }

      id = R.id.layout_bullets;
      LinearLayout layoutBullets = ViewBindings.findChildViewById(rootView, id);
      if (layoutBullets == null) {
        break missingId;
      }

      id = R.id.layout_desc_transfer;
      LinearLayout layoutDescTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescTransfer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, before the
      // remaining lookups run.
      ConstraintLayout layoutTransfer = (ConstraintLayout) rootView;

      id = R.id.tv_arrow_transfer;
      TextView tvArrowTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvArrowTransfer == null) {
        break missingId;
      }

      id = R.id.tv_bullet_1;
      TextView tvBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet1 == null) {
        break missingId;
      }

      id = R.id.tv_bullet_2;
      TextView tvBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet2 == null) {
        break missingId;
      }

      id = R.id.tv_bullet_3;
      TextView tvBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet3 == null) {
        break missingId;
      }

      id = R.id.tv_icon_transfer;
      TextView tvIconTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTransfer == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_sub_title_transfer;
      TextView tvSubTitleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitleTransfer == null) {
        break missingId;
      }

      id = R.id.tv_tag_transfer;
      ShapeTextView tvTagTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTransfer == null) {
        break missingId;
      }

      id = R.id.tv_title_transfer;
      TextView tvTitleTransfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTransfer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ItemTransferMethodBinding((ConstraintLayout) rootView, dot1, dot2, dot3,
          layoutBullet1, layoutBullet2, layoutBullet3, layoutBullets, layoutDescTransfer,
          layoutTransfer, tvArrowTransfer, tvBullet1, tvBullet2, tvBullet3, tvIconTransfer,
          tvStatus, tvSubTitleTransfer, tvTagTransfer, tvTitleTransfer);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form, so the message
    // names the view, for example ending in id/dot_3.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a binding with an
    // unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
