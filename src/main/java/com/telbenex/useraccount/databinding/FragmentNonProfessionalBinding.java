/*
 * Binds the views of fragment_non_professional, a LinearLayout root holding a next button, an
 * inner container and five text inputs. inflate creates the hierarchy and hands it to bind. bind
 * checks all seven ids in a fixed order and fails on the first one absent. The resulting fields
 * are final and non-null, so callers can use them without checks for as long as they keep the
 * binding.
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
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.MultiLineHintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;

/**
 * A view binding class for the layout R.layout.fragment_non_professional.
 */
@SuppressWarnings("all")
public final class FragmentNonProfessionalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the AccountButton widget, so the view found under btn_next_fr_non_pro must be that
   * class or a subclass.
   */
  @NonNull
  public final AccountButton btnNextFrNonPro;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HintEditText editNonProDescription;

  /**
   * The only MultiLineHintEditText in this layout. The other four inputs are single HintEditText
   * views.
   */
  @NonNull
  public final MultiLineHintEditText editNonProNameAddress;

  @NonNull
  public final HintEditText editNonProNameAddressOfEmployer;

  @NonNull
  public final HintEditText editNonProOccupations;

  @NonNull
  public final HintEditText editNonProPosition;

  /**
   * Private, so every instance comes from bind, which passes in only views it has already found.
   */
  private FragmentNonProfessionalBinding(@NonNull LinearLayout rootView,
      @NonNull AccountButton btnNextFrNonPro, @NonNull LinearLayout container,
      @NonNull HintEditText editNonProDescription,
      @NonNull MultiLineHintEditText editNonProNameAddress,
      @NonNull HintEditText editNonProNameAddressOfEmployer,
      @NonNull HintEditText editNonProOccupations, @NonNull HintEditText editNonProPosition) {
    this.rootView = rootView;
    this.btnNextFrNonPro = btnNextFrNonPro;
    this.container = container;
    this.editNonProDescription = editNonProDescription;
    this.editNonProNameAddress = editNonProNameAddress;
    this.editNonProNameAddressOfEmployer = editNonProNameAddressOfEmployer;
    this.editNonProOccupations = editNonProOccupations;
    this.editNonProPosition = editNonProPosition;
  }

  /**
   * Returns the outer LinearLayout. The container field is a different LinearLayout found beneath
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentNonProfessionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNonProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here. When requested, attaching happens through addView,
    // and a null parent then fails at that call.
    View root = inflater.inflate(R.layout.fragment_non_professional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonProfessionalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id left at that view. The check order is the
    // button, container, description, name-address, employer, occupations and position.
    missingId: {
      id = R.id.btn_next_fr_non_pro;
      AccountButton btnNextFrNonPro = ViewBindings.findChildViewById(rootView, id);
      if (btnNextFrNonPro == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_non_pro_description;
      HintEditText editNonProDescription = ViewBindings.findChildViewById(rootView, id);
      if (editNonProDescription == null) {
        break missingId;
      }

      id = R.id.edit_non_pro_name_address;
      MultiLineHintEditText editNonProNameAddress = ViewBindings.findChildViewById(rootView, id);
      if (editNonProNameAddress == null) {
        break missingId;
      }

      id = R.id.edit_non_pro_name_address_of_employer;
      HintEditText editNonProNameAddressOfEmployer = ViewBindings.findChildViewById(rootView, id);
      if (editNonProNameAddressOfEmployer == null) {
        break missingId;
      }

      id = R.id.edit_non_pro_occupations;
      HintEditText editNonProOccupations = ViewBindings.findChildViewById(rootView, id);
      if (editNonProOccupations == null) {
        break missingId;
      }

      id = R.id.edit_non_pro_position;
      HintEditText editNonProPosition = ViewBindings.findChildViewById(rootView, id);
      if (editNonProPosition == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the given root to be a
      // LinearLayout; otherwise a ClassCastException is thrown.
      return new FragmentNonProfessionalBinding((LinearLayout) rootView, btnNextFrNonPro, container,
          editNonProDescription, editNonProNameAddress, editNonProNameAddressOfEmployer,
          editNonProOccupations, editNonProPosition);
    }
    // The resource name of the id that failed is turned into the message, for example
    // package:id/edit_non_pro_position when only the last input is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
