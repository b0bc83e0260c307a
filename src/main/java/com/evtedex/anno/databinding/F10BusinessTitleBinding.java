/*
 * Binds f10_business_title, a LinearLayout root with childtitle, parenttitle and parenttitlelay,
 * to a holder with a typed field for each. Either inflate overload ends in bind, which looks the
 * three children up by id in order. bind returns the holder only when all three exist; otherwise
 * it throws a NullPointerException with the missing view's resource name. Only the layout resource
 * separates it from the title2 binding.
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

public final class F10BusinessTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView childtitle;

  @NonNull
  public final TextView parenttitle;

  @NonNull
  public final LinearLayout parenttitlelay;

  private F10BusinessTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView childtitle,
      @NonNull TextView parenttitle, @NonNull LinearLayout parenttitlelay) {
    this.rootView = rootView;
    this.childtitle = childtitle;
    this.parenttitle = parenttitle;
    this.parenttitlelay = parenttitlelay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F10BusinessTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F10BusinessTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters with attachToRoot false. The following addView
    // attaches on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.f10_business_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F10BusinessTitleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.childtitle;
      TextView childtitle = ViewBindings.findChildViewById(rootView, id);
      if (childtitle == null) {
        break missingId;
      }

      id = R.id.parenttitle;
      TextView parenttitle = ViewBindings.findChildViewById(rootView, id);
      if (parenttitle == null) {
        break missingId;
      }

      id = R.id.parenttitlelay;
      LinearLayout parenttitlelay = ViewBindings.findChildViewById(rootView, id);
      if (parenttitlelay == null) {
        break missingId;
      }

      // The holder is built only after all three lookups pass. The root cast throws
      // ClassCastException for any root that is not a LinearLayout.
      return new F10BusinessTitleBinding((LinearLayout) rootView, childtitle, parenttitle,
          parenttitlelay);
    }
    // Not reached on success, because the return above exits the method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
