/*
 * Binds activity_query_balance, a LinearLayout root with two ClearEditText inputs, an
 * AccountButton and an ErrorView, to a holder that exposes each as a final field. Both inflate
 * overloads end in bind, which resolves the four children by id in declaration order and stops at
 * the first absent one. A caller can bind a view it inflated itself, provided the root is a
 * LinearLayout and all four ids are present beneath it.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ErrorView;

public final class ActivityQueryBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText bankAccountPassword;

  @NonNull
  public final AccountButton confirmButton;

  @NonNull
  public final ClearEditText fundPassword;

  @NonNull
  public final ErrorView pwdEmptyError;

  private ActivityQueryBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText bankAccountPassword, @NonNull AccountButton confirmButton,
      @NonNull ClearEditText fundPassword, @NonNull ErrorView pwdEmptyError) {
    this.rootView = rootView;
    this.bankAccountPassword = bankAccountPassword;
    this.confirmButton = confirmButton;
    this.fundPassword = fundPassword;
    this.pwdEmptyError = pwdEmptyError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root is not attached during inflation. addView below attaches
    // it only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_query_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueryBalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bank_account_password;
      ClearEditText bankAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountPassword == null) {
        break missingId;
      }

      // If bank_account_password was found but confirm_button is not, the break happens with id
      // equal to R.id.confirm_button. The error therefore names confirm_button, not the first
      // field.
      id = R.id.confirm_button;
      AccountButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.fund_password;
      ClearEditText fundPassword = ViewBindings.findChildViewById(rootView, id);
      if (fundPassword == null) {
        break missingId;
      }

      id = R.id.pwd_empty_error;
      ErrorView pwdEmptyError = ViewBindings.findChildViewById(rootView, id);
      if (pwdEmptyError == null) {
        break missingId;
      }

      // All four lookups succeeded at this point. The cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityQueryBalanceBinding((LinearLayout) rootView, bankAccountPassword,
          confirmButton, fundPassword, pwdEmptyError);
    }
    // The name is resolved only on failure, since the success path has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
