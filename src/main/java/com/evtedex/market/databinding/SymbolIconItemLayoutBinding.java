/*
 * Binds symbol_icon_item_layout, whose views are inflated straight into a caller's container.
 * inflate attaches the layout to the required parent and then binds that parent, so getRoot
 * returns the container, not a view from the layout. bind checks four ids in order (two
 * ImageViews, a constraint Placeholder and a TextView) and throws naming the first one missing.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class SymbolIconItemLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container bind receives. No cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final Placeholder ivLogoSecond;

  @NonNull
  public final TextView tvTips;

  private SymbolIconItemLayoutBinding(@NonNull View rootView, @NonNull ImageView ivLine,
      @NonNull ImageView ivLogo, @NonNull Placeholder ivLogoSecond, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.ivLogo = ivLogo;
    this.ivLogoSecond = ivLogoSecond;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SymbolIconItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's views become the parent's
    // children. The lookups in bind then run over the whole parent, including any views it already
    // held.
    inflater.inflate(R.layout.symbol_icon_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SymbolIconItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo_second;
      Placeholder ivLogoSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoSecond == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new SymbolIconItemLayoutBinding(rootView, ivLine, ivLogo, ivLogoSecond, tvTips);
    }
    // For example, if iv_line and iv_logo resolve but iv_logo_second does not, id holds
    // R.id.iv_logo_second and tv_tips is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
