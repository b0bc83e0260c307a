/*
 * Binds the views of the activity_new_pwd_input layout: a reset button, two password inputs, a tip
 * label, and three tip rows that each pair a text with an icon view. The inflate overloads and
 * bind share one path. The layout is inflated unattached, optionally added to a parent, and then
 * bind resolves ten children by id under the ConstraintLayout root. A binding exists only if all
 * ten were found; otherwise bind throws naming the first missing one.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.PasswordInput;
import com.evtedex.login.R;

public final class ActivityNewPwdInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountButton btnReset;

  @NonNull
  public final PasswordInput etPassword;

  @NonNull
  public final PasswordInput etPasswordAgain;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsOne;

  @NonNull
  public final IconfontTextView tvTipsOneIcon;

  @NonNull
  public final TextView tvTipsThree;

  @NonNull
  public final IconfontTextView tvTipsThreeIcon;

  @NonNull
  public final TextView tvTipsTwo;

  @NonNull
  public final IconfontTextView tvTipsTwoIcon;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ActivityNewPwdInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnReset, @NonNull PasswordInput etPassword,
      @NonNull PasswordInput etPasswordAgain, @NonNull TextView tvTips,
      @NonNull TextView tvTipsOne, @NonNull IconfontTextView tvTipsOneIcon,
      @NonNull TextView tvTipsThree, @NonNull IconfontTextView tvTipsThreeIcon,
      @NonNull TextView tvTipsTwo, @NonNull IconfontTextView tvTipsTwoIcon) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.etPassword = etPassword;
    this.etPasswordAgain = etPasswordAgain;
    this.tvTips = tvTips;
    this.tvTipsOne = tvTipsOne;
    this.tvTipsOneIcon = tvTipsOneIcon;
    this.tvTipsThree = tvTipsThree;
    this.tvTipsThreeIcon = tvTipsThreeIcon;
    this.tvTipsTwo = tvTipsTwo;
    this.tvTipsTwoIcon = tvTipsTwoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPwdInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPwdInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the parent must be non-null or the
    // addView call fails.
    View root = inflater.inflate(R.layout.activity_new_pwd_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPwdInputBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, which puts tv_tips_three before tv_tips_two; if both are
    // missing, the message names tv_tips_three.
    missingId: {
      id = R.id.btn_reset;
      AccountButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.et_password;
      PasswordInput etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_again;
      PasswordInput etPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordAgain == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_one;
      TextView tvTipsOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOne == null) {
        break missingId;
      }

      id = R.id.tv_tips_one_icon;
      IconfontTextView tvTipsOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsOneIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips_three;
      TextView tvTipsThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsThree == null) {
        break missingId;
      }

      id = R.id.tv_tips_three_icon;
      IconfontTextView tvTipsThreeIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsThreeIcon == null) {
        break missingId;
      }

      id = R.id.tv_tips_two;
      TextView tvTipsTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwo == null) {
        break missingId;
      }

      id = R.id.tv_tips_two_icon;
      IconfontTextView tvTipsTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTwoIcon == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. The arguments must follow the constructor's
      // parameter order, because several share the type TextView or IconfontTextView, so a swap
      // would still compile but bind the wrong views.
      return new ActivityNewPwdInputBinding((ConstraintLayout) rootView, btnReset, etPassword,
          etPasswordAgain, tvTips, tvTipsOne, tvTipsOneIcon, tvTipsThree, tvTipsThreeIcon,
          tvTipsTwo, tvTipsTwoIcon);
    }
    // Only the first missing id is reported; views after it in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
