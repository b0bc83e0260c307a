/*
 * Binds symbol_text_item_layout by inflating it directly into a required parent and binding that
 * parent, so getRoot returns the caller's container. It keeps iv_line, iv_logo_second and tv_tips
 * and adds an AppCompatTextView, txtIcon. bind checks these four ids in order and throws naming
 * the first one missing.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class SymbolTextItemLayoutBinding implements ViewBinding {
  /**
   * Holds the container passed to bind, kept as a View with no cast, so any view type is accepted
   * as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final Placeholder ivLogoSecond;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final AppCompatTextView txtIcon;

  private SymbolTextItemLayoutBinding(@NonNull View rootView, @NonNull ImageView ivLine,
      @NonNull Placeholder ivLogoSecond, @NonNull TextView tvTips,
      @NonNull AppCompatTextView txtIcon) {
    this.rootView = rootView;
    this.ivLine = ivLine;
    this.ivLogoSecond = ivLogoSecond;
    this.tvTips = tvTips;
    this.txtIcon = txtIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SymbolTextItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail before inflation, because the layout has nowhere
    // else to be placed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout to parent. bind then searches all of parent's children, so views the
    // parent already had with the same ids can be matched.
    inflater.inflate(R.layout.symbol_text_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SymbolTextItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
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

      id = R.id.txt_icon;
      AppCompatTextView txtIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtIcon == null) {
        break missingId;
      }

      return new SymbolTextItemLayoutBinding(rootView, ivLine, ivLogoSecond, tvTips, txtIcon);
    }
    // For example, a parent missing only txt_icon passes the first three checks, and the message
    // names the txt_icon resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
