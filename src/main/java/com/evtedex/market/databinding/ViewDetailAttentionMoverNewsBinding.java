/*
 * Binds view_detail_attention_mover_news, a LinearLayout root with a close button drawn as an
 * IconfontTextView and a title TextView. bind takes the root itself as boxMovingNews, then looks
 * up the two children in order and throws naming the first one missing. As a result, getRoot and
 * boxMovingNews return one object.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.market.R;

public final class ViewDetailAttentionMoverNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, filled by a cast rather than a lookup.
   */
  @NonNull
  public final LinearLayout boxMovingNews;

  @NonNull
  public final IconfontTextView btnCloseNews;

  @NonNull
  public final TextView txtNewsTitle;

  private ViewDetailAttentionMoverNewsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxMovingNews, @NonNull IconfontTextView btnCloseNews,
      @NonNull TextView txtNewsTitle) {
    this.rootView = rootView;
    this.boxMovingNews = boxMovingNews;
    this.btnCloseNews = btnCloseNews;
    this.txtNewsTitle = txtNewsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailAttentionMoverNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailAttentionMoverNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_detail_attention_mover_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailAttentionMoverNewsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The child lookup never checks the root, so the root is taken by casting. This happens
      // before id is set, and a root that is not a LinearLayout throws ClassCastException here
      // rather than the missing-view exception.
      LinearLayout boxMovingNews = (LinearLayout) rootView;

      id = R.id.btn_close_news;
      IconfontTextView btnCloseNews = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseNews == null) {
        break missingId;
      }

      id = R.id.txt_news_title;
      TextView txtNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNewsTitle == null) {
        break missingId;
      }

      return new ViewDetailAttentionMoverNewsBinding((LinearLayout) rootView, boxMovingNews,
          btnCloseNews, txtNewsTitle);
    }
    // For example, if btn_close_news is found and txt_news_title is not, id is R.id.txt_news_title
    // when the block is left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
