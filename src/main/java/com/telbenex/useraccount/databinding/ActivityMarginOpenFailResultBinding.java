/*
 * Holds typed references to the views of the activity_margin_open_fail_result layout: a
 * RelativeLayout root with a text view, an image view and an AccountButton. Callers either inflate
 * the layout or pass an existing root to bind, and both inflate overloads end in bind. bind looks
 * up each required view by id in a fixed order. It builds the object only when all three are
 * found, and otherwise throws a NullPointerException that names the first id it could not find.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class ActivityMarginOpenFailResultBinding implements ViewBinding {
  /**
   * Same object that getRoot returns. The constructor is private, so this is only set from bind,
   * after the root has been cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView marginResultFailInfoTv;

  @NonNull
  public final ImageView marginResultFailIv;

  @NonNull
  public final AccountButton marginResultRetryBt;

  private ActivityMarginOpenFailResultBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView marginResultFailInfoTv, @NonNull ImageView marginResultFailIv,
      @NonNull AccountButton marginResultRetryBt) {
    this.rootView = rootView;
    this.marginResultFailInfoTv = marginResultFailInfoTv;
    this.marginResultFailIv = marginResultFailIv;
    this.marginResultRetryBt = marginResultRetryBt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarginOpenFailResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarginOpenFailResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and bind receives that root. A non-null parent only supplies layout params. When
    // attachToParent is true the root is added by hand below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_margin_open_fail_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarginOpenFailResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labelled block, and id still holds that lookup's id.
    // Reaching the return at the end means every view was found.
    missingId: {
      id = R.id.margin_result_fail_info_tv;
      TextView marginResultFailInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (marginResultFailInfoTv == null) {
        break missingId;
      }

      id = R.id.margin_result_fail_iv;
      ImageView marginResultFailIv = ViewBindings.findChildViewById(rootView, id);
      if (marginResultFailIv == null) {
        break missingId;
      }

      id = R.id.margin_result_retry_bt;
      AccountButton marginResultRetryBt = ViewBindings.findChildViewById(rootView, id);
      if (marginResultRetryBt == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only after all three lookups pass, and it throws
      // ClassCastException if the root is another type.
      return new ActivityMarginOpenFailResultBinding((RelativeLayout) rootView,
          marginResultFailInfoTv, marginResultFailIv, marginResultRetryBt);
    }
    // For example, if the info text view exists but margin_result_fail_iv does not, the second
    // lookup breaks out with id set to the image id. The message then ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
