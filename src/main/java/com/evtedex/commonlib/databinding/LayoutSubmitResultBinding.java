/*
 * Binds the layout_submit_result resource, a LinearLayout root holding an AccountButton, an icon
 * image and two title texts. inflate creates the tree and passes the root to bind. bind looks up
 * the four children by ID in a fixed order and throws a NullPointerException naming the first
 * absent one. Otherwise it returns all four together with the root.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class LayoutSubmitResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * AccountButton is a view class of this library. Because of the typed lookup, a btn_next view of
   * another class throws a ClassCastException.
   */
  @NonNull
  public final AccountButton btnNext;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  private LayoutSubmitResultBinding(@NonNull LinearLayout rootView,
      @NonNull AccountButton btnNext, @NonNull ImageView imgIcon, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.imgIcon = imgIcon;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubmitResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubmitResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is this layout's root; attaching, if asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_submit_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubmitResultBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so a break leaves it on the ID that was not found.
    int id;
    missingId: {
      id = R.id.btn_next;
      AccountButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws a ClassCastException after all
      // four lookups succeed.
      return new LayoutSubmitResultBinding((LinearLayout) rootView, btnNext, imgIcon, txtSubTitle,
          txtTitle);
    }
    // Resolves the failed int ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
