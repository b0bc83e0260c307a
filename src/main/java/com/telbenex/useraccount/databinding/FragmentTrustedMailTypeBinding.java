/*
 * Binds the fragment_trusted_mail_type layout, holding four MagicInputTile fields and one
 * AutoSelectTile for the country. inflate creates the tree. bind looks up the five required
 * children in alphabetical id order: city, country, postal code, state, street address. It builds
 * the binding only when all five are present; otherwise the first missing one is named in a
 * NullPointerException. The lookup order decides which view is reported when several are missing;
 * it has no effect on the layout.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.select.AutoSelectTile;

public final class FragmentTrustedMailTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final MagicInputTile inputCity;

  /**
   * The only selector here; the other four inputs are MagicInputTile. Each lookup's type must
   * match the view in the layout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AutoSelectTile inputCountry;

  @NonNull
  public final MagicInputTile inputPostalCode;

  @NonNull
  public final MagicInputTile inputState;

  @NonNull
  public final MagicInputTile inputStreetAddress;

  /**
   * Parameter order must match the call in bind. Four of the arguments share the type
   * MagicInputTile, so swapping them would still compile and wire the wrong views.
   */
  private FragmentTrustedMailTypeBinding(@NonNull LinearLayout rootLayout,
      @NonNull MagicInputTile inputCity, @NonNull AutoSelectTile inputCountry,
      @NonNull MagicInputTile inputPostalCode, @NonNull MagicInputTile inputState,
      @NonNull MagicInputTile inputStreetAddress) {
    this.rootLayout = rootLayout;
    this.inputCity = inputCity;
    this.inputCountry = inputCountry;
    this.inputPostalCode = inputPostalCode;
    this.inputState = inputState;
    this.inputStreetAddress = inputStreetAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTrustedMailTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrustedMailTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned View as this layout's root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_trusted_mail_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrustedMailTypeBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // For example, with input_state and input_street_address both absent, the break at input_state
    // comes first, and only input_state is reported.
    missingId: {
      id = R.id.input_city;
      MagicInputTile inputCity = ViewBindings.findChildViewById(rootView, id);
      if (inputCity == null) {
        break missingId;
      }

      id = R.id.input_country;
      AutoSelectTile inputCountry = ViewBindings.findChildViewById(rootView, id);
      if (inputCountry == null) {
        break missingId;
      }

      id = R.id.input_postal_code;
      MagicInputTile inputPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (inputPostalCode == null) {
        break missingId;
      }

      id = R.id.input_state;
      MagicInputTile inputState = ViewBindings.findChildViewById(rootView, id);
      if (inputState == null) {
        break missingId;
      }

      id = R.id.input_street_address;
      MagicInputTile inputStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputStreetAddress == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or fails with a ClassCastException.
      return new FragmentTrustedMailTypeBinding((LinearLayout) rootView, inputCity, inputCountry,
          inputPostalCode, inputState, inputStreetAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
