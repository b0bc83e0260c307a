/*
 * Binds the views of the alp_lock_pattern_activity layout to typed final fields, so callers reach
 * each child without repeated lookups. Callers either use an inflate overload, which inflates the
 * layout and passes its root to bind, or call bind directly on a view tree they already hold. bind
 * looks up fifteen children by ID in a fixed order. It builds the binding only when every one is
 * found; otherwise it throws, naming the first missing ID. The object holds nothing beyond these
 * references and never reassigns them.
 */
package group.pals.android.lib.ui.lockpattern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.evtedex.view.text.LimitSizeTextView;

import group.pals.android.lib.ui.lockpattern.R;
import group.pals.android.lib.ui.lockpattern.widget.PinLockDotIndicator;

public final class AlpLockPatternActivityBinding implements ViewBinding {
  /**
   * The layout's root, which bind casts to LinearLayout. Unlike the children it is private and
   * reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is set once in the constructor from a lookup that bind has already
   * checked for null, which is what makes the NonNull marks hold.
   */
  @NonNull
  public final LimitSizeTextView alpButtonCancel;

  @NonNull
  public final LimitSizeTextView alpButtonCenter;

  @NonNull
  public final LimitSizeTextView alpButtonConfirm;

  @NonNull
  public final LimitSizeTextView alpTextviewInfo;

  @NonNull
  public final LimitSizeTextView alpTextviewTitle;

  @NonNull
  public final BbaeTitleBar alpTitleBar;

  @NonNull
  public final ConstraintLayout alpViewgroupFooter;

  @NonNull
  public final ImageView fingerprintViewIcon;

  @NonNull
  public final LinearLayout layoutLockContainer;

  @NonNull
  public final PinLockDotIndicator pinIndicatorDots;

  @NonNull
  public final LimitSizeTextView securityBiometricChangeGestureBt;

  @NonNull
  public final LinearLayout securityBiometricContent;

  @NonNull
  public final LimitSizeTextView securityBiometricOutBt;

  @NonNull
  public final LinearLayout securityGestureContent;

  @NonNull
  public final LimitSizeTextView txtDescription;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found. The
   * constructor itself only stores the references and does no checks.
   */
  private AlpLockPatternActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LimitSizeTextView alpButtonCancel, @NonNull LimitSizeTextView alpButtonCenter,
      @NonNull LimitSizeTextView alpButtonConfirm, @NonNull LimitSizeTextView alpTextviewInfo,
      @NonNull LimitSizeTextView alpTextviewTitle, @NonNull BbaeTitleBar alpTitleBar,
      @NonNull ConstraintLayout alpViewgroupFooter, @NonNull ImageView fingerprintViewIcon,
      @NonNull LinearLayout layoutLockContainer, @NonNull PinLockDotIndicator pinIndicatorDots,
      @NonNull LimitSizeTextView securityBiometricChangeGestureBt,
      @NonNull LinearLayout securityBiometricContent,
      @NonNull LimitSizeTextView securityBiometricOutBt,
      @NonNull LinearLayout securityGestureContent, @NonNull LimitSizeTextView txtDescription) {
    this.rootView = rootView;
    this.alpButtonCancel = alpButtonCancel;
    this.alpButtonCenter = alpButtonCenter;
    this.alpButtonConfirm = alpButtonConfirm;
    this.alpTextviewInfo = alpTextviewInfo;
    this.alpTextviewTitle = alpTextviewTitle;
    this.alpTitleBar = alpTitleBar;
    this.alpViewgroupFooter = alpViewgroupFooter;
    this.fingerprintViewIcon = fingerprintViewIcon;
    this.layoutLockContainer = layoutLockContainer;
    this.pinIndicatorDots = pinIndicatorDots;
    this.securityBiometricChangeGestureBt = securityBiometricChangeGestureBt;
    this.securityBiometricContent = securityBiometricContent;
    this.securityBiometricOutBt = securityBiometricOutBt;
    this.securityGestureContent = securityGestureContent;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. The root gets no layout params from a parent and is
   * attached nowhere.
   */
  @NonNull
  public static AlpLockPatternActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlpLockPatternActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching. inflate therefore returns the layout's
    // own root rather than parent, while parent, when given, still supplies its layout params. The
    // view is added by hand below when asked.
    View root = inflater.inflate(R.layout.alp_lock_pattern_activity, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlpLockPatternActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, starting with alp_button_cancel. If several views are
      // missing, only the first one reached is reported.
      id = R.id.alp_button_cancel;
      LimitSizeTextView alpButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (alpButtonCancel == null) {
        break missingId;
      }

      id = R.id.alp_button_center;
      LimitSizeTextView alpButtonCenter = ViewBindings.findChildViewById(rootView, id);
      if (alpButtonCenter == null) {
        break missingId;
      }

      id = R.id.alp_button_confirm;
      LimitSizeTextView alpButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (alpButtonConfirm == null) {
        break missingId;
      }

      id = R.id.alp_textview_info;
      LimitSizeTextView alpTextviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (alpTextviewInfo == null) {
        break missingId;
      }

      id = R.id.alp_textview_title;
      LimitSizeTextView alpTextviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (alpTextviewTitle == null) {
        break missingId;
      }

      id = R.id.alp_title_bar;
      BbaeTitleBar alpTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (alpTitleBar == null) {
        break missingId;
      }

      id = R.id.alp_viewgroup_footer;
      ConstraintLayout alpViewgroupFooter = ViewBindings.findChildViewById(rootView, id);
      if (alpViewgroupFooter == null) {
        break missingId;
      }

      id = R.id.fingerprint_view_icon;
      ImageView fingerprintViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintViewIcon == null) {
        break missingId;
      }

      id = R.id.layout_lock_container;
      LinearLayout layoutLockContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLockContainer == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast happens at this assignment. A view with this ID
      // that is not a PinLockDotIndicator throws ClassCastException rather than the missing-view
      // error.
      id = R.id.pin_indicator_dots;
      PinLockDotIndicator pinIndicatorDots = ViewBindings.findChildViewById(rootView, id);
      if (pinIndicatorDots == null) {
        break missingId;
      }

      id = R.id.security_biometric_change_gesture_bt;
      LimitSizeTextView securityBiometricChangeGestureBt = ViewBindings.findChildViewById(rootView, id);
      if (securityBiometricChangeGestureBt == null) {
        break missingId;
      }

      id = R.id.security_biometric_content;
      LinearLayout securityBiometricContent = ViewBindings.findChildViewById(rootView, id);
      if (securityBiometricContent == null) {
        break missingId;
      }

      id = R.id.security_biometric_out_bt;
      LimitSizeTextView securityBiometricOutBt = ViewBindings.findChildViewById(rootView, id);
      if (securityBiometricOutBt == null) {
        break missingId;
      }

      id = R.id.security_gesture_content;
      LinearLayout securityGestureContent = ViewBindings.findChildViewById(rootView, id);
      if (securityGestureContent == null) {
        break missingId;
      }

      // Last lookup; only when it also succeeds does control reach the constructor call instead of
      // the error path.
      id = R.id.txt_description;
      LimitSizeTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root whose children all
      // match would throw ClassCastException here, after all lookups succeed.
      return new AlpLockPatternActivityBinding((LinearLayout) rootView, alpButtonCancel,
          alpButtonCenter, alpButtonConfirm, alpTextviewInfo, alpTextviewTitle, alpTitleBar,
          alpViewgroupFooter, fingerprintViewIcon, layoutLockContainer, pinIndicatorDots,
          securityBiometricChangeGestureBt, securityBiometricContent, securityBiometricOutBt,
          securityGestureContent, txtDescription);
    }
    // Reached only by a break. getResourceName turns the numeric ID held in id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that handles a bad layout must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
