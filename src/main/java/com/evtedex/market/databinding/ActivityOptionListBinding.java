/*
 * Binds the activity_option_list layout, a LinearLayout root that holds one required FrameLayout
 * child. Both inflate overloads delegate to bind, which looks up option_list_content. If it is
 * absent, bind throws an exception naming that id; otherwise it wraps the root and the child.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ActivityOptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout optionListContent;

  @NonNull
  public final LinearLayout optionListRoot;

  private ActivityOptionListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout optionListContent, @NonNull LinearLayout optionListRoot) {
    this.rootView = rootView;
    this.optionListContent = optionListContent;
    this.optionListRoot = optionListRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the root by hand means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // A break skips the return and falls through to the exception below; since there is only one
    // lookup, the message can only name option_list_content.
    missingId: {
      id = R.id.option_list_content;
      FrameLayout optionListContent = ViewBindings.findChildViewById(rootView, id);
      if (optionListContent == null) {
        break missingId;
      }

      // The root itself serves as optionListRoot, so that field and getRoot() return the same
      // object; the cast throws if the root is not a LinearLayout.
      LinearLayout optionListRoot = (LinearLayout) rootView;

      return new ActivityOptionListBinding((LinearLayout) rootView, optionListContent,
          optionListRoot);
    }
    // The numeric id is resolved to its resource name so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
