/*
 * Binds the activity_dividend4 layout, a LinearLayout root holding one required TextView, to a
 * typed holder. The inflate overloads inflate the layout and pass it to bind. bind finds the child
 * by id and either returns the holder or throws, naming the missing id.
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

public final class ActivityDividend4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dividend4;

  private ActivityDividend4Binding(@NonNull LinearLayout rootView, @NonNull TextView dividend4) {
    this.rootView = rootView;
    this.dividend4 = dividend4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDividend4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDividend4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the parent's layout parameters on
    // the root while still letting the caller choose whether to attach.
    View root = inflater.inflate(R.layout.activity_dividend4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDividend4Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.dividend4;
      TextView dividend4 = ViewBindings.findChildViewById(rootView, id);
      if (dividend4 == null) {
        break missingId;
      }

      return new ActivityDividend4Binding((LinearLayout) rootView, dividend4);
    }
    // Only reachable through the break, when dividend4 is absent; the thrown NullPointerException
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
