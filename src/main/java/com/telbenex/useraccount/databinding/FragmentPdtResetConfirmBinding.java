/*
 * Binds the views of fragment_pdt_reset_confirm: a LinearLayout root with a message area, an info
 * tip, three input fields and a next button. inflate builds the views without attaching them, adds
 * them to the parent only on request, and then calls bind. bind looks up the six required ids in
 * sequence. It constructs the binding only when all six are found; otherwise it throws with the
 * resource name of the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.TopMessageLay;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.MultiLineHintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;

/**
 * A view binding class for the layout R.layout.fragment_pdt_reset_confirm.
 */
@SuppressWarnings("all")
public final class FragmentPdtResetConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AccountButton, so the view under btn_next must be of that type for the assignment
   * in bind to hold.
   */
  @NonNull
  public final AccountButton btnNext;

  @NonNull
  public final TextView confirmInfoTip;

  @NonNull
  public final HintEditText inputAccountNumber;

  /**
   * Both name inputs use MultiLineHintEditText, while the account number uses the single-line
   * HintEditText.
   */
  @NonNull
  public final MultiLineHintEditText inputFullName;

  @NonNull
  public final MultiLineHintEditText inputPrimaryHolderName;

  /**
   * The TopMessageLay found under top_tips, a view class from the common library.
   */
  @NonNull
  public final TopMessageLay topTips;

  /**
   * Only bind calls this, after every lookup has returned a view. This keeps the NonNull fields
   * true.
   */
  private FragmentPdtResetConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull AccountButton btnNext, @NonNull TextView confirmInfoTip,
      @NonNull HintEditText inputAccountNumber, @NonNull MultiLineHintEditText inputFullName,
      @NonNull MultiLineHintEditText inputPrimaryHolderName, @NonNull TopMessageLay topTips) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.confirmInfoTip = confirmInfoTip;
    this.inputAccountNumber = inputAccountNumber;
    this.inputFullName = inputFullName;
    this.inputPrimaryHolderName = inputPrimaryHolderName;
    this.topTips = topTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdtResetConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation. When attachToParent is true, the addView
   * call needs a non-null parent.
   */
  @NonNull
  public static FragmentPdtResetConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdt_reset_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdtResetConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw. id keeps the last id
    // tried, so the first absent view in declaration order is the one reported.
    missingId: {
      id = R.id.btn_next;
      AccountButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.confirm_info_tip;
      TextView confirmInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (confirmInfoTip == null) {
        break missingId;
      }

      id = R.id.input_account_number;
      HintEditText inputAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputAccountNumber == null) {
        break missingId;
      }

      id = R.id.input_full_name;
      MultiLineHintEditText inputFullName = ViewBindings.findChildViewById(rootView, id);
      if (inputFullName == null) {
        break missingId;
      }

      id = R.id.input_primary_holder_name;
      MultiLineHintEditText inputPrimaryHolderName = ViewBindings.findChildViewById(rootView, id);
      if (inputPrimaryHolderName == null) {
        break missingId;
      }

      // The last check. If only top_tips is missing, the five earlier views are found and then
      // discarded when the exception is thrown.
      id = R.id.top_tips;
      TopMessageLay topTips = ViewBindings.findChildViewById(rootView, id);
      if (topTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root of another class throws ClassCastException
      // instead of the missing-view message.
      return new FragmentPdtResetConfirmBinding((LinearLayout) rootView, btnNext, confirmInfoTip,
          inputAccountNumber, inputFullName, inputPrimaryHolderName, topTips);
    }
    // Builds the message from the resource entry name, for example package:id/input_full_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
