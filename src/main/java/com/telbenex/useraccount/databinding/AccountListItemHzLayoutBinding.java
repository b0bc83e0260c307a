/*
 * Holds typed references to a ConstraintLayout root and four of its descendants from the
 * account_list_item_hz_layout resource, plus a second field that points at the root itself.
 * inflate produces the view and passes it to bind, which either returns a fully populated instance
 * or throws for the first required child it cannot find. The root is taken by cast rather than by
 * lookup, so its own id is never checked and can never be the id named in the exception.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class AccountListItemHzLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this, and it is the same object as accountListItemLn.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView accountItemTag;

  /**
   * The root view under its layout id; bind fills it by casting the root, not by searching the
   * children.
   */
  @NonNull
  public final ConstraintLayout accountListItemLn;

  /**
   * Declared as a TextView even though its id reads like an image, so the layout must place a
   * TextView or a subclass here.
   */
  @NonNull
  public final TextView accountListItemMessageIconIv;

  @NonNull
  public final TextView accountListItemTitle;

  @NonNull
  public final ImageView accountListTimeIvType;

  private AccountListItemHzLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView accountItemTag,
      @NonNull ConstraintLayout accountListItemLn,
      @NonNull TextView accountListItemMessageIconIv, @NonNull TextView accountListItemTitle,
      @NonNull ImageView accountListTimeIvType) {
    this.rootView = rootView;
    this.accountItemTag = accountItemTag;
    this.accountListItemLn = accountListItemLn;
    this.accountListItemMessageIconIv = accountListItemMessageIconIv;
    this.accountListItemTitle = accountListItemTitle;
    this.accountListTimeIvType = accountListTimeIvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountListItemHzLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountListItemHzLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.account_list_item_hz_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListItemHzLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // A child that exists under this id but is not an AppCompatTextView throws
      // ClassCastException at the assignment, not a null break.
      id = R.id.account_item_tag;
      AppCompatTextView accountItemTag = ViewBindings.findChildViewById(rootView, id);
      if (accountItemTag == null) {
        break missingId;
      }

      // This cast leaves id untouched and runs before the remaining lookups, so a root that is not
      // a ConstraintLayout throws ClassCastException here even if later children are missing.
      ConstraintLayout accountListItemLn = (ConstraintLayout) rootView;

      // id is set before each remaining lookup so a break names exactly the view that was absent;
      // if the tag and title exist but this view does not, the message names
      // account_list_item_message_icon_iv.
      id = R.id.account_list_item_message_icon_iv;
      TextView accountListItemMessageIconIv = ViewBindings.findChildViewById(rootView, id);
      if (accountListItemMessageIconIv == null) {
        break missingId;
      }

      id = R.id.account_list_item_title;
      TextView accountListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountListItemTitle == null) {
        break missingId;
      }

      id = R.id.account_list_time_iv_type;
      ImageView accountListTimeIvType = ViewBindings.findChildViewById(rootView, id);
      if (accountListTimeIvType == null) {
        break missingId;
      }

      return new AccountListItemHzLayoutBinding((ConstraintLayout) rootView, accountItemTag,
          accountListItemLn, accountListItemMessageIconIv, accountListItemTitle,
          accountListTimeIvType);
    }
    // id holds the first id, in lookup order, that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
