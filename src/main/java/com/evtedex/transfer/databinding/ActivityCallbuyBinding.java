/*
 * Binds the activity_callbuy layout and holds typed references to its required child views plus
 * the RelativeLayout root. inflate builds the view tree and passes it to bind. bind looks each
 * child up by id and either returns a binding with every field set or throws, naming the first id
 * it could not find.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.transfer.R;

public final class ActivityCallbuyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final HintEditText bankSelect;

  @NonNull
  public final AccountButton btSubmit;

  @NonNull
  public final HintEditText editMoney;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final SelectView timeSelect;

  @NonNull
  public final TextView tvExpain;

  private ActivityCallbuyBinding(@NonNull RelativeLayout root, @NonNull HintEditText bankSelect,
      @NonNull AccountButton btSubmit, @NonNull HintEditText editMoney,
      @NonNull RelativeLayout rel, @NonNull SelectView timeSelect, @NonNull TextView tvExpain) {
    this.root = root;
    this.bankSelect = bankSelect;
    this.btSubmit = btSubmit;
    this.editMoney = editMoney;
    this.rel = rel;
    this.timeSelect = timeSelect;
    this.tvExpain = tvExpain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityCallbuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallbuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached here; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_callbuy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallbuyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block gives every failed lookup one exit: break jumps past the return to the
    // throw, and id still holds the id of the view that was missing.
    missingId: {
      id = R.id.bank_select;
      HintEditText bankSelect = ViewBindings.findChildViewById(rootView, id);
      if (bankSelect == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      AccountButton btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.edit_money;
      HintEditText editMoney = ViewBindings.findChildViewById(rootView, id);
      if (editMoney == null) {
        break missingId;
      }

      // rel is not looked up; it is the root view cast to RelativeLayout, so rel and getRoot() are
      // the same object.
      RelativeLayout rel = (RelativeLayout) rootView;

      id = R.id.time_select;
      SelectView timeSelect = ViewBindings.findChildViewById(rootView, id);
      if (timeSelect == null) {
        break missingId;
      }

      id = R.id.tv_expain;
      TextView tvExpain = ViewBindings.findChildViewById(rootView, id);
      if (tvExpain == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every @NonNull field holds a
      // view.
      return new ActivityCallbuyBinding((RelativeLayout) rootView, bankSelect, btSubmit, editMoney,
          rel, timeSelect, tvExpain);
    }
    // For example, if edit_money is absent, id still equals R.id.edit_money, and that id's full
    // resource name, in package:type/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
