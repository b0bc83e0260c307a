/*
 * Binds the single TextView of the group_categorys layout and its LinearLayout root. inflate
 * builds the tree and calls bind, which either returns the holder or throws naming the missing
 * view.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class GroupCategorysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupItemText;

  private GroupCategorysBinding(@NonNull LinearLayout rootView, @NonNull TextView groupItemText) {
    this.rootView = rootView;
    this.groupItemText = groupItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCategorysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCategorysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; if attachToParent is true, parent must not be null for addView
    // below.
    View root = inflater.inflate(R.layout.group_categorys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCategorysBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can only happen for group_item_text, so the error message
    // names that id every time.
    missingId: {
      id = R.id.group_item_text;
      TextView groupItemText = ViewBindings.findChildViewById(rootView, id);
      if (groupItemText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout, after the lookup succeeds.
      return new GroupCategorysBinding((LinearLayout) rootView, groupItemText);
    }
    // Resolves the saved int id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
