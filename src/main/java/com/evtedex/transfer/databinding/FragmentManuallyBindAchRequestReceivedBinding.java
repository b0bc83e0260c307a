/*
 * Finds the continue button inside the request-received layout and holds it together with the
 * root, either after a fresh inflate or for an existing view passed to bind. Both inflate
 * overloads inflate without attaching and then go through bind, which checks that the button is
 * present.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.view.ShapeButton;

/**
 * Holds the views of fragment_manually_bind_ach_request_received: the continue button under a
 * ConstraintLayout root.
 */
public final class FragmentManuallyBindAchRequestReceivedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnContinue;

  private FragmentManuallyBindAchRequestReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnContinue) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManuallyBindAchRequestReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManuallyBindAchRequestReceivedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the layout root is the view returned, and any attaching
    // is done by hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_manually_bind_ach_request_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManuallyBindAchRequestReceivedBinding bind(@NonNull View rootView) {
    int id = R.id.btn_continue;
    // Searches the root's descendants for the ID, so a layout without the button fails here, with
    // its resource name in the message.
    ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
    if (btnContinue == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a ConstraintLayout.
    return new FragmentManuallyBindAchRequestReceivedBinding((ConstraintLayout) rootView, btnContinue);
  }
}
