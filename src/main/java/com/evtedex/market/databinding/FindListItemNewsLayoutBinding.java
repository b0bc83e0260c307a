/*
 * Binds the find_list_item_news_layout layout, a LinearLayout holding three required TextViews.
 * Inflation always ends in bind, which checks the from, time and title views in that order. It
 * either returns a binding holding all three or throws a NullPointerException carrying the
 * resource name of the first one absent.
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

import com.evtedex.market.R;

public final class FindListItemNewsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView findNewsFromTv;

  @NonNull
  public final TextView findNewsTimeTv;

  @NonNull
  public final TextView findNewsTitleTv;

  private FindListItemNewsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findNewsFromTv, @NonNull TextView findNewsTimeTv,
      @NonNull TextView findNewsTitleTv) {
    this.root = rootView;
    this.findNewsFromTv = findNewsFromTv;
    this.findNewsTimeTv = findNewsTimeTv;
    this.findNewsTitleTv = findNewsTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FindListItemNewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindListItemNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attachToParent true needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.find_list_item_news_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindListItemNewsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If only find_news_time_tv is missing, the first lookup succeeds, the second returns null,
    // and control jumps past the return to the throw with id set to find_news_time_tv.
    missingId: {
      id = R.id.find_news_from_tv;
      TextView findNewsFromTv = ViewBindings.findChildViewById(rootView, id);
      if (findNewsFromTv == null) {
        break missingId;
      }

      id = R.id.find_news_time_tv;
      TextView findNewsTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (findNewsTimeTv == null) {
        break missingId;
      }

      id = R.id.find_news_title_tv;
      TextView findNewsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (findNewsTitleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException instead.
      return new FindListItemNewsLayoutBinding((LinearLayout) rootView, findNewsFromTv,
          findNewsTimeTv, findNewsTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
