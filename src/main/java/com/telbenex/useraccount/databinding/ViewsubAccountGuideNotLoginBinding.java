/*
 * Inflates a layout with a LinearLayout root and holds typed references to that root and six
 * children: one ShapeTextView and five TextViews. The inflate overloads lead to bind. bind checks
 * each child by id in a fixed order before it calls the private constructor, so a returned binding
 * holds no null fields, and the first absent id ends bind with a NullPointerException naming it.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.hjq.shape.view.ShapeTextView;

public final class ViewsubAccountGuideNotLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ShapeTextView btnNotLoginCta;

  @NonNull
  public final TextView tvNotLoginFeatureAdvisor;

  @NonNull
  public final TextView tvNotLoginFeatureFeed;

  @NonNull
  public final TextView tvNotLoginFeatureMarket;

  @NonNull
  public final TextView tvNotLoginSubtitle;

  @NonNull
  public final TextView tvNotLoginTitle;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ViewsubAccountGuideNotLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeTextView btnNotLoginCta, @NonNull TextView tvNotLoginFeatureAdvisor,
      @NonNull TextView tvNotLoginFeatureFeed, @NonNull TextView tvNotLoginFeatureMarket,
      @NonNull TextView tvNotLoginSubtitle, @NonNull TextView tvNotLoginTitle) {
    this.rootLayout = rootView;
    this.btnNotLoginCta = btnNotLoginCta;
    this.tvNotLoginFeatureAdvisor = tvNotLoginFeatureAdvisor;
    this.tvNotLoginFeatureFeed = tvNotLoginFeatureFeed;
    this.tvNotLoginFeatureMarket = tvNotLoginFeatureMarket;
    this.tvNotLoginSubtitle = tvNotLoginSubtitle;
    this.tvNotLoginTitle = tvNotLoginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewsubAccountGuideNotLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are dropped and the caller must set them
    // when attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewsubAccountGuideNotLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off here and done by addView below; a true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.viewsub_account_guide_not_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewsubAccountGuideNotLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id left at that view, so the code after the block can name
    // it; later ids are not checked.
    missingId: {
      id = R.id.btn_not_login_cta;
      ShapeTextView btnNotLoginCta = ViewBindings.findChildViewById(rootView, id);
      if (btnNotLoginCta == null) {
        break missingId;
      }

      id = R.id.tv_not_login_feature_advisor;
      TextView tvNotLoginFeatureAdvisor = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginFeatureAdvisor == null) {
        break missingId;
      }

      id = R.id.tv_not_login_feature_feed;
      TextView tvNotLoginFeatureFeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginFeatureFeed == null) {
        break missingId;
      }

      id = R.id.tv_not_login_feature_market;
      TextView tvNotLoginFeatureMarket = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginFeatureMarket == null) {
        break missingId;
      }

      id = R.id.tv_not_login_subtitle;
      TextView tvNotLoginSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_not_login_title;
      // Example: if only tv_not_login_title is missing, the five earlier lookups pass and the
      // exception names this id.
      TextView tvNotLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotLoginTitle == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout fails with
      // ClassCastException even after all six lookups pass.
      return new ViewsubAccountGuideNotLoginBinding((LinearLayout) rootView, btnNotLoginCta,
          tvNotLoginFeatureAdvisor, tvNotLoginFeatureFeed, tvNotLoginFeatureMarket,
          tvNotLoginSubtitle, tvNotLoginTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
