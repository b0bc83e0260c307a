/*
 * Wraps a layout whose root is itself a DetailAttentionMoverNewsView, so binding needs no child
 * lookups. inflate creates the view and bind casts it, exposing the same object through both
 * getRoot and viewMoverNews.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.market.R;
import com.evtedex.market.view.market.DetailAttentionMoverNewsView;

public final class StubDetailAttentionMoverNewsBinding implements ViewBinding {
  @NonNull
  private final DetailAttentionMoverNewsView rootView;

  @NonNull
  public final DetailAttentionMoverNewsView viewMoverNews;

  private StubDetailAttentionMoverNewsBinding(@NonNull DetailAttentionMoverNewsView rootView,
      @NonNull DetailAttentionMoverNewsView viewMoverNews) {
    this.rootView = rootView;
    this.viewMoverNews = viewMoverNews;
  }

  @Override
  @NonNull
  public DetailAttentionMoverNewsView getRoot() {
    return rootView;
  }

  @NonNull
  public static StubDetailAttentionMoverNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubDetailAttentionMoverNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached to the parent only through the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stub_detail_attention_mover_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubDetailAttentionMoverNewsBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation besides the casts below, which
    // throw ClassCastException for any other view type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DetailAttentionMoverNewsView viewMoverNews = (DetailAttentionMoverNewsView) rootView;

    return new StubDetailAttentionMoverNewsBinding((DetailAttentionMoverNewsView) rootView,
        viewMoverNews);
  }
}
