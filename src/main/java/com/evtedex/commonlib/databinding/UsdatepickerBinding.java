/*
 * Wraps the usdatepicker layout so its date picker, the r1 row and two buttons are held as typed
 * final fields. Both inflate overloads end in bind, which finds each child by id under the root
 * and either builds the binding or throws naming the first id not found.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class UsdatepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final Button usdateCancel;

  @NonNull
  public final Button usdateOk;

  private UsdatepickerBinding(@NonNull LinearLayout rootView, @NonNull DatePicker datePicker,
      @NonNull LinearLayout r1, @NonNull Button usdateCancel, @NonNull Button usdateOk) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.r1 = r1;
    this.usdateCancel = usdateCancel;
    this.usdateOk = usdateOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root given to bind, typed as LinearLayout instead of the plain View the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static UsdatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsdatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout parameters for the root; attaching happens
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.usdatepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsdatepickerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.datePicker;
      DatePicker datePicker = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in a fixed order, so if both datePicker and usdate_ok are absent only
      // datePicker is named in the exception.
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout r1 = ViewBindings.findChildViewById(rootView, id);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.usdate_cancel;
      Button usdateCancel = ViewBindings.findChildViewById(rootView, id);
      if (usdateCancel == null) {
        break missingId;
      }

      id = R.id.usdate_ok;
      Button usdateOk = ViewBindings.findChildViewById(rootView, id);
      if (usdateOk == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another root type fails here
      // with a ClassCastException.
      return new UsdatepickerBinding((LinearLayout) rootView, datePicker, r1, usdateCancel,
          usdateOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
