/*
 * Binds one inflated item_user_agreement layout to its single required TextView and its
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind finds
 * txt_agreement_name and constructs the object, or throws a NullPointerException naming the id
 * when it is absent.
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

public final class ItemUserAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null once constructed, because bind throws before construction when the lookup fails.
   */
  @NonNull
  public final TextView txtAgreementName;

  private ItemUserAgreementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtAgreementName) {
    this.rootView = rootView;
    this.txtAgreementName = txtAgreementName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the item itself is returned; the parent, if any, only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.item_user_agreement, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAgreementBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      id = R.id.txt_agreement_name;
      TextView txtAgreementName = ViewBindings.findChildViewById(rootView, id);
      if (txtAgreementName == null) {
        break missingId;
      }

      // The cast means a root of any class other than LinearLayout throws ClassCastException, even
      // after the child was found.
      return new ItemUserAgreementBinding((LinearLayout) rootView, txtAgreementName);
    }
    // With only one lookup, id here is always txt_agreement_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
