/*
 * Binds the dialog_platform_fee_info layout, a ShapeConstraintLayout root with three
 * AppCompatTextView children, to typed public fields. The inflate overloads create the tree and
 * call bind. bind finds the three text views by id in a fixed order and either builds the binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class DialogPlatformFeeInfoBinding implements ViewBinding {
  @NonNull
  private final ShapeConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvPlatformFeeOneShareOrMore;

  @NonNull
  public final AppCompatTextView tvPlatformFeeTitle;

  @NonNull
  public final AppCompatTextView tvPlatformFeeUnderOneShare;

  /**
   * Private, so instances come only from bind, after all three text views have been found.
   */
  private DialogPlatformFeeInfoBinding(@NonNull ShapeConstraintLayout rootView,
      @NonNull AppCompatTextView tvPlatformFeeOneShareOrMore,
      @NonNull AppCompatTextView tvPlatformFeeTitle,
      @NonNull AppCompatTextView tvPlatformFeeUnderOneShare) {
    this.rootView = rootView;
    this.tvPlatformFeeOneShareOrMore = tvPlatformFeeOneShareOrMore;
    this.tvPlatformFeeTitle = tvPlatformFeeTitle;
    this.tvPlatformFeeUnderOneShare = tvPlatformFeeUnderOneShare;
  }

  @Override
  @NonNull
  public ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlatformFeeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlatformFeeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the explicit addView below. The parent argument only lets the
    // inflater create layout params that fit it.
    View root = inflater.inflate(R.layout.dialog_platform_fee_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlatformFeeInfoBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The order is tv_platform_fee_one_share_or_more, then tv_platform_fee_title, then
    // tv_platform_fee_under_one_share. A null at any step breaks out with that id kept for the
    // error message.
    missingId: {
      id = R.id.tv_platform_fee_one_share_or_more;
      AppCompatTextView tvPlatformFeeOneShareOrMore = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFeeOneShareOrMore == null) {
        break missingId;
      }

      id = R.id.tv_platform_fee_title;
      AppCompatTextView tvPlatformFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_platform_fee_under_one_share;
      AppCompatTextView tvPlatformFeeUnderOneShare = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFeeUnderOneShare == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ShapeConstraintLayout. Any other type throws
      // ClassCastException instead of returning a binding.
      return new DialogPlatformFeeInfoBinding((ShapeConstraintLayout) rootView,
          tvPlatformFeeOneShareOrMore, tvPlatformFeeTitle, tvPlatformFeeUnderOneShare);
    }
    // Example: if the first two text views exist but tv_platform_fee_under_one_share does not, id
    // holds that id and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
