/*
 * Binds the detail_plate_layout tree, whose root is a LinearLayout, to typed fields. The inflate
 * methods create the tree and pass its root to bind. Bind checks five child ids in order and then
 * constructs the object. The detailsPlateContent field is the root itself, so it and getRoot refer
 * to the same LinearLayout.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class DetailPlateLayoutBinding implements ViewBinding {
  /**
   * The same object as detailsPlateContent, because bind assigns both from the one root view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailsPlateContent;

  @NonNull
  public final CheckBox plateCheck;

  @NonNull
  public final AppCompatTextView plateIconFont;

  @NonNull
  public final TextView plateName;

  @NonNull
  public final TextView platePercent;

  @NonNull
  public final TextView plateTime;

  private DetailPlateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailsPlateContent, @NonNull CheckBox plateCheck,
      @NonNull AppCompatTextView plateIconFont, @NonNull TextView plateName,
      @NonNull TextView platePercent, @NonNull TextView plateTime) {
    this.rootView = rootView;
    this.detailsPlateContent = detailsPlateContent;
    this.plateCheck = plateCheck;
    this.plateIconFont = plateIconFont;
    this.plateName = plateName;
    this.platePercent = platePercent;
    this.plateTime = plateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPlateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPlateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; the view is attached by the explicit addView call,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.detail_plate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPlateLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast happens before id is first set, and every break below comes after an id
      // assignment, so the error message always names a real lookup. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout detailsPlateContent = (LinearLayout) rootView;

      id = R.id.plate_check;
      CheckBox plateCheck = ViewBindings.findChildViewById(rootView, id);
      if (plateCheck == null) {
        break missingId;
      }

      id = R.id.plate_icon_font;
      // The lookup result is cast to the declared type on assignment, so a view with this id that
      // is not an AppCompatTextView would throw ClassCastException rather than being reported as
      // missing.
      AppCompatTextView plateIconFont = ViewBindings.findChildViewById(rootView, id);
      if (plateIconFont == null) {
        break missingId;
      }

      id = R.id.plate_name;
      TextView plateName = ViewBindings.findChildViewById(rootView, id);
      if (plateName == null) {
        break missingId;
      }

      id = R.id.plate_percent;
      TextView platePercent = ViewBindings.findChildViewById(rootView, id);
      if (platePercent == null) {
        break missingId;
      }

      id = R.id.plate_time;
      TextView plateTime = ViewBindings.findChildViewById(rootView, id);
      if (plateTime == null) {
        break missingId;
      }

      // Reached only when all five lookups have returned non-null views.
      return new DetailPlateLayoutBinding((LinearLayout) rootView, detailsPlateContent, plateCheck,
          plateIconFont, plateName, platePercent, plateTime);
    }
    // Reports only the first id that was not found, for example "com.evtedex.market:id/plate_time".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
