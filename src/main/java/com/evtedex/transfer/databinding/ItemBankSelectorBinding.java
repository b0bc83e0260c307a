/*
 * Holds direct references to the views of one bank selector item built from
 * R.layout.item_bank_selector. inflate creates the view tree and hands it to bind. bind looks up
 * each required child by id and throws NullPointerException naming the first missing one. getRoot
 * returns the LinearLayout that is also exposed as layoutItem.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;

public final class ItemBankSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout layoutItem;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View radioButton;

  @NonNull
  public final TextView tvBankDesc;

  @NonNull
  public final TextView tvBankName;

  private ItemBankSelectorBinding(@NonNull LinearLayout root, @NonNull LinearLayout layoutItem,
      @NonNull View radioButton, @NonNull TextView tvBankDesc, @NonNull TextView tvBankName) {
    this.root = root;
    this.layoutItem = layoutItem;
    this.radioButton = radioButton;
    this.tvBankDesc = tvBankDesc;
    this.tvBankName = tvBankName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBankSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the parent only supplies layout params;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.item_bank_selector, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankSelectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set, for the error message below.
    int id;
    missingId: {
      // The root itself is the item layout, so it is cast rather than looked up; a root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout layoutItem = (LinearLayout) rootView;

      id = R.id.radio_button;
      View radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tv_bank_desc;
      TextView tvBankDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBankDesc == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      return new ItemBankSelectorBinding((LinearLayout) rootView, layoutItem, radioButton,
          tvBankDesc, tvBankName);
    }
    // id still holds the last id tried, for example R.id.tv_bank_desc when only that view is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
