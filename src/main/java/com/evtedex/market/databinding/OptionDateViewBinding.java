/*
 * Binds the option_date_view layout, whose root is a HorizontalScrollView holding a single
 * required LinearLayout. The inflate overloads create the tree and pass the root to bind, which
 * throws if that LinearLayout is absent.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class OptionDateViewBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * The content inside the scroll view; a HorizontalScrollView hosts one direct child.
   */
  @NonNull
  public final LinearLayout optionDateLn;

  private OptionDateViewBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout optionDateLn) {
    this.rootView = rootView;
    this.optionDateLn = optionDateLn;
  }

  /**
   * Returns the HorizontalScrollView itself rather than its inner LinearLayout.
   */
  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionDateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionDateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the scroll view here because attaching is turned off.
    View root = inflater.inflate(R.layout.option_date_view, parent, false);
    // This needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one required child, a failure can only report option_date_ln.
   */
  @NonNull
  public static OptionDateViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set, for the error below.
    int id;
    missingId: {
      id = R.id.option_date_ln;
      LinearLayout optionDateLn = ViewBindings.findChildViewById(rootView, id);
      if (optionDateLn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a HorizontalScrollView.
      return new OptionDateViewBinding((HorizontalScrollView) rootView, optionDateLn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
