/*
 * Wraps the views of the dialog_fragment_account_status layout, whose root is a FrameLayout, in
 * one immutable object with eighteen typed child references. Control flows one way: inflate
 * creates the tree, bind checks and collects each child, and the private constructor stores them.
 * The other inflate overload simply defaults parent to null and attachToParent to false. Besides
 * platform views, the layout is expected to hold a ShapeButton, three DashView instances and an
 * androidx.legacy Space. bind requires each of these exact classes, or subclasses of them, under
 * its id.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.uikit.view.DashView;
import com.hjq.shape.view.ShapeButton;

public final class DialogFragmentAccountStatusBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to FrameLayout. getRoot returns it to be used as the
   * dialog content.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * Typed ShapeButton, so the view under btn_continue must be that library class or a subclass. A
   * plain Button there would fail the cast in bind.
   */
  @NonNull
  public final ShapeButton btnContinue;

  /**
   * The three connector fields are all DashView. They are looked up in the order 1_2, 2_3, 3_4.
   */
  @NonNull
  public final DashView connector12;

  @NonNull
  public final DashView connector23;

  @NonNull
  public final DashView connector34;

  /**
   * This is androidx.legacy.widget.Space, not android.widget.Space. A layout that declares the
   * platform Space under nav_safe_bottom would throw ClassCastException in bind.
   */
  @NonNull
  public final Space navSafeBottom;

  /**
   * The step indicators are held as plain View, so any view class fits them. Each step's subtitle
   * and title must be TextViews.
   */
  @NonNull
  public final View step1Indicator;

  @NonNull
  public final TextView step1Subtitle;

  @NonNull
  public final TextView step1Title;

  @NonNull
  public final View step2Indicator;

  @NonNull
  public final TextView step2Subtitle;

  @NonNull
  public final TextView step2Title;

  @NonNull
  public final View step3Indicator;

  @NonNull
  public final TextView step3Subtitle;

  @NonNull
  public final TextView step3Title;

  @NonNull
  public final View step4Indicator;

  @NonNull
  public final TextView step4Subtitle;

  @NonNull
  public final TextView step4Title;

  /**
   * Private, so the only way to get an instance is through bind, after every reference has been
   * checked for null.
   */
  private DialogFragmentAccountStatusBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnClose, @NonNull ShapeButton btnContinue, @NonNull DashView connector12,
      @NonNull DashView connector23, @NonNull DashView connector34, @NonNull Space navSafeBottom,
      @NonNull View step1Indicator, @NonNull TextView step1Subtitle, @NonNull TextView step1Title,
      @NonNull View step2Indicator, @NonNull TextView step2Subtitle, @NonNull TextView step2Title,
      @NonNull View step3Indicator, @NonNull TextView step3Subtitle, @NonNull TextView step3Title,
      @NonNull View step4Indicator, @NonNull TextView step4Subtitle, @NonNull TextView step4Title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.connector12 = connector12;
    this.connector23 = connector23;
    this.connector34 = connector34;
    this.navSafeBottom = navSafeBottom;
    this.step1Indicator = step1Indicator;
    this.step1Subtitle = step1Subtitle;
    this.step1Title = step1Title;
    this.step2Indicator = step2Indicator;
    this.step2Subtitle = step2Subtitle;
    this.step2Title = step2Title;
    this.step3Indicator = step3Indicator;
    this.step3Subtitle = step3Subtitle;
    this.step3Title = step3Title;
    this.step4Indicator = step4Indicator;
    this.step4Subtitle = step4Subtitle;
    this.step4Title = step4Title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAccountStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null or addView throws NullPointerException.
   * Whether or not it is attached, the result wraps the inflated root.
   */
  @NonNull
  public static DialogFragmentAccountStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hard-coded to false so that the returned View is the layout root and not the
    // parent. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_fragment_account_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the eighteen ids is resolved in a fixed order. Within a step, subtitle is checked
   * before title. Example: if only step3_title is absent, fourteen lookups succeed, the fifteenth
   * returns null, and the break carries that id to the error.
   */
  @NonNull
  public static DialogFragmentAccountStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The block label and the local String below share the name missingId. They live in different
    // Java namespaces and do not clash.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      ShapeButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.connector_1_2;
      DashView connector12 = ViewBindings.findChildViewById(rootView, id);
      if (connector12 == null) {
        break missingId;
      }

      id = R.id.connector_2_3;
      DashView connector23 = ViewBindings.findChildViewById(rootView, id);
      if (connector23 == null) {
        break missingId;
      }

      id = R.id.connector_3_4;
      DashView connector34 = ViewBindings.findChildViewById(rootView, id);
      if (connector34 == null) {
        break missingId;
      }

      id = R.id.nav_safe_bottom;
      Space navSafeBottom = ViewBindings.findChildViewById(rootView, id);
      if (navSafeBottom == null) {
        break missingId;
      }

      id = R.id.step1_indicator;
      View step1Indicator = ViewBindings.findChildViewById(rootView, id);
      if (step1Indicator == null) {
        break missingId;
      }

      id = R.id.step1_subtitle;
      TextView step1Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (step1Subtitle == null) {
        break missingId;
      }

      id = R.id.step1_title;
      TextView step1Title = ViewBindings.findChildViewById(rootView, id);
      if (step1Title == null) {
        break missingId;
      }

      id = R.id.step2_indicator;
      View step2Indicator = ViewBindings.findChildViewById(rootView, id);
      if (step2Indicator == null) {
        break missingId;
      }

      id = R.id.step2_subtitle;
      TextView step2Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (step2Subtitle == null) {
        break missingId;
      }

      id = R.id.step2_title;
      TextView step2Title = ViewBindings.findChildViewById(rootView, id);
      if (step2Title == null) {
        break missingId;
      }

      id = R.id.step3_indicator;
      View step3Indicator = ViewBindings.findChildViewById(rootView, id);
      if (step3Indicator == null) {
        break missingId;
      }

      id = R.id.step3_subtitle;
      TextView step3Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (step3Subtitle == null) {
        break missingId;
      }

      id = R.id.step3_title;
      TextView step3Title = ViewBindings.findChildViewById(rootView, id);
      if (step3Title == null) {
        break missingId;
      }

      id = R.id.step4_indicator;
      View step4Indicator = ViewBindings.findChildViewById(rootView, id);
      if (step4Indicator == null) {
        break missingId;
      }

      id = R.id.step4_subtitle;
      TextView step4Subtitle = ViewBindings.findChildViewById(rootView, id);
      if (step4Subtitle == null) {
        break missingId;
      }

      id = R.id.step4_title;
      TextView step4Title = ViewBindings.findChildViewById(rootView, id);
      if (step4Title == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded. The cast to FrameLayout happens here,
      // last.
      return new DialogFragmentAccountStatusBinding((FrameLayout) rootView, btnClose, btnContinue,
          connector12, connector23, connector34, navSafeBottom, step1Indicator, step1Subtitle,
          step1Title, step2Indicator, step2Subtitle, step2Title, step3Indicator, step3Subtitle,
          step3Title, step4Indicator, step4Subtitle, step4Title);
    }
    // Converts the failing numeric id into its resource name, so the exception names the view, for
    // example the step3_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
