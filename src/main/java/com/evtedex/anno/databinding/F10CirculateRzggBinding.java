/*
 * Binds the views of the f10_circulate_rzgg layout to typed fields, so callers do not have to look
 * each view up again. Either inflate overload builds the view tree from the layout resource and
 * passes its root to bind. bind can also be called on a tree that is already inflated. It finds
 * each required TextView below the root and builds an immutable holder. No state is shared between
 * instances, and each one only points into the single tree it was bound to.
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

public final class F10CirculateRzggBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareholderChange;

  @NonNull
  public final TextView shareholderName;

  @NonNull
  public final TextView shareholderRatio;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private F10CirculateRzggBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareholderChange, @NonNull TextView shareholderName,
      @NonNull TextView shareholderRatio) {
    this.rootView = rootView;
    this.shareholderChange = shareholderChange;
    this.shareholderName = shareholderName;
    this.shareholderRatio = shareholderRatio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static F10CirculateRzggBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static F10CirculateRzggBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without attaching. The addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.f10_circulate_rzgg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static F10CirculateRzggBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first view that is
    // absent. For example, if shareholder_name and shareholder_ratio are both missing, only
    // shareholder_name is reported.
    missingId: {
      id = R.id.shareholder_change;
      TextView shareholderChange = ViewBindings.findChildViewById(rootView, id);
      if (shareholderChange == null) {
        break missingId;
      }

      id = R.id.shareholder_name;
      TextView shareholderName = ViewBindings.findChildViewById(rootView, id);
      if (shareholderName == null) {
        break missingId;
      }

      id = R.id.shareholder_ratio;
      TextView shareholderRatio = ViewBindings.findChildViewById(rootView, id);
      if (shareholderRatio == null) {
        break missingId;
      }

      return new F10CirculateRzggBinding((LinearLayout) rootView, shareholderChange,
          shareholderName, shareholderRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
