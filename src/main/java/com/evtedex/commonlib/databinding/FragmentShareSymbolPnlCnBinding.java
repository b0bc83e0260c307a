/*
 * Binds the fragment_share_symbol_pnl_cn layout into typed fields: a RelativeLayout root with an
 * included symbol PnL content layout, a FrameLayout and an ImageView. The ids it looks up match
 * those of the rank layout binding, but the included part is wrapped in
 * LayoutShareSymbolPnlContentBinding instead. inflate builds the view tree and hands it to bind.
 * bind either returns a binding with every field set or throws naming the first id it could not
 * find.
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

public final class FragmentShareSymbolPnlCnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding of the included content layout, built from the view found under
   * include_share_content_main.
   */
  @NonNull
  public final LayoutShareSymbolPnlContentBinding includeShareContentMain;

  @NonNull
  public final FrameLayout layoutShareContentView;

  @NonNull
  public final ImageView sharePnlIvReal;

  private FragmentShareSymbolPnlCnBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutShareSymbolPnlContentBinding includeShareContentMain,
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
   * Passes a null parent and false, so the result is a detached root with no parent layout params.
   */
  @NonNull
  public static FragmentShareSymbolPnlCnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareSymbolPnlCnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks to attach, because the attach is done
    // by addView below. That call needs a non-null parent, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_share_symbol_pnl_cn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareSymbolPnlCnBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so a break leaves id pointing at the view that was
      // not found.
      View includeShareContentMain = ViewBindings.findChildViewById(rootView, id = R.id.include_share_content_main);
      if (includeShareContentMain == null) {
        break missingId;
      }
      // The included root is handed to the content binding before the next lookup, so that binding
      // is created first.
      LayoutShareSymbolPnlContentBinding binding_includeShareContentMain = LayoutShareSymbolPnlContentBinding.bind(includeShareContentMain);

      FrameLayout layoutShareContentView = ViewBindings.findChildViewById(rootView, id = R.id.layout_share_content_view);
      if (layoutShareContentView == null) {
        break missingId;
      }

      ImageView sharePnlIvReal = ViewBindings.findChildViewById(rootView, id = R.id.share_pnl_iv_real);
      if (sharePnlIvReal == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentShareSymbolPnlCnBinding((RelativeLayout) rootView,
          binding_includeShareContentMain, layoutShareContentView, sharePnlIvReal);
    }
    // The message carries the full resource name of the missing id, for example the name for
    // share_pnl_iv_real when only the ImageView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
