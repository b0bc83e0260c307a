/*
 * Holds typed references to the activity_appstart layout's root ConstraintLayout, its bottom logo
 * ImageView and its FrameLayout. Callers either inflate the layout or wrap an existing view with
 * bind. Both paths end in bind, which looks up each required child by id and throws a
 * NullPointerException naming the first one not found.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.login.R;

public final class ActivityAppstartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView splashBottomLogo;

  @NonNull
  public final FrameLayout startAdFrame;

  private ActivityAppstartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView splashBottomLogo, @NonNull FrameLayout startAdFrame) {
    this.rootView = rootView;
    this.splashBottomLogo = splashBottomLogo;
    this.startAdFrame = startAdFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppstartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppstartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply only layout params. Adding the view by
    // hand afterwards keeps root, not parent, as the view that gets bound. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_appstart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppstartBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks past the return. id still holds the last id tried, so the message
    // names exactly the view that is missing.
    missingId: {
      id = R.id.splash_bottom_logo;
      ImageView splashBottomLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashBottomLogo == null) {
        break missingId;
      }

      id = R.id.start_ad_frame;
      FrameLayout startAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (startAdFrame == null) {
        break missingId;
      }

      return new ActivityAppstartBinding((ConstraintLayout) rootView, splashBottomLogo,
          startAdFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
