/*
 * Binds a position detail layout: a LinearLayout root with two LinearLayout button rows and their
 * arrow TextViews, a list title, a RecyclerView, and a header row. The header row is itself
 * wrapped by ItemSpacUnitConversionBinding. bind finds seven children by id in order, then hands
 * the header view to that nested bind before building this binding. If a lookup here fails, it
 * throws NullPointerException naming the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ViewSpacPositionsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrowConvertNow;

  @NonNull
  public final TextView arrowJoinThePlan;

  @NonNull
  public final LinearLayout btnConvertNow;

  @NonNull
  public final LinearLayout btnJoinThePlan;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; it only returns the view found
   * under list_spac_unit_conversion.
   */
  @NonNull
  public final RecyclerView listSpacUnitConversion;

  @NonNull
  public final TextView txtConversionListTitle;

  /**
   * Holds the binding made from the header view rather than the view itself, so the header's
   * children are reached through it.
   */
  @NonNull
  public final ItemSpacUnitConversionBinding viewConversionListHeader;

  private ViewSpacPositionsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arrowConvertNow, @NonNull TextView arrowJoinThePlan,
      @NonNull LinearLayout btnConvertNow, @NonNull LinearLayout btnJoinThePlan,
      @NonNull RecyclerView listSpacUnitConversion, @NonNull TextView txtConversionListTitle,
      @NonNull ItemSpacUnitConversionBinding viewConversionListHeader) {
    this.rootView = rootView;
    this.arrowConvertNow = arrowConvertNow;
    this.arrowJoinThePlan = arrowJoinThePlan;
    this.btnConvertNow = btnConvertNow;
    this.btnJoinThePlan = btnJoinThePlan;
    this.listSpacUnitConversion = listSpacUnitConversion;
    this.txtConversionListTitle = txtConversionListTitle;
    this.viewConversionListHeader = viewConversionListHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpacPositionsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpacPositionsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned root is this layout, not the parent; attaching with
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_spac_positions_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpacPositionsDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out with id naming the view just searched. With both arrows found
    // and btn_convert_now missing, the message names btn_convert_now and the later four lookups
    // are skipped.
    missingId: {
      id = R.id.arrow_convert_now;
      TextView arrowConvertNow = ViewBindings.findChildViewById(rootView, id);
      if (arrowConvertNow == null) {
        break missingId;
      }

      id = R.id.arrow_join_the_plan;
      TextView arrowJoinThePlan = ViewBindings.findChildViewById(rootView, id);
      if (arrowJoinThePlan == null) {
        break missingId;
      }

      id = R.id.btn_convert_now;
      LinearLayout btnConvertNow = ViewBindings.findChildViewById(rootView, id);
      if (btnConvertNow == null) {
        break missingId;
      }

      id = R.id.btn_join_the_plan;
      LinearLayout btnJoinThePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinThePlan == null) {
        break missingId;
      }

      id = R.id.list_spac_unit_conversion;
      RecyclerView listSpacUnitConversion = ViewBindings.findChildViewById(rootView, id);
      if (listSpacUnitConversion == null) {
        break missingId;
      }

      id = R.id.txt_conversion_list_title;
      TextView txtConversionListTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtConversionListTitle == null) {
        break missingId;
      }

      id = R.id.view_conversion_list_header;
      // Fetched as a plain View because the nested bind takes a View, not a typed child.
      View viewConversionListHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewConversionListHeader == null) {
        break missingId;
      }
      // This runs only after all seven lookups succeeded. Any exception the nested bind throws
      // passes straight out of this method rather than through the missingId message below.
      ItemSpacUnitConversionBinding binding_viewConversionListHeader = ItemSpacUnitConversionBinding.bind(viewConversionListHeader);

      // The cast requires a LinearLayout root; the header is passed as its nested binding, not as
      // the raw view.
      return new ViewSpacPositionsDetailBinding((LinearLayout) rootView, arrowConvertNow,
          arrowJoinThePlan, btnConvertNow, btnJoinThePlan, listSpacUnitConversion,
          txtConversionListTitle, binding_viewConversionListHeader);
    }
    // id still holds the id whose lookup failed, and getResourceName converts it to the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
