/*
 * Inflates one layout and holds typed references to its LinearLayout root and nineteen child
 * views: a ShapeTextView, image views, layouts, text views and plain views. Both inflate overloads
 * end in bind. bind looks up every child by resource id in a fixed order and calls the private
 * constructor only after all of them are found, so a returned instance never holds a null field.
 * The first absent id stops bind with a NullPointerException that names it. Callers then read the
 * public final fields or getRoot, and nothing changes after construction.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.hjq.shape.view.ShapeTextView;

public final class ViewsubAccountGuideNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Looked up first in bind, so if it is absent it is the view reported, even when other views are
   * also missing.
   */
  @NonNull
  public final ShapeTextView btnNewCta;

  @NonNull
  public final ImageView ivPromoImage;

  @NonNull
  public final ConstraintLayout layoutNewStep;

  @NonNull
  public final LinearLayout layoutPromoBanner;

  /**
   * bind checks the numbered views kind by kind (circles 1 to 3, then items, then labels), not
   * step by step, which decides which id is reported when several are missing.
   */
  @NonNull
  public final ImageView newStepCircle1;

  @NonNull
  public final ImageView newStepCircle2;

  @NonNull
  public final ImageView newStepCircle3;

  @NonNull
  public final LinearLayout newStepItem1;

  @NonNull
  public final LinearLayout newStepItem2;

  @NonNull
  public final LinearLayout newStepItem3;

  @NonNull
  public final TextView newStepLabel1;

  @NonNull
  public final TextView newStepLabel2;

  @NonNull
  public final TextView newStepLabel3;

  @NonNull
  public final View newStepLine1;

  @NonNull
  public final View newStepLine2;

  @NonNull
  public final TextView tvNewSubtitle;

  @NonNull
  public final TextView tvNewTitle;

  @NonNull
  public final TextView tvPromoSubTitle;

  @NonNull
  public final TextView tvPromoTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null; the constructor only stores them.
   */
  private ViewsubAccountGuideNewBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView btnNewCta, @NonNull ImageView ivPromoImage,
      @NonNull ConstraintLayout layoutNewStep, @NonNull LinearLayout layoutPromoBanner,
      @NonNull ImageView newStepCircle1, @NonNull ImageView newStepCircle2,
      @NonNull ImageView newStepCircle3, @NonNull LinearLayout newStepItem1,
      @NonNull LinearLayout newStepItem2, @NonNull LinearLayout newStepItem3,
      @NonNull TextView newStepLabel1, @NonNull TextView newStepLabel2,
      @NonNull TextView newStepLabel3, @NonNull View newStepLine1, @NonNull View newStepLine2,
      @NonNull TextView tvNewSubtitle, @NonNull TextView tvNewTitle,
      @NonNull TextView tvPromoSubTitle, @NonNull TextView tvPromoTitle) {
    this.rootLayout = rootView;
    this.btnNewCta = btnNewCta;
    this.ivPromoImage = ivPromoImage;
    this.layoutNewStep = layoutNewStep;
    this.layoutPromoBanner = layoutPromoBanner;
    this.newStepCircle1 = newStepCircle1;
    this.newStepCircle2 = newStepCircle2;
    this.newStepCircle3 = newStepCircle3;
    this.newStepItem1 = newStepItem1;
    this.newStepItem2 = newStepItem2;
    this.newStepItem3 = newStepItem3;
    this.newStepLabel1 = newStepLabel1;
    this.newStepLabel2 = newStepLabel2;
    this.newStepLabel3 = newStepLabel3;
    this.newStepLine1 = newStepLine1;
    this.newStepLine2 = newStepLine2;
    this.tvNewSubtitle = tvNewSubtitle;
    this.tvNewTitle = tvNewTitle;
    this.tvPromoSubTitle = tvPromoSubTitle;
    this.tvPromoTitle = tvPromoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewsubAccountGuideNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewsubAccountGuideNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and any attaching is done by addView below; the parent still
    // lets the inflater build matching layout params. A true attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.viewsub_account_guide_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a child is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewsubAccountGuideNewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each break leaves this labeled block with id still set to the lookup that failed, skipping
    // every later lookup and the return.
    missingId: {
      id = R.id.btn_new_cta;
      // The lookup's generic result is cast to the variable's type, so a view with this id but a
      // different class fails with ClassCastException instead of yielding null.
      ShapeTextView btnNewCta = ViewBindings.findChildViewById(rootView, id);
      if (btnNewCta == null) {
        break missingId;
      }

      id = R.id.iv_promo_image;
      ImageView ivPromoImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoImage == null) {
        break missingId;
      }

      id = R.id.layout_new_step;
      ConstraintLayout layoutNewStep = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewStep == null) {
        break missingId;
      }

      id = R.id.layout_promo_banner;
      LinearLayout layoutPromoBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromoBanner == null) {
        break missingId;
      }

      id = R.id.new_step_circle_1;
      ImageView newStepCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (newStepCircle1 == null) {
        break missingId;
      }

      id = R.id.new_step_circle_2;
      ImageView newStepCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (newStepCircle2 == null) {
        break missingId;
      }

      id = R.id.new_step_circle_3;
      ImageView newStepCircle3 = ViewBindings.findChildViewById(rootView, id);
      if (newStepCircle3 == null) {
        break missingId;
      }

      id = R.id.new_step_item_1;
      LinearLayout newStepItem1 = ViewBindings.findChildViewById(rootView, id);
      if (newStepItem1 == null) {
        break missingId;
      }

      id = R.id.new_step_item_2;
      LinearLayout newStepItem2 = ViewBindings.findChildViewById(rootView, id);
      if (newStepItem2 == null) {
        break missingId;
      }

      id = R.id.new_step_item_3;
      LinearLayout newStepItem3 = ViewBindings.findChildViewById(rootView, id);
      if (newStepItem3 == null) {
        break missingId;
      }

      id = R.id.new_step_label_1;
      TextView newStepLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (newStepLabel1 == null) {
        break missingId;
      }

      id = R.id.new_step_label_2;
      TextView newStepLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (newStepLabel2 == null) {
        break missingId;
      }

      id = R.id.new_step_label_3;
      TextView newStepLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (newStepLabel3 == null) {
        break missingId;
      }

      id = R.id.new_step_line_1;
      View newStepLine1 = ViewBindings.findChildViewById(rootView, id);
      if (newStepLine1 == null) {
        break missingId;
      }

      id = R.id.new_step_line_2;
      View newStepLine2 = ViewBindings.findChildViewById(rootView, id);
      if (newStepLine2 == null) {
        break missingId;
      }

      id = R.id.tv_new_subtitle;
      TextView tvNewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_new_title;
      TextView tvNewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_sub_title;
      TextView tvPromoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo_title;
      TextView tvPromoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the argument order must match the
      // constructor's parameter list exactly, since several neighbouring parameters share a type.
      return new ViewsubAccountGuideNewBinding((LinearLayout) rootView, btnNewCta, ivPromoImage,
          layoutNewStep, layoutPromoBanner, newStepCircle1, newStepCircle2, newStepCircle3,
          newStepItem1, newStepItem2, newStepItem3, newStepLabel1, newStepLabel2, newStepLabel3,
          newStepLine1, newStepLine2, tvNewSubtitle, tvNewTitle, tvPromoSubTitle, tvPromoTitle);
    }
    // Example: if the layout lacks tv_promo_title, the eighteen earlier lookups pass, id stays
    // R.id.tv_promo_title, and the message ends with a name of the form package:id/tv_promo_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
