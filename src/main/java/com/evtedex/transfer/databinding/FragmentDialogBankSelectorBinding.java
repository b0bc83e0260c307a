/*
 * Binds the bank selector dialog layout to typed fields. The inflate overloads build the view tree
 * from fragment_dialog_bank_selector and hand its root to bind. bind finds the close button, bank
 * list and title below that root and wraps them in a holder whose fields never change. bind can
 * also be called alone on a root inflated elsewhere, as long as that root is a ShapeLinearLayout
 * that holds all three ids.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class FragmentDialogBankSelectorBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final RecyclerView rvBankList;

  @NonNull
  public final TextView tvTitle;

  private FragmentDialogBankSelectorBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull TextView btnClose, @NonNull RecyclerView rvBankList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvBankList = rvBankList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBankSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBankSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters. The
    // addView below does the attaching, which means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_bank_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBankSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_bank_list;
      RecyclerView rvBankList = ViewBindings.findChildViewById(rootView, id);
      if (rvBankList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ShapeLinearLayout; any other root type throws
      // ClassCastException at this point.
      return new FragmentDialogBankSelectorBinding((ShapeLinearLayout) rootView, btnClose,
          rvBankList, tvTitle);
    }
    // getResourceName turns the failing number into a readable package:id/entry name. For example,
    // when only the title is absent, the message ends in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
