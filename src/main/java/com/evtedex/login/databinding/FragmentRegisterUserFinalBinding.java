/*
 * Holds direct references to the views of the fragment_register_user_final layout: a LinearLayout
 * root, one ShapeButton and four groups, each made of a CheckBox with a title and a subtitle
 * TextView. An instance comes from inflate or, for a view that is already inflated, from bind.
 * inflate inflates the layout, optionally attaches it, and passes the root to bind. bind looks up
 * the thirteen child views by id in a fixed order and constructs the binding only once every one
 * is found, so all public fields are non-null afterwards. The binding keeps nothing besides these
 * references.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.login.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentRegisterUserFinalBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, only cast to LinearLayout, so getRoot hands back
   * exactly the inflated root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnContinue;

  @NonNull
  public final CheckBox helperInvesting;

  @NonNull
  public final TextView helperInvestingSubTitle;

  @NonNull
  public final TextView helperInvestingTitle;

  @NonNull
  public final CheckBox helperPersonInfo;

  @NonNull
  public final TextView helperPersonInfoSubTitle;

  @NonNull
  public final TextView helperPersonInfoTitle;

  @NonNull
  public final CheckBox helperRegistrationComplete;

  @NonNull
  public final TextView helperRegistrationCompleteSubTitle;

  @NonNull
  public final TextView helperRegistrationCompleteTitle;

  @NonNull
  public final CheckBox helperVerify;

  @NonNull
  public final TextView helperVerifySubTitle;

  @NonNull
  public final TextView helperVerifyTitle;

  /**
   * Private so instances exist only through bind, which passes nothing here until every view has
   * been found in the tree.
   */
  private FragmentRegisterUserFinalBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeButton btnContinue, @NonNull CheckBox helperInvesting,
      @NonNull TextView helperInvestingSubTitle, @NonNull TextView helperInvestingTitle,
      @NonNull CheckBox helperPersonInfo, @NonNull TextView helperPersonInfoSubTitle,
      @NonNull TextView helperPersonInfoTitle, @NonNull CheckBox helperRegistrationComplete,
      @NonNull TextView helperRegistrationCompleteSubTitle,
      @NonNull TextView helperRegistrationCompleteTitle, @NonNull CheckBox helperVerify,
      @NonNull TextView helperVerifySubTitle, @NonNull TextView helperVerifyTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.helperInvesting = helperInvesting;
    this.helperInvestingSubTitle = helperInvestingSubTitle;
    this.helperInvestingTitle = helperInvestingTitle;
    this.helperPersonInfo = helperPersonInfo;
    this.helperPersonInfoSubTitle = helperPersonInfoSubTitle;
    this.helperPersonInfoTitle = helperPersonInfoTitle;
    this.helperRegistrationComplete = helperRegistrationComplete;
    this.helperRegistrationCompleteSubTitle = helperRegistrationCompleteSubTitle;
    this.helperRegistrationCompleteTitle = helperRegistrationCompleteTitle;
    this.helperVerify = helperVerify;
    this.helperVerifySubTitle = helperVerifySubTitle;
    this.helperVerifyTitle = helperVerifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterUserFinalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the XML root are not turned into
    // LayoutParams, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterUserFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and passes parent only so the root gets matching layout parameters;
    // with attachToRoot true, LayoutInflater would return the parent, and bind would then search
    // from the wrong view.
    View root = inflater.inflate(R.layout.fragment_register_user_final, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterUserFinalBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the return at its
    // end is reached only when all thirteen views exist. Lookups follow field order, so only the
    // first missing id is reported. For example, with helper_investing and helper_verify both
    // absent, the message names helper_investing.
    missingId: {
      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.helper_investing;
      CheckBox helperInvesting = ViewBindings.findChildViewById(rootView, id);
      if (helperInvesting == null) {
        break missingId;
      }

      id = R.id.helper_investing_sub_title;
      TextView helperInvestingSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperInvestingSubTitle == null) {
        break missingId;
      }

      id = R.id.helper_investing_title;
      TextView helperInvestingTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperInvestingTitle == null) {
        break missingId;
      }

      id = R.id.helper_person_info;
      CheckBox helperPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (helperPersonInfo == null) {
        break missingId;
      }

      id = R.id.helper_person_info_sub_title;
      TextView helperPersonInfoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperPersonInfoSubTitle == null) {
        break missingId;
      }

      id = R.id.helper_person_info_title;
      TextView helperPersonInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperPersonInfoTitle == null) {
        break missingId;
      }

      id = R.id.helper_registration_complete;
      CheckBox helperRegistrationComplete = ViewBindings.findChildViewById(rootView, id);
      if (helperRegistrationComplete == null) {
        break missingId;
      }

      id = R.id.helper_registration_complete_sub_title;
      TextView helperRegistrationCompleteSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperRegistrationCompleteSubTitle == null) {
        break missingId;
      }

      id = R.id.helper_registration_complete_title;
      TextView helperRegistrationCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperRegistrationCompleteTitle == null) {
        break missingId;
      }

      id = R.id.helper_verify;
      CheckBox helperVerify = ViewBindings.findChildViewById(rootView, id);
      if (helperVerify == null) {
        break missingId;
      }

      id = R.id.helper_verify_sub_title;
      TextView helperVerifySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperVerifySubTitle == null) {
        break missingId;
      }

      id = R.id.helper_verify_title;
      TextView helperVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (helperVerifyTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type fails here with a
      // ClassCastException instead of the missing-view exception.
      return new FragmentRegisterUserFinalBinding((LinearLayout) rootView, btnContinue,
          helperInvesting, helperInvestingSubTitle, helperInvestingTitle, helperPersonInfo,
          helperPersonInfoSubTitle, helperPersonInfoTitle, helperRegistrationComplete,
          helperRegistrationCompleteSubTitle, helperRegistrationCompleteTitle, helperVerify,
          helperVerifySubTitle, helperVerifyTitle);
    }
    // Reached only via a break, with id still holding the failed lookup; getResourceName expands
    // it to the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException at bind time, naming the id, rather than
    // later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
