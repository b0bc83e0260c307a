/*
 * Binds a LinearLayout-rooted layout with a single AutoFitSizeTextView child and exposes it as a
 * non-null field. Both inflate overloads end in bind, which throws when the child is absent.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.AutoFitSizeTextView;
import com.evtedex.market.R;

public final class ChartMaToplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AutoFitSizeTextView tvMagicContent;

  private ChartMaToplayBinding(@NonNull LinearLayout root,
      @NonNull AutoFitSizeTextView tvMagicContent) {
    this.root = root;
    this.tvMagicContent = tvMagicContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChartMaToplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so the layout root is returned; the manual addView needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static ChartMaToplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chart_ma_toplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, a failure always reports tv_magic_content; a root that is not a
   * LinearLayout fails the cast instead.
   */
  @NonNull
  public static ChartMaToplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_magic_content;
      AutoFitSizeTextView tvMagicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMagicContent == null) {
        break missingId;
      }

      return new ChartMaToplayBinding((LinearLayout) rootView, tvMagicContent);
    }
    // Resolves the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
