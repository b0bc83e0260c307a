/*
 * Binds the dialog_trade_share tree, whose root is a LinearLayout, to four child views. Inflate
 * builds the tree and hands its root to bind, which looks up rl_content, tv_close, tv_title and
 * tv_value in that order before constructing the object. The first id that cannot be found ends
 * binding with a NullPointerException.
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

public final class DialogTradeShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlContent;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private DialogTradeShareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlContent, @NonNull TextView tvClose, @NonNull TextView tvTitle,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.tvClose = tvClose;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTradeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTradeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, because the view is added with
    // addView after inflation.
    View root = inflater.inflate(R.layout.dialog_trade_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTradeShareBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup breaks here with id already set, so the error path always has a real id
    // to name.
    missingId: {
      id = R.id.rl_content;
      // This is a child found by id, not the root, even though both are LinearLayouts;
      // findChildViewById never returns the root itself.
      LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException instead of a
      // missing-view error.
      return new DialogTradeShareBinding((LinearLayout) rootView, rlContent, tvClose, tvTitle,
          tvValue);
    }
    // Names only the first id that was not found, for example "com.evtedex.market:id/tv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
