/*
 * Binds the delayed market data banner layout, whose root is a GradientBorderMarqueeLayout.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind casts
 * the root, then looks up a MarqueeTextView and two AppCompatImageView children by id. When all
 * are found, it wraps them in a holder whose fields are set once. The root is exposed twice, as
 * getRoot() and as delayedMarketDataBanner, both referring to the same view.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.MarqueeTextView;
import com.evtedex.widget.group.GradientBorderMarqueeLayout;

public final class LayoutDelayedMarketDataBannerBinding implements ViewBinding {
  @NonNull
  private final GradientBorderMarqueeLayout rootView;

  @NonNull
  public final GradientBorderMarqueeLayout delayedMarketDataBanner;

  @NonNull
  public final MarqueeTextView delayedMarketDataText;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivClock;

  private LayoutDelayedMarketDataBannerBinding(
      @NonNull GradientBorderMarqueeLayout rootView,
      @NonNull GradientBorderMarqueeLayout delayedMarketDataBanner,
      @NonNull MarqueeTextView delayedMarketDataText, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivClock) {
    this.rootView = rootView;
    this.delayedMarketDataBanner = delayedMarketDataBanner;
    this.delayedMarketDataText = delayedMarketDataText;
    this.ivArrow = ivArrow;
    this.ivClock = ivClock;
  }

  @Override
  @NonNull
  public GradientBorderMarqueeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDelayedMarketDataBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout params written on the root in XML
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDelayedMarketDataBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets it supply layout params while the attach is done explicitly
    // below. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_delayed_market_data_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDelayedMarketDataBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      GradientBorderMarqueeLayout delayedMarketDataBanner = (GradientBorderMarqueeLayout) rootView;

      id = R.id.delayed_market_data_text;
      // The lookups run as text, arrow, clock. For example, with iv_arrow and iv_clock both
      // absent, the block breaks at iv_arrow and only that id is reported.
      MarqueeTextView delayedMarketDataText = ViewBindings.findChildViewById(rootView, id);
      if (delayedMarketDataText == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_clock;
      // iv_clock is reached only after the text and the arrow were both found.
      AppCompatImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      // The root is cast again for the root field. Since the same cast already succeeded above, it
      // cannot fail here.
      return new LayoutDelayedMarketDataBannerBinding((GradientBorderMarqueeLayout) rootView,
          delayedMarketDataBanner, delayedMarketDataText, ivArrow, ivClock);
    }
    // id holds the id assigned just before the failed check. Its resource name in package:id/entry
    // form becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
