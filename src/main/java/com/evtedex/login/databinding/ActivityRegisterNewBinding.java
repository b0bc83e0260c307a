/*
 * Binds the activity_register_new layout to typed fields: an invitation-code input tile, the
 * register button, a segmented control, a bind-exists text and a wrap-content pager. The
 * ScrollView root is reachable both through getRoot and as registerRootlayout. Both inflate
 * overloads end in bind, which checks each child in turn before calling the private constructor,
 * so a binding exists only when all five children were found.
 */
package com.evtedex.login.databinding;

import a.bbae.weight.custom.WrapContentViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.login.R;
import com.evtedex.newstyle.weight.custom.SegmentedControl;

public final class ActivityRegisterNewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MagicInputTile editInvitationCode;

  @NonNull
  public final AccountButton registerButton;

  @NonNull
  public final ScrollView registerRootlayout;

  @NonNull
  public final SegmentedControl segmentedControl;

  @NonNull
  public final TextView tvBindExists;

  @NonNull
  public final WrapContentViewPager viewPager;

  /**
   * Reached only from bind, after every view argument has been checked for null.
   */
  private ActivityRegisterNewBinding(@NonNull ScrollView rootView,
      @NonNull MagicInputTile editInvitationCode, @NonNull AccountButton registerButton,
      @NonNull ScrollView registerRootlayout, @NonNull SegmentedControl segmentedControl,
      @NonNull TextView tvBindExists, @NonNull WrapContentViewPager viewPager) {
    this.rootView = rootView;
    this.editInvitationCode = editInvitationCode;
    this.registerButton = registerButton;
    this.registerRootlayout = registerRootlayout;
    this.segmentedControl = segmentedControl;
    this.tvBindExists = tvBindExists;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the return value; parent, if given, only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.activity_register_new, parent, false);
    // attachToParent true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterNewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break leaves id holding the lookup that returned null and jumps to the throw, so the
    // constructor runs only when no break happened.
    missingId: {
      id = R.id.edit_invitation_code;
      MagicInputTile editInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (editInvitationCode == null) {
        break missingId;
      }

      id = R.id.register_button;
      AccountButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The root is not among its own children for findChildViewById, so it is taken by cast. A
      // root that is not a ScrollView raises ClassCastException after the two lookups above.
      ScrollView registerRootlayout = (ScrollView) rootView;

      id = R.id.segmented_control;
      SegmentedControl segmentedControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      id = R.id.tv_bind_exists;
      TextView tvBindExists = ViewBindings.findChildViewById(rootView, id);
      if (tvBindExists == null) {
        break missingId;
      }

      id = R.id.viewPager;
      WrapContentViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityRegisterNewBinding((ScrollView) rootView, editInvitationCode,
          registerButton, registerRootlayout, segmentedControl, tvBindExists, viewPager);
    }
    // Example: with edit_invitation_code and register_button present but segmented_control absent,
    // id here is R.id.segmented_control, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
