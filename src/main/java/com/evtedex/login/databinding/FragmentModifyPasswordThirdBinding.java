/*
 * Binds the fragment_modify_password_third layout, whose root is a LinearLayout with no child
 * views exposed, so the holder carries only that root and bind does no id lookups.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtedex.login.R;

public final class FragmentModifyPasswordThirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentModifyPasswordThirdBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyPasswordThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPasswordThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies the root's layout params; attaching happens only through the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_modify_password_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPasswordThirdBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentModifyPasswordThirdBinding((LinearLayout) rootView);
  }
}
