/*
 * Binds the view_agreement_layout layout: a LinearLayout root containing an AgreementTextView and
 * a check TextView. inflate builds the tree and delegates to bind. bind takes the root itself as
 * layoutRoot and then resolves tv_agreement and tv_check by ID. The holder is returned only when
 * both are found; otherwise bind throws a NullPointerException carrying the resource name of the
 * first absent ID.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AgreementTextView;
import com.evtedex.login.R;

public final class ViewAgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same LinearLayout object as rootView, because bind passes the one root view for both
   * constructor arguments.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final AgreementTextView tvAgreement;

  @NonNull
  public final TextView tvCheck;

  private ViewAgreementLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull AgreementTextView tvAgreement,
      @NonNull TextView tvCheck) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tvAgreement = tvAgreement;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgreementLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws a
      // ClassCastException before the missing-ID check can run.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.tv_agreement;
      AgreementTextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      return new ViewAgreementLayoutBinding((LinearLayout) rootView, layoutRoot, tvAgreement,
          tvCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
