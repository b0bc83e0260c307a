/*
 * Binds the four required children of the fragment_community_feed_login_placeholder layout to
 * typed fields. Either inflate method builds the view tree and passes its root to bind, which
 * looks up each child by ID and stops at the first one missing. The finished object holds the root
 * LinearLayout and the four children, so callers reach them without repeated lookups.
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

public final class FragmentCommunityFeedLoginPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout communityFeedActionLayout;

  @NonNull
  public final TextView communityFeedLoginAction;

  @NonNull
  public final TextView communityFeedWelcome;

  @NonNull
  public final ImageView communityLogoPlaceholder;

  private FragmentCommunityFeedLoginPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout communityFeedActionLayout,
      @NonNull TextView communityFeedLoginAction, @NonNull TextView communityFeedWelcome,
      @NonNull ImageView communityLogoPlaceholder) {
    this.rootView = rootView;
    this.communityFeedActionLayout = communityFeedActionLayout;
    this.communityFeedLoginAction = communityFeedLoginAction;
    this.communityFeedWelcome = communityFeedWelcome;
    this.communityLogoPlaceholder = communityLogoPlaceholder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityFeedLoginPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the layout root's attributes are not resolved against any container, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityFeedLoginPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, and the view is added afterwards, so
    // root is always the layout root rather than the parent. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_community_feed_login_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityFeedLoginPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so after a break id names the first missing
    // view in lookup order. For example, if community_feed_login_action is absent, the error cites
    // it, and community_feed_welcome and community_logo_placeholder are never searched.
    missingId: {
      id = R.id.community_feed_action_layout;
      LinearLayout communityFeedActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityFeedActionLayout == null) {
        break missingId;
      }

      id = R.id.community_feed_login_action;
      TextView communityFeedLoginAction = ViewBindings.findChildViewById(rootView, id);
      if (communityFeedLoginAction == null) {
        break missingId;
      }

      id = R.id.community_feed_welcome;
      TextView communityFeedWelcome = ViewBindings.findChildViewById(rootView, id);
      if (communityFeedWelcome == null) {
        break missingId;
      }

      id = R.id.community_logo_placeholder;
      ImageView communityLogoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (communityLogoPlaceholder == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout.
      return new FragmentCommunityFeedLoginPlaceholderBinding((LinearLayout) rootView,
          communityFeedActionLayout, communityFeedLoginAction, communityFeedWelcome,
          communityLogoPlaceholder);
    }
    // getResourceName gives the full package:type/entry form of the ID, and the missing view is
    // reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
