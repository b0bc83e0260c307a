/*
 * Binds the fragment_trusted_email_type layout, which has a single required child, an input tile
 * for the email address. bind returns a binding when that child is found and throws with its
 * resource name when it is not.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;

public final class FragmentTrustedEmailTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final MagicInputTile inputEmailAddress;

  /**
   * Private; instances come only from bind, after the child lookup succeeds.
   */
  private FragmentTrustedEmailTypeBinding(@NonNull LinearLayout rootLayout,
      @NonNull MagicInputTile inputEmailAddress) {
    this.rootLayout = rootLayout;
    this.inputEmailAddress = inputEmailAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTrustedEmailTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrustedEmailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is this layout's own; with attachToParent
    // true it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_trusted_email_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrustedEmailTypeBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its resource name.
    int id;
    // With only one lookup, the error path can only ever report input_email_address.
    missingId: {
      id = R.id.input_email_address;
      MagicInputTile inputEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputEmailAddress == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentTrustedEmailTypeBinding((LinearLayout) rootView, inputEmailAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
