/*
 * Binds the item_option_buy layout to final fields: a RelativeLayout root holding a divider view,
 * a radio button and three text views. Callers reach these views without repeated lookups. Either
 * inflate overload builds the view tree and hands it to bind, which resolves each child by ID and
 * throws if any is absent. bind can also be called alone on a view inflated elsewhere.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;

public final class ItemOptionBuyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as the root, because bind takes it by casting rootView rather than
   * searching the children.
   */
  @NonNull
  public final RelativeLayout check;

  @NonNull
  public final View line;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  private ItemOptionBuyBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout check,
      @NonNull View line, @NonNull RadioButton rbLight, @NonNull TextView tvActivity,
      @NonNull TextView tvIntroduction, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.check = check;
    this.line = line;
    this.rbLight = rbLight;
    this.tvActivity = tvActivity;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the inflated root rather than
    // the parent while still using parent to build layout params. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_option_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionBuyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout check = (RelativeLayout) rootView;
    int id;
    // id is always set before each search, so a break leaves it on the first missing view. For
    // example, a layout without rb_light stops at that check with id equal to R.id.rb_light, and
    // tv_activity is never searched.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rb_light;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemOptionBuyBinding((RelativeLayout) rootView, check, line, rbLight, tvActivity,
          tvIntroduction, tvName);
    }
    // getResourceName turns the numeric ID into its package:id/name form, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
