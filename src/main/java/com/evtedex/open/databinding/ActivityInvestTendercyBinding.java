/*
 * A typed view binding for the activity_invest_tendercy layout: a RelativeLayout root with a
 * bottom bar, a linear container and a next button. inflate creates the layout and calls bind.
 * bind resolves the three children by id, reuses the root as openInvestPreferenceRootRl, and
 * throws on the first child that is missing, naming its id.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;

public final class ActivityInvestTendercyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout laybottom;

  @NonNull
  public final LinearLayout openInvestPreferenceLinearContainer;

  @NonNull
  public final AccountButton openInvestPreferenceNextBt;

  /**
   * Not looked up by id: bind assigns the root view itself, so it is always the same object as
   * rootView.
   */
  @NonNull
  public final RelativeLayout openInvestPreferenceRootRl;

  private ActivityInvestTendercyBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout laybottom, @NonNull LinearLayout openInvestPreferenceLinearContainer,
      @NonNull AccountButton openInvestPreferenceNextBt,
      @NonNull RelativeLayout openInvestPreferenceRootRl) {
    this.rootView = rootView;
    this.laybottom = laybottom;
    this.openInvestPreferenceLinearContainer = openInvestPreferenceLinearContainer;
    this.openInvestPreferenceNextBt = openInvestPreferenceNextBt;
    this.openInvestPreferenceRootRl = openInvestPreferenceRootRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInvestTendercyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies the layout params, but the root is attached only when attachToParent is true,
   * in which case parent must be non-null.
   */
  @NonNull
  public static ActivityInvestTendercyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invest_tendercy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInvestTendercyBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception after a break names that view.
    int id;
    // A null lookup breaks out of this label to the throw; the return is reached only when all
    // three children exist.
    missingId: {
      id = R.id.laybottom;
      LinearLayout laybottom = ViewBindings.findChildViewById(rootView, id);
      if (laybottom == null) {
        break missingId;
      }

      id = R.id.open_invest_preference_linear_container;
      LinearLayout openInvestPreferenceLinearContainer = ViewBindings.findChildViewById(rootView, id);
      if (openInvestPreferenceLinearContainer == null) {
        break missingId;
      }

      id = R.id.open_invest_preference_next_bt;
      AccountButton openInvestPreferenceNextBt = ViewBindings.findChildViewById(rootView, id);
      if (openInvestPreferenceNextBt == null) {
        break missingId;
      }

      // The root needs no lookup, so it can never be reported as missing.
      RelativeLayout openInvestPreferenceRootRl = (RelativeLayout) rootView;

      return new ActivityInvestTendercyBinding((RelativeLayout) rootView, laybottom,
          openInvestPreferenceLinearContainer, openInvestPreferenceNextBt, openInvestPreferenceRootRl);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
