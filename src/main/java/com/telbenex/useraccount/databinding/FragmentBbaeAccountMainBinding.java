/*
 * Binds six required children of the fragment_bbae_account_main layout, under a ConstraintLayout
 * root, to typed final fields. They are frame containers, a header text view, a background image
 * and a NestedScrollView. The inflate overloads inflate the layout detached and call bind. bind
 * finds each child by ID in a fixed order and either returns a fully populated binding or throws,
 * naming the first ID not found.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.HintteTextView;

public final class FragmentBbaeAccountMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One of three FrameLayout fields; bind distinguishes them only by resource ID.
   */
  @NonNull
  public final FrameLayout accountMainAssetsFrame;

  @NonNull
  public final HintteTextView accountMainHeader;

  @NonNull
  public final FrameLayout accountMainListFrame;

  @NonNull
  public final ImageView accountMainLoginBg;

  @NonNull
  public final NestedScrollView accountMainScrollVi;

  @NonNull
  public final FrameLayout accountMainTopAccountStatusFrame;

  /**
   * Private, so every instance comes from bind with all six views already found; it only stores
   * references.
   */
  private FragmentBbaeAccountMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout accountMainAssetsFrame, @NonNull HintteTextView accountMainHeader,
      @NonNull FrameLayout accountMainListFrame, @NonNull ImageView accountMainLoginBg,
      @NonNull NestedScrollView accountMainScrollVi,
      @NonNull FrameLayout accountMainTopAccountStatusFrame) {
    this.rootView = rootView;
    this.accountMainAssetsFrame = accountMainAssetsFrame;
    this.accountMainHeader = accountMainHeader;
    this.accountMainListFrame = accountMainListFrame;
    this.accountMainLoginBg = accountMainLoginBg;
    this.accountMainScrollVi = accountMainScrollVi;
    this.accountMainTopAccountStatusFrame = accountMainTopAccountStatusFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBbaeAccountMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBbaeAccountMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies layout parameters. addView below
    // performs the attach and therefore needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bbae_account_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBbaeAccountMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, the code below the block reports
      // the view that was missing; later IDs are not searched.
      id = R.id.account_main_assets_frame;
      FrameLayout accountMainAssetsFrame = ViewBindings.findChildViewById(rootView, id);
      if (accountMainAssetsFrame == null) {
        break missingId;
      }

      id = R.id.account_main_header;
      HintteTextView accountMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountMainHeader == null) {
        break missingId;
      }

      id = R.id.account_main_list_frame;
      FrameLayout accountMainListFrame = ViewBindings.findChildViewById(rootView, id);
      if (accountMainListFrame == null) {
        break missingId;
      }

      id = R.id.account_main_login_bg;
      ImageView accountMainLoginBg = ViewBindings.findChildViewById(rootView, id);
      if (accountMainLoginBg == null) {
        break missingId;
      }

      id = R.id.account_main_scroll_vi;
      NestedScrollView accountMainScrollVi = ViewBindings.findChildViewById(rootView, id);
      if (accountMainScrollVi == null) {
        break missingId;
      }

      id = R.id.account_main_top_account_status_frame;
      FrameLayout accountMainTopAccountStatusFrame = ViewBindings.findChildViewById(rootView, id);
      if (accountMainTopAccountStatusFrame == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. Casting fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentBbaeAccountMainBinding((ConstraintLayout) rootView,
          accountMainAssetsFrame, accountMainHeader, accountMainListFrame, accountMainLoginBg,
          accountMainScrollVi, accountMainTopAccountStatusFrame);
    }
    // Runs only after a break; the integer ID becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported at bind time as a NullPointerException, so the @NonNull fields can be
    // used without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
