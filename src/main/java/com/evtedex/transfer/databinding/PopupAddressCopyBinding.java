/*
 * Binds the popup_address_copy layout to typed view references, so callers can reach its six item
 * containers and their title and value text views without separate lookups. Either inflate
 * overload creates the layout and hands the new root to bind. bind finds all seventeen children
 * and passes them to the private constructor, and it can also be called on a view inflated
 * elsewhere. Every reference is final and set once, so a binding describes one inflated hierarchy
 * for its lifetime. If any required id is absent, bind throws instead of returning a partly filled
 * binding.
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

/**
 * 地址复制弹窗的布局
 */
@SuppressWarnings("NullableProblems")
public final class PopupAddressCopyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed view to LinearLayout,
   * so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Six containers, one each for all, city, room number, state, street and zip; like the text
   * views below, they are found by id in bind and never reassigned.
   */
  @NonNull
  public final LinearLayout itemCopyAll;

  @NonNull
  public final LinearLayout itemCopyCity;

  @NonNull
  public final LinearLayout itemCopyRoomnumber;

  @NonNull
  public final LinearLayout itemCopyState;

  @NonNull
  public final LinearLayout itemCopyStreet;

  @NonNull
  public final LinearLayout itemCopyZip;

  /**
   * Copy-all has only a title view, while city, room number, state, street and zip each have a
   * title and a value view, giving eleven text views in total.
   */
  @NonNull
  public final TextView tvCopyAllTitle;

  @NonNull
  public final TextView tvCopyCityTitle;

  @NonNull
  public final TextView tvCopyCityValue;

  @NonNull
  public final TextView tvCopyRoomnumberTitle;

  @NonNull
  public final TextView tvCopyRoomnumberValue;

  @NonNull
  public final TextView tvCopyStateTitle;

  @NonNull
  public final TextView tvCopyStateValue;

  @NonNull
  public final TextView tvCopyStreetTitle;

  @NonNull
  public final TextView tvCopyStreetValue;

  @NonNull
  public final TextView tvCopyZipTitle;

  @NonNull
  public final TextView tvCopyZipValue;

  /**
   * Private, so instances come only from bind after every child has been found non-null; it just
   * stores the references in the order bind passes them.
   */
  private PopupAddressCopyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemCopyAll, @NonNull LinearLayout itemCopyCity,
      @NonNull LinearLayout itemCopyRoomnumber, @NonNull LinearLayout itemCopyState,
      @NonNull LinearLayout itemCopyStreet, @NonNull LinearLayout itemCopyZip,
      @NonNull TextView tvCopyAllTitle, @NonNull TextView tvCopyCityTitle,
      @NonNull TextView tvCopyCityValue, @NonNull TextView tvCopyRoomnumberTitle,
      @NonNull TextView tvCopyRoomnumberValue, @NonNull TextView tvCopyStateTitle,
      @NonNull TextView tvCopyStateValue, @NonNull TextView tvCopyStreetTitle,
      @NonNull TextView tvCopyStreetValue, @NonNull TextView tvCopyZipTitle,
      @NonNull TextView tvCopyZipValue) {
    this.rootView = rootView;
    this.itemCopyAll = itemCopyAll;
    this.itemCopyCity = itemCopyCity;
    this.itemCopyRoomnumber = itemCopyRoomnumber;
    this.itemCopyState = itemCopyState;
    this.itemCopyStreet = itemCopyStreet;
    this.itemCopyZip = itemCopyZip;
    this.tvCopyAllTitle = tvCopyAllTitle;
    this.tvCopyCityTitle = tvCopyCityTitle;
    this.tvCopyCityValue = tvCopyCityValue;
    this.tvCopyRoomnumberTitle = tvCopyRoomnumberTitle;
    this.tvCopyRoomnumberValue = tvCopyRoomnumberValue;
    this.tvCopyStateTitle = tvCopyStateTitle;
    this.tvCopyStateValue = tvCopyStateValue;
    this.tvCopyStreetTitle = tvCopyStreetTitle;
    this.tvCopyStreetValue = tvCopyStreetValue;
    this.tvCopyZipTitle = tvCopyZipTitle;
    this.tvCopyZipValue = tvCopyZipValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAddressCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAddressCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for that
    // parent and still return the inflated root itself; with true it would return parent, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.popup_address_copy, parent, false);
    // Attaching is done by hand after inflation, so when attachToParent is true, parent must be
    // non-null or addView fails with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAddressCopyBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below with id still
    // holding the id that was not found; only a full set of views reaches the return.
    missingId: {
      id = R.id.item_copy_all;
      LinearLayout itemCopyAll = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemCopyAll == null) {
        break missingId;
      }

      // For example, if item_copy_all is found but item_copy_city is not, id now holds
      // item_copy_city, the break skips the remaining fifteen lookups and the message names that
      // id.
      id = R.id.item_copy_city;
      LinearLayout itemCopyCity = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemCopyCity == null) {
        break missingId;
      }

      id = R.id.item_copy_roomnumber;
      LinearLayout itemCopyRoomnumber = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemCopyRoomnumber == null) {
        break missingId;
      }

      id = R.id.item_copy_state;
      LinearLayout itemCopyState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemCopyState == null) {
        break missingId;
      }

      id = R.id.item_copy_street;
      LinearLayout itemCopyStreet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemCopyStreet == null) {
        break missingId;
      }

      id = R.id.item_copy_zip;
      LinearLayout itemCopyZip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemCopyZip == null) {
        break missingId;
      }

      id = R.id.tv_copy_all_title;
      TextView tvCopyAllTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyAllTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_city_title;
      TextView tvCopyCityTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCityTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_city_value;
      TextView tvCopyCityValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCityValue == null) {
        break missingId;
      }

      id = R.id.tv_copy_roomnumber_title;
      TextView tvCopyRoomnumberTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRoomnumberTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_roomnumber_value;
      TextView tvCopyRoomnumberValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyRoomnumberValue == null) {
        break missingId;
      }

      id = R.id.tv_copy_state_title;
      TextView tvCopyStateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyStateTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_state_value;
      TextView tvCopyStateValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyStateValue == null) {
        break missingId;
      }

      id = R.id.tv_copy_street_title;
      TextView tvCopyStreetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyStreetTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_street_value;
      TextView tvCopyStreetValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyStreetValue == null) {
        break missingId;
      }

      id = R.id.tv_copy_zip_title;
      TextView tvCopyZipTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyZipTitle == null) {
        break missingId;
      }

      id = R.id.tv_copy_zip_value;
      TextView tvCopyZipValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCopyZipValue == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast rather than looked up
      // because it is the view passed in.
      return new PopupAddressCopyBinding((LinearLayout) rootView, itemCopyAll, itemCopyCity,
          itemCopyRoomnumber, itemCopyState, itemCopyStreet, itemCopyZip, tvCopyAllTitle,
          tvCopyCityTitle, tvCopyCityValue, tvCopyRoomnumberTitle, tvCopyRoomnumberValue,
          tvCopyStateTitle, tvCopyStateValue, tvCopyStreetTitle, tvCopyStreetValue, tvCopyZipTitle,
          tvCopyZipValue);
    }
    // getResourceName turns the numeric id into its full name, such as one ending in
    // id/item_copy_city, so the error points at the layout entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a child this binding requires; a binding is never returned half
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
