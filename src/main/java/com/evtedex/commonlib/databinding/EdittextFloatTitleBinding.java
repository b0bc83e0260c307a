/*
 * Binds the edittext_float_title resource to typed fields: the LinearLayout root, exposed both
 * through getRoot and as layoutFloatTitle, plus two TextViews. inflate hands the inflated root to
 * bind, which looks up tv_label and then tv_title and throws with the name of the first missing
 * id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class EdittextFloatTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either one affect the same
   * view.
   */
  @NonNull
  public final LinearLayout layoutFloatTitle;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  private EdittextFloatTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFloatTitle, @NonNull TextView tvLabel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutFloatTitle = layoutFloatTitle;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdittextFloatTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdittextFloatTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edittext_float_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdittextFloatTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the float title container
      LinearLayout layoutFloatTitle = (LinearLayout) rootView;

      // The root cast above runs before any lookup, so a root that is not a LinearLayout fails
      // with ClassCastException rather than with the missing-id exception.
      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutFloatTitle.
      return new EdittextFloatTitleBinding((LinearLayout) rootView, layoutFloatTitle, tvLabel,
          tvTitle);
    }
    // If tv_label is missing, id is still R.id.tv_label here, so the message names tv_label even
    // when tv_title is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
