/*
 * Binds the find_title_layout layout: a LinearLayout root holding a divider view, an inner
 * LinearLayout and two TextViews. The inflate overloads produce the tree and pass it to bind,
 * which looks up all four children by id in declaration order. Any one missing stops binding with
 * a NullPointerException naming its id.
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

public final class FindTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Typed as plain View, so any view class under that id is accepted.
   */
  @NonNull
  public final View findGridItemTopLine;

  /**
   * A LinearLayout found under the root by id, separate from the root even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout findTitleLn;

  @NonNull
  public final TextView findTitleTvLeft;

  @NonNull
  public final TextView findTitleTvRight;

  private FindTitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull View findGridItemTopLine,
      @NonNull LinearLayout findTitleLn, @NonNull TextView findTitleTvLeft,
      @NonNull TextView findTitleTvRight) {
    this.root = rootView;
    this.findGridItemTopLine = findGridItemTopLine;
    this.findTitleLn = findTitleLn;
    this.findTitleTvLeft = findTitleTvLeft;
    this.findTitleTvRight = findTitleTvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FindTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than the parent, which bind needs; the parent, if any,
    // only shapes the root's layout params until addView attaches it.
    View root = inflater.inflate(R.layout.find_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindTitleLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The first null lookup breaks out with id still set to that view's id; the ones after it are
    // never checked.
    missingId: {
      id = R.id.find_grid_item_top_line;
      View findGridItemTopLine = ViewBindings.findChildViewById(rootView, id);
      if (findGridItemTopLine == null) {
        break missingId;
      }

      id = R.id.find_title_ln;
      LinearLayout findTitleLn = ViewBindings.findChildViewById(rootView, id);
      if (findTitleLn == null) {
        break missingId;
      }

      id = R.id.find_title_tv_left;
      TextView findTitleTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (findTitleTvLeft == null) {
        break missingId;
      }

      id = R.id.find_title_tv_right;
      TextView findTitleTvRight = ViewBindings.findChildViewById(rootView, id);
      if (findTitleTvRight == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a different root type throws ClassCastException.
      return new FindTitleLayoutBinding((LinearLayout) rootView, findGridItemTopLine, findTitleLn,
          findTitleTvLeft, findTitleTvRight);
    }
    // Turns the numeric id into its resource name so the message tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
