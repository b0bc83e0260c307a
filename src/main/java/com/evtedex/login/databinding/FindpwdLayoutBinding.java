/*
 * Binds the findpwd_layout layout to typed fields for an AccountButton, an ErrorView, a
 * BbaestockViewPagerIndicator, a ViewPager and a FrameLayout under a ScrollView root. Both inflate
 * overloads lead to bind, which casts the root and then looks up the five children in field order,
 * throwing on the first that is absent. Once built, the binding keeps these references unchanged,
 * and getRoot returns the ScrollView.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;

public final class FindpwdLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The root ScrollView itself, identical to rootView, because the layout's root carries this id.
   */
  @NonNull
  public final ScrollView findpwdRootlayout;

  @NonNull
  public final AccountButton registerButton;

  @NonNull
  public final ErrorView registerError;

  @NonNull
  public final BbaestockViewPagerIndicator registerIndicator;

  /**
   * viewPager is a ViewPager while viewPager2 is a FrameLayout, and each is resolved by its own
   * id. A view of the wrong type under either id makes the typed assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout viewPager2;

  private FindpwdLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView findpwdRootlayout, @NonNull AccountButton registerButton,
      @NonNull ErrorView registerError, @NonNull BbaestockViewPagerIndicator registerIndicator,
      @NonNull ViewPager viewPager, @NonNull FrameLayout viewPager2) {
    this.rootView = rootView;
    this.findpwdRootlayout = findpwdRootlayout;
    this.registerButton = registerButton;
    this.registerError = registerError;
    this.registerIndicator = registerIndicator;
    this.viewPager = viewPager;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FindpwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindpwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so any parent only provides layout parameters; the
    // requested attach follows and dereferences parent.
    View root = inflater.inflate(R.layout.findpwd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindpwdLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before the lookups and throws ClassCastException for a non-ScrollView root.
      // id is still unassigned here, and every later break follows an assignment to it.
      ScrollView findpwdRootlayout = (ScrollView) rootView;

      id = R.id.register_button;
      AccountButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.register_error;
      ErrorView registerError = ViewBindings.findChildViewById(rootView, id);
      if (registerError == null) {
        break missingId;
      }

      id = R.id.register_indicator;
      BbaestockViewPagerIndicator registerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (registerIndicator == null) {
        break missingId;
      }

      // Reaching here means the button, error view and indicator were all found. If viewPager is
      // missing, id now holds viewPager and the message ends in its resource name, such as
      // <package>:id/viewPager.
      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      FrameLayout viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new FindpwdLayoutBinding((ScrollView) rootView, findpwdRootlayout, registerButton,
          registerError, registerIndicator, viewPager, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
