/*
 * Binds the fragment_individual_share_introducemate layout: a RelativeLayout root holding a
 * LinearLayout, a SmartScrollView and a ProgressBar. inflate builds the tree and passes it to
 * bind. bind finds three views by id and reuses the root as f10Rel. The first absent view stops
 * binding with a NullPointerException naming it.
 */
package com.evtedex.anno.databinding;

import a.bbae.weight.custom.SmartScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class FragmentIndividualShareIntroducemateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout f10Linear;

  /**
   * Same object as rootView, assigned in bind without any id lookup.
   */
  @NonNull
  public final RelativeLayout f10Rel;

  @NonNull
  public final SmartScrollView f10ScrollView;

  @NonNull
  public final ProgressBar loadingScrollView;

  private FragmentIndividualShareIntroducemateBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout f10Linear, @NonNull RelativeLayout f10Rel,
      @NonNull SmartScrollView f10ScrollView, @NonNull ProgressBar loadingScrollView) {
    this.rootView = rootView;
    this.f10Linear = f10Linear;
    this.f10Rel = f10Rel;
    this.f10ScrollView = f10ScrollView;
    this.loadingScrollView = loadingScrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualShareIntroducemateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualShareIntroducemateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens in addView below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_individual_share_introducemate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualShareIntroducemateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.f10_linear;
      LinearLayout f10Linear = ViewBindings.findChildViewById(rootView, id);
      if (f10Linear == null) {
        break missingId;
      }

      // The cast happens between lookups. A missing f10_linear is therefore reported first, while
      // a root that is not a RelativeLayout throws ClassCastException before the scroll view is
      // searched.
      RelativeLayout f10Rel = (RelativeLayout) rootView;

      id = R.id.f10_scrollView;
      SmartScrollView f10ScrollView = ViewBindings.findChildViewById(rootView, id);
      if (f10ScrollView == null) {
        break missingId;
      }

      // R.id.loadingScrollView is an app-wide id also used by FragmentInformationDetailBinding.
      // Here the search is limited to this root's descendants, so only this layout's ProgressBar
      // is found.
      id = R.id.loadingScrollView;
      ProgressBar loadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loadingScrollView == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as f10Rel.
      return new FragmentIndividualShareIntroducemateBinding((RelativeLayout) rootView, f10Linear,
          f10Rel, f10ScrollView, loadingScrollView);
    }
    // Only reachable by breaking out; id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
