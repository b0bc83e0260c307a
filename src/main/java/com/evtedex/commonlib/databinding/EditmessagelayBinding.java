/*
 * Binds the editmessagelay resource, a LinearLayout root with one TextView named totalhint, to
 * typed fields. inflate passes the inflated root to bind, which throws an exception naming the id
 * if totalhint is absent.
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

public final class EditmessagelayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView totalhint;

  private EditmessagelayBinding(@NonNull LinearLayout rootView, @NonNull TextView totalhint) {
    this.rootView = rootView;
    this.totalhint = totalhint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditmessagelayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditmessagelayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout root; the parent, if given,
    // only supplies layout params and is joined below.
    View root = inflater.inflate(R.layout.editmessagelay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditmessagelayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id the error message can name is totalhint.
      id = R.id.totalhint;
      TextView totalhint = ViewBindings.findChildViewById(rootView, id);
      if (totalhint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new EditmessagelayBinding((LinearLayout) rootView, totalhint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
