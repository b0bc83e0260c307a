/*
 * Gives typed access to a FrameLayout and a ViewStub under the ConstraintLayout root of
 * fragment_flutter_entry. inflate creates the tree and delegates to bind. bind requires both
 * children and reports the first one it cannot find.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class FragmentFlutterEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fgContaner;

  /**
   * Holds the stub itself, not its inflated content. A ViewStub removes itself from its parent
   * when inflated, so after that this field refers to a detached view.
   */
  @NonNull
  public final ViewStub viewstubLogin;

  private FragmentFlutterEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fgContaner, @NonNull ViewStub viewstubLogin) {
    this.rootView = rootView;
    this.fgContaner = fgContaner;
    this.viewstubLogin = viewstubLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlutterEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlutterEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. When attachToParent is true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.fragment_flutter_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlutterEntryBinding bind(@NonNull View rootView) {
    int id;
    // fg_contaner is searched first, so if both children are missing, the message names
    // fg_contaner.
    missingId: {
      id = R.id.fg_contaner;
      FrameLayout fgContaner = ViewBindings.findChildViewById(rootView, id);
      if (fgContaner == null) {
        break missingId;
      }

      id = R.id.viewstub_login;
      ViewStub viewstubLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewstubLogin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, only after both lookups
      // succeed.
      return new FragmentFlutterEntryBinding((ConstraintLayout) rootView, fgContaner,
          viewstubLogin);
    }
    // Runs only after a break; id holds the missing view's id, which getResourceName turns into
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
