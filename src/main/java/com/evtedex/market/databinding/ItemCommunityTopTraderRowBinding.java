/*
 * Binds the item_community_top_trader_row layout: a LinearLayout root with an ImageView and four
 * TextViews found by id. inflate builds the tree and passes its root to bind, which checks each
 * child in order and stops at the first one missing. The communityTopRow field is the root itself,
 * so it and rootView always hold the same view.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ItemCommunityTopTraderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView communityTopAvatar;

  @NonNull
  public final TextView communityTopDesc;

  @NonNull
  public final TextView communityTopName;

  @NonNull
  public final TextView communityTopRank;

  /**
   * bind assigns this from the root rather than looking it up, so it has no id check of its own.
   */
  @NonNull
  public final LinearLayout communityTopRow;

  @NonNull
  public final TextView communityTopValue;

  private ItemCommunityTopTraderRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView communityTopAvatar, @NonNull TextView communityTopDesc,
      @NonNull TextView communityTopName, @NonNull TextView communityTopRank,
      @NonNull LinearLayout communityTopRow, @NonNull TextView communityTopValue) {
    this.rootView = rootView;
    this.communityTopAvatar = communityTopAvatar;
    this.communityTopDesc = communityTopDesc;
    this.communityTopName = communityTopName;
    this.communityTopRank = communityTopRank;
    this.communityTopRow = communityTopRow;
    this.communityTopValue = communityTopValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityTopTraderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityTopTraderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the layout's own root because attaching is left to the addView below. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_community_top_trader_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityTopTraderRowBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.community_top_avatar;
      // The only ImageView child. A view of another class under community_top_avatar throws
      // ClassCastException here rather than the missing-view error.
      ImageView communityTopAvatar = ViewBindings.findChildViewById(rootView, id);
      if (communityTopAvatar == null) {
        break missingId;
      }

      id = R.id.community_top_desc;
      TextView communityTopDesc = ViewBindings.findChildViewById(rootView, id);
      if (communityTopDesc == null) {
        break missingId;
      }

      id = R.id.community_top_name;
      TextView communityTopName = ViewBindings.findChildViewById(rootView, id);
      if (communityTopName == null) {
        break missingId;
      }

      id = R.id.community_top_rank;
      TextView communityTopRank = ViewBindings.findChildViewById(rootView, id);
      if (communityTopRank == null) {
        break missingId;
      }

      // findChildViewById does not search rootView itself, so the root is taken by cast. This line
      // sits between lookups only to follow field order, and it has no effect on which id an error
      // names.
      LinearLayout communityTopRow = (LinearLayout) rootView;

      id = R.id.community_top_value;
      TextView communityTopValue = ViewBindings.findChildViewById(rootView, id);
      if (communityTopValue == null) {
        break missingId;
      }

      return new ItemCommunityTopTraderRowBinding((LinearLayout) rootView, communityTopAvatar,
          communityTopDesc, communityTopName, communityTopRank, communityTopRow, communityTopValue);
    }
    // id names the first lookup that returned null. For example, with community_top_rank missing,
    // community_top_value is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
