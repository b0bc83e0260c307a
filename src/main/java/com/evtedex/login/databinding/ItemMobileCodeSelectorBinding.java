/*
 * Binds the item_mobile_code_selector layout, a LinearLayout holding a content and a header text
 * view, to typed fields. inflate creates the view tree and passes it to bind. bind finds
 * txt_content and then txt_header by ID, and either returns the holder or throws a
 * NullPointerException naming the absent ID.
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

import com.evtedex.login.R;

public final class ItemMobileCodeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtHeader;

  private ItemMobileCodeSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtContent, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.txtContent = txtContent;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMobileCodeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMobileCodeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the returned root as
    // the layout's own root rather than the parent. Setting attachToParent to true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.item_mobile_code_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMobileCodeSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new ItemMobileCodeSelectorBinding((LinearLayout) rootView, txtContent, txtHeader);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message. If both
    // children are absent, txt_content is reported because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
