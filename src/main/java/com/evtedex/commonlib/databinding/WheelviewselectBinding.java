/*
 * Wraps the wheel selection layout: a LinearLayout root holding cancel and ok buttons, the
 * RelativeLayout r1, and a WheelView from the library's own view package. The inflate overloads
 * create the root, optionally attach it to a parent, and pass it to bind. bind resolves the four
 * children by id in a fixed order and builds the binding that callers use to wire the buttons and
 * read the wheel. A missing child makes bind throw a NullPointerException naming the first absent
 * id, and a root of another type fails the cast.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.openaccount.WheelView;

public final class WheelviewselectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  @NonNull
  public final RelativeLayout r1;

  @NonNull
  public final WheelView wheelview;

  private WheelviewselectBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull Button ok, @NonNull RelativeLayout r1, @NonNull WheelView wheelview) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.r1 = r1;
    this.wheelview = wheelview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelviewselectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelviewselectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to addView below, while a non-null parent still provides layout
    // params for the root.
    View root = inflater.inflate(R.layout.wheelviewselect, parent, false);
    // attachToParent set to true requires a non-null parent; otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelviewselectBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id names the missing view.
    int id;
    missingId: {
      // Lookups run cancel, ok, r1, wheelview, and the first missing one ends the search and is
      // named in the error.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.r1;
      RelativeLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.wheelview;
      // The view found under this id is treated as a WheelView; a view of another type here would
      // not satisfy the declared type.
      WheelView wheelview = ViewBindings.findChildViewById(rootView, id);
      if (wheelview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other type.
      return new WheelviewselectBinding((LinearLayout) rootView, cancel, ok, r1, wheelview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
