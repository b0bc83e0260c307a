/*
 * Binds activity_show_index, a RelativeLayout root with a ListView, a TextView and a nested
 * RelativeLayout, to a typed holder. inflate inflates the layout and defers to bind. bind resolves
 * the three children by id in order and either builds the holder or throws a NullPointerException
 * naming the first id not found. The holder keeps only these references and the root returned by
 * getRoot.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class ActivityShowIndexBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView activityShowIndex;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final RelativeLayout bottomLayout;

  private ActivityShowIndexBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView activityShowIndex, @NonNull TextView bottomButton,
      @NonNull RelativeLayout bottomLayout) {
    this.rootView = rootView;
    this.activityShowIndex = activityShowIndex;
    this.bottomButton = bottomButton;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching separately lets the caller decide whether to
    // attach. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_show_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowIndexBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.activity_show_index;
      ListView activityShowIndex = ViewBindings.findChildViewById(rootView, id);
      if (activityShowIndex == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      TextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      // bottomLayout is looked up among the root's children, so it is never the root itself even
      // though both are RelativeLayouts.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The root cast to RelativeLayout throws ClassCastException for any other root type.
      return new ActivityShowIndexBinding((RelativeLayout) rootView, activityShowIndex, bottomButton,
          bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
