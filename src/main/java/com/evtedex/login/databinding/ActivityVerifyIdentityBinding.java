/*
 * Binds the activity_verify_identity layout to typed fields: two FAQ text views, a next button, a
 * page indicator and a wrap-content pager. The ScrollView root is exposed both through getRoot and
 * as rootlayout. inflate passes the new root to bind, which resolves the five children in order
 * and builds the instance only when none is missing.
 */
package com.evtedex.login.databinding;

import a.bbae.weight.custom.WrapContentViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.login.R;

public final class ActivityVerifyIdentityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnFaq;

  @NonNull
  public final TextView btnFaqIcon;

  @NonNull
  public final AccountButton nextButton;

  @NonNull
  public final BbaestockViewPagerIndicator registerIndicator;

  @NonNull
  public final ScrollView rootlayout;

  @NonNull
  public final WrapContentViewPager viewPager;

  /**
   * Private, so only bind can call it, and only with views that have already been checked for
   * null.
   */
  private ActivityVerifyIdentityBinding(@NonNull ScrollView rootView, @NonNull TextView btnFaq,
      @NonNull TextView btnFaqIcon, @NonNull AccountButton nextButton,
      @NonNull BbaestockViewPagerIndicator registerIndicator, @NonNull ScrollView rootlayout,
      @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.btnFaq = btnFaq;
    this.btnFaqIcon = btnFaqIcon;
    this.nextButton = nextButton;
    this.registerIndicator = registerIndicator;
    this.rootlayout = rootlayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the result, and parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_verify_identity, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyIdentityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each break carries the unresolved ID in id out of the block to the throw below.
    missingId: {
      id = R.id.btn_faq;
      TextView btnFaq = ViewBindings.findChildViewById(rootView, id);
      if (btnFaq == null) {
        break missingId;
      }

      id = R.id.btn_faq_icon;
      TextView btnFaqIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnFaqIcon == null) {
        break missingId;
      }

      id = R.id.next_button;
      AccountButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.register_indicator;
      BbaestockViewPagerIndicator registerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (registerIndicator == null) {
        break missingId;
      }

      // rootlayout is the root itself, taken by cast because findChildViewById only searches
      // children. A non-ScrollView root throws ClassCastException after the four lookups above.
      ScrollView rootlayout = (ScrollView) rootView;

      id = R.id.viewPager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityVerifyIdentityBinding((ScrollView) rootView, btnFaq, btnFaqIcon,
          nextButton, registerIndicator, rootlayout, viewPager);
    }
    // Example: if btn_faq_icon is absent, id holds R.id.btn_faq_icon, and the exception message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
