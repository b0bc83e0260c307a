/*
 * Binds the fragment_share_pnl_rank_cn layout into typed fields: a RelativeLayout root holding an
 * included content layout, a FrameLayout and an ImageView. Callers either inflate the layout
 * through inflate, which passes the new tree to bind, or pass an already inflated tree straight to
 * bind. bind looks up every required view by id under the root and builds the binding only when
 * all of them are present. If any is absent, it throws with the resource name of the first missing
 * id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class FragmentSharePnlRankCnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the included content layout wrapped in its own binding, so its children are reached
   * through this field rather than through the root.
   */
  @NonNull
  public final LayoutPnlRankCnContentBinding includeShareContentMain;

  @NonNull
  public final FrameLayout layoutShareContentView;

  @NonNull
  public final ImageView sharePnlIvReal;

  private FragmentSharePnlRankCnBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutPnlRankCnContentBinding includeShareContentMain,
      @NonNull FrameLayout layoutShareContentView, @NonNull ImageView sharePnlIvReal) {
    this.rootView = rootView;
    this.includeShareContentMain = includeShareContentMain;
    this.layoutShareContentView = layoutShareContentView;
    this.sharePnlIvReal = sharePnlIvReal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static FragmentSharePnlRankCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharePnlRankCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below. When attachToParent is true the parent must be non-null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_share_pnl_rank_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharePnlRankCnBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      View includeShareContentMain = ViewBindings.findChildViewById(rootView, id = R.id.include_share_content_main);
      if (includeShareContentMain == null) {
        break missingId;
      }
      // The included view is bound here, before the FrameLayout and ImageView lookups, so its
      // binding is built even when a later lookup fails.
      LayoutPnlRankCnContentBinding binding_includeShareContentMain = LayoutPnlRankCnContentBinding.bind(includeShareContentMain);

      FrameLayout layoutShareContentView = ViewBindings.findChildViewById(rootView, id = R.id.layout_share_content_view);
      if (layoutShareContentView == null) {
        break missingId;
      }

      ImageView sharePnlIvReal = ViewBindings.findChildViewById(rootView, id = R.id.share_pnl_iv_real);
      if (sharePnlIvReal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a RelativeLayout.
      return new FragmentSharePnlRankCnBinding((RelativeLayout) rootView, binding_includeShareContentMain,
          layoutShareContentView, sharePnlIvReal);
    }
    // id still holds the value assigned just before the break, which is the id whose lookup
    // returned null. For example, with only the ImageView absent, the message names
    // share_pnl_iv_real.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
