/*
 * Binds the fragment_user_agreement_list layout, rooted in a ConstraintLayout, giving typed access
 * to its list, check box, tip texts, progress bar, guideline and bottom button. inflate builds the
 * tree and passes its root to bind. bind looks up nine required children and either returns a
 * binding with every field set or throws, naming the first id it could not find. Every field is
 * final and set once from bind, so a binding always refers to the single tree it was built from.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentUserAgreementListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox cbTips;

  /**
   * A Guideline is a ConstraintLayout helper with no visible size, but it is still a required
   * child: removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLoading;

  @NonNull
  public final LinearLayout layoutBottomButton;

  @NonNull
  public final LinearLayout layoutTips;

  /**
   * Only the RecyclerView itself is held here; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView listAgreement;

  /**
   * Declared as ShapeButton, so the view under next_button must be of that type, or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final ShapeButton nextButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView txtShortDescription;

  /**
   * Parameter order must match the call in bind. tvTips and txtShortDescription are both TextView,
   * and layoutBottomButton and layoutTips are both LinearLayout, so swapping either pair compiles
   * but wires the wrong views.
   */
  private FragmentUserAgreementListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CheckBox cbTips, @NonNull Guideline guideLoading,
      @NonNull LinearLayout layoutBottomButton, @NonNull LinearLayout layoutTips,
      @NonNull RecyclerView listAgreement, @NonNull ShapeButton nextButton,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTips,
      @NonNull TextView txtShortDescription) {
    this.rootLayout = rootLayout;
    this.cbTips = cbTips;
    this.guideLoading = guideLoading;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutTips = layoutTips;
    this.listAgreement = listAgreement;
    this.nextButton = nextButton;
    this.progressBar = progressBar;
    this.tvTips = tvTips;
    this.txtShortDescription = txtShortDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentUserAgreementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAgreementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value passed to bind is this layout's root; if
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_user_agreement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAgreementListBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // Lookups follow alphabetical id order, so if both next_button and progress_bar are missing,
    // the message names next_button.
    missingId: {
      id = R.id.cb_tips;
      CheckBox cbTips = ViewBindings.findChildViewById(rootView, id);
      if (cbTips == null) {
        break missingId;
      }

      id = R.id.guide_loading;
      Guideline guideLoading = ViewBindings.findChildViewById(rootView, id);
      if (guideLoading == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      LinearLayout layoutBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      id = R.id.layout_tips;
      LinearLayout layoutTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutTips == null) {
        break missingId;
      }

      id = R.id.list_agreement;
      RecyclerView listAgreement = ViewBindings.findChildViewById(rootView, id);
      if (listAgreement == null) {
        break missingId;
      }

      id = R.id.next_button;
      ShapeButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.txt_short_description;
      TextView txtShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtShortDescription == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new FragmentUserAgreementListBinding((ConstraintLayout) rootView, cbTips, guideLoading,
          layoutBottomButton, layoutTips, listAgreement, nextButton, progressBar, tvTips,
          txtShortDescription);
    }
    // getResourceName yields the full package:type/entry name, so a missing tv_tips is reported
    // with a name ending in ":id/tv_tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
