/*
 * Binds the hint popup layout: a LinearLayout root with a text view, a button, an image and a
 * height-capped scroll view, each required. inflate loads the layout resource and hands the root
 * to bind, which looks up the four children by id in field order and passes them to the private
 * constructor. When a child is absent, bind throws a NullPointerException whose message carries
 * the resource name of that id.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.custom.MaxHeightScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class PopupwindowHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hinttext;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final MaxHeightScrollView scrollContainer;

  private PopupwindowHintBinding(@NonNull LinearLayout rootView, @NonNull TextView hinttext,
      @NonNull Button loginButton, @NonNull ImageView pic,
      @NonNull MaxHeightScrollView scrollContainer) {
    this.rootView = rootView;
    this.hinttext = hinttext;
    this.loginButton = loginButton;
    this.pic = pic;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root stays detached and gets no
    // parent-made layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the addView below
    // attaches and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popupwindow_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowHintBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Each break skips straight to the throw, so no partly filled binding is ever built; a missing
    // pic leaves hinttext and loginButton found but unused.
    missingId: {
      id = R.id.hinttext;
      TextView hinttext = ViewBindings.findChildViewById(rootView, id);
      if (hinttext == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      MaxHeightScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new PopupwindowHintBinding((LinearLayout) rootView, hinttext, loginButton, pic,
          scrollContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
