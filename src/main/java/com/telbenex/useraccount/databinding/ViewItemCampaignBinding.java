/*
 * Binds a campaign list item whose ConstraintLayout root holds a Guideline, an AppCompatTextView
 * for money, and two TextViews, time and tittle. bind looks up four children by id and reuses the
 * root itself as relBackground. It either returns a complete binding or throws
 * NullPointerException naming the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ViewItemCampaignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline only positions other views, yet bind still treats it as required: a layout without
   * guide_money_start cannot be bound.
   */
  @NonNull
  public final Guideline guideMoneyStart;

  @NonNull
  public final AppCompatTextView money;

  /**
   * relBackground is the same object as rootView and getRoot; it comes from a cast, not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout relBackground;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView tittle;

  private ViewItemCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideMoneyStart, @NonNull AppCompatTextView money,
      @NonNull ConstraintLayout relBackground, @NonNull TextView time, @NonNull TextView tittle) {
    this.rootView = rootView;
    this.guideMoneyStart = guideMoneyStart;
    this.money = money;
    this.relBackground = relBackground;
    this.time = time;
    this.tittle = tittle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemCampaignBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.guide_money_start;
      Guideline guideMoneyStart = ViewBindings.findChildViewById(rootView, id);
      if (guideMoneyStart == null) {
        break missingId;
      }

      id = R.id.money;
      AppCompatTextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      // This step does no lookup and does not change id. If time is missing next, the error names
      // time, not this view.
      ConstraintLayout relBackground = (ConstraintLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tittle;
      TextView tittle = ViewBindings.findChildViewById(rootView, id);
      if (tittle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once already cast as relBackground.
      return new ViewItemCampaignBinding((ConstraintLayout) rootView, guideMoneyStart, money,
          relBackground, time, tittle);
    }
    // getResourceName returns the package:type/entry form, for example ending in id/tittle when
    // that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
