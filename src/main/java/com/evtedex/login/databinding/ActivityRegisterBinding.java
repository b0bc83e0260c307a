/*
 * Binds the activity_register layout to typed fields: a register button, an error view, a page
 * indicator, a recommend-code input, a show-recommend text, a top row and a pager. Both inflate
 * overloads hand the new root to bind, and callers with an existing root can call bind directly.
 * bind resolves each child in a fixed order and only then calls the private constructor, so a
 * returned binding never holds a null field. The ScrollView root is exposed both through getRoot
 * and as registerRootlayout, and these are the same object.
 */
package com.evtedex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.NoScrollViewPager;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.BbaestockViewPagerIndicator;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.commonlib.view.weight.ErrorView;
import com.evtedex.login.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AccountButton registerButton;

  @NonNull
  public final ErrorView registerError;

  @NonNull
  public final BbaestockViewPagerIndicator registerIndicator;

  @NonNull
  public final ClearEditText registerRecommendCode;

  /**
   * Holds the same ScrollView as rootView. bind sets it by casting the root, not by a child
   * lookup.
   */
  @NonNull
  public final ScrollView registerRootlayout;

  @NonNull
  public final TextView registerShowRecommend;

  @NonNull
  public final LinearLayout registerTopLn;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView, @NonNull AccountButton registerButton,
      @NonNull ErrorView registerError, @NonNull BbaestockViewPagerIndicator registerIndicator,
      @NonNull ClearEditText registerRecommendCode, @NonNull ScrollView registerRootlayout,
      @NonNull TextView registerShowRecommend, @NonNull LinearLayout registerTopLn,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.registerError = registerError;
    this.registerIndicator = registerIndicator;
    this.registerRecommendCode = registerRecommendCode;
    this.registerRootlayout = registerRootlayout;
    this.registerShowRecommend = registerShowRecommend;
    this.registerTopLn = registerTopLn;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays unattached.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent. parent only
    // supplies layout params here, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A caller that asks to attach must also pass a non-null parent, because addView is called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID that was not found.
    // That skips the constructor and falls through to the throw.
    missingId: {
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

      id = R.id.register_recommendCode;
      ClearEditText registerRecommendCode = ViewBindings.findChildViewById(rootView, id);
      if (registerRecommendCode == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root itself is taken by
      // cast. If the root is not a ScrollView, this throws ClassCastException, and only after the
      // four lookups above have succeeded.
      ScrollView registerRootlayout = (ScrollView) rootView;

      id = R.id.register_showRecommend;
      TextView registerShowRecommend = ViewBindings.findChildViewById(rootView, id);
      if (registerShowRecommend == null) {
        break missingId;
      }

      id = R.id.register_top_ln;
      LinearLayout registerTopLn = ViewBindings.findChildViewById(rootView, id);
      if (registerTopLn == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityRegisterBinding((ScrollView) rootView, registerButton, registerError,
          registerIndicator, registerRecommendCode, registerRootlayout, registerShowRecommend,
          registerTopLn, viewPager);
    }
    // Example: if every view before register_top_ln was found but that one was not, id equals
    // R.id.register_top_ln here, and the message ends with its qualified name, ending in
    // id/register_top_ln.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
