/*
 * Wraps the view_input_tile layout, a ConstraintLayout holding an input field, title, tip, error
 * and tail slots, and an included phone-code section. inflate creates the view tree and hands it
 * to bind, which checks twenty-one ids in a fixed order under the root and throws naming the first
 * one absent. The included section is not stored as a view: bind wraps it at once in its own
 * LayoutPhoneCodeBinding, so its inner views are reached through that nested binding. Every field
 * is final and set only in the private constructor, holding references captured at bind time.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class ViewInputTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper whose position follows the views it references; it is required here
   * like any visible child.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final TextView btnTips;

  @NonNull
  public final EditText etClearFocus;

  @NonNull
  public final ImageView imgInputEnd;

  /**
   * Holds the nested binding built from the included view, not the included view itself.
   */
  @NonNull
  public final LayoutPhoneCodeBinding includePhoneCode;

  @NonNull
  public final FrameLayout layBottom;

  @NonNull
  public final FrameLayout layCenter;

  @NonNull
  public final FrameLayout layInputBottomError;

  @NonNull
  public final FrameLayout layInputBottomErrorContainer;

  @NonNull
  public final FrameLayout layInputTop;

  @NonNull
  public final FrameLayout layPrefix;

  @NonNull
  public final FrameLayout layTail;

  @NonNull
  public final FrameLayout layTitle;

  /**
   * lineError, viewClickAgent and viewInputUnderline are typed as plain View, so anything beyond
   * View methods needs a cast by the caller.
   */
  @NonNull
  public final View lineError;

  @NonNull
  public final TextView txtInputError;

  @NonNull
  public final AppCompatTextView txtInputTip;

  @NonNull
  public final TextView txtTips;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewClickAgent;

  @NonNull
  public final EditText viewInput;

  @NonNull
  public final View viewInputUnderline;

  private ViewInputTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull TextView btnTips, @NonNull EditText etClearFocus,
      @NonNull ImageView imgInputEnd, @NonNull LayoutPhoneCodeBinding includePhoneCode,
      @NonNull FrameLayout layBottom, @NonNull FrameLayout layCenter,
      @NonNull FrameLayout layInputBottomError,
      @NonNull FrameLayout layInputBottomErrorContainer, @NonNull FrameLayout layInputTop,
      @NonNull FrameLayout layPrefix, @NonNull FrameLayout layTail, @NonNull FrameLayout layTitle,
      @NonNull View lineError, @NonNull TextView txtInputError,
      @NonNull AppCompatTextView txtInputTip, @NonNull TextView txtTips, @NonNull TextView txtTitle,
      @NonNull View viewClickAgent, @NonNull EditText viewInput, @NonNull View viewInputUnderline) {
    // Only bind calls this, after every lookup has succeeded, so no field is ever null.
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.btnTips = btnTips;
    this.etClearFocus = etClearFocus;
    this.imgInputEnd = imgInputEnd;
    this.includePhoneCode = includePhoneCode;
    this.layBottom = layBottom;
    this.layCenter = layCenter;
    this.layInputBottomError = layInputBottomError;
    this.layInputBottomErrorContainer = layInputBottomErrorContainer;
    this.layInputTop = layInputTop;
    this.layPrefix = layPrefix;
    this.layTail = layTail;
    this.layTitle = layTitle;
    this.lineError = lineError;
    this.txtInputError = txtInputError;
    this.txtInputTip = txtInputTip;
    this.txtTips = txtTips;
    this.txtTitle = txtTitle;
    this.viewClickAgent = viewClickAgent;
    this.viewInput = viewInput;
    this.viewInputUnderline = viewInputUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root given to bind; the cast in bind guarantees this type.
    return rootView;
  }

  @NonNull
  public static ViewInputTileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the ConstraintLayout root's layout_ attributes are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; the root is attached by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_input_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputTileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_barrier;
      // findChildViewById returns a generic type, so a view whose class does not match the
      // declared local type fails with ClassCastException on the assignment rather than yielding
      // null.
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.btn_tips;
      TextView btnTips = ViewBindings.findChildViewById(rootView, id);
      if (btnTips == null) {
        break missingId;
      }

      id = R.id.et_clear_focus;
      EditText etClearFocus = ViewBindings.findChildViewById(rootView, id);
      if (etClearFocus == null) {
        break missingId;
      }

      id = R.id.img_input_end;
      ImageView imgInputEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgInputEnd == null) {
        break missingId;
      }

      id = R.id.include_phone_code;
      View includePhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (includePhoneCode == null) {
        break missingId;
      }
      // The nested bind runs before lay_bottom and the later ids are checked, so a failure inside
      // it surfaces first even if outer views are also missing.
      LayoutPhoneCodeBinding binding_includePhoneCode = LayoutPhoneCodeBinding.bind(includePhoneCode);

      id = R.id.lay_bottom;
      FrameLayout layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }

      id = R.id.lay_center;
      FrameLayout layCenter = ViewBindings.findChildViewById(rootView, id);
      if (layCenter == null) {
        break missingId;
      }

      id = R.id.lay_input_bottom_error;
      FrameLayout layInputBottomError = ViewBindings.findChildViewById(rootView, id);
      if (layInputBottomError == null) {
        break missingId;
      }

      id = R.id.lay_input_bottom_error_container;
      FrameLayout layInputBottomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (layInputBottomErrorContainer == null) {
        break missingId;
      }

      id = R.id.lay_input_top;
      FrameLayout layInputTop = ViewBindings.findChildViewById(rootView, id);
      if (layInputTop == null) {
        break missingId;
      }

      id = R.id.lay_prefix;
      FrameLayout layPrefix = ViewBindings.findChildViewById(rootView, id);
      if (layPrefix == null) {
        break missingId;
      }

      id = R.id.lay_tail;
      FrameLayout layTail = ViewBindings.findChildViewById(rootView, id);
      if (layTail == null) {
        break missingId;
      }

      id = R.id.lay_title;
      FrameLayout layTitle = ViewBindings.findChildViewById(rootView, id);
      if (layTitle == null) {
        break missingId;
      }

      id = R.id.line_error;
      View lineError = ViewBindings.findChildViewById(rootView, id);
      if (lineError == null) {
        break missingId;
      }

      id = R.id.txt_input_error;
      TextView txtInputError = ViewBindings.findChildViewById(rootView, id);
      if (txtInputError == null) {
        break missingId;
      }

      id = R.id.txt_input_tip;
      // The assignment to AppCompatTextView means the view with this id must be that class or a
      // subclass; a plain TextView there throws ClassCastException.
      AppCompatTextView txtInputTip = ViewBindings.findChildViewById(rootView, id);
      if (txtInputTip == null) {
        break missingId;
      }

      id = R.id.txt_tips;
      TextView txtTips = ViewBindings.findChildViewById(rootView, id);
      if (txtTips == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_click_agent;
      View viewClickAgent = ViewBindings.findChildViewById(rootView, id);
      if (viewClickAgent == null) {
        break missingId;
      }

      id = R.id.view_input;
      EditText viewInput = ViewBindings.findChildViewById(rootView, id);
      if (viewInput == null) {
        break missingId;
      }

      id = R.id.view_input_underline;
      View viewInputUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewInputUnderline == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; most are FrameLayout, so
      // swapping two of them would still compile but mislabel the slots.
      return new ViewInputTileBinding((ConstraintLayout) rootView, bottomBarrier, btnTips,
          etClearFocus, imgInputEnd, binding_includePhoneCode, layBottom, layCenter,
          layInputBottomError, layInputBottomErrorContainer, layInputTop, layPrefix, layTail,
          layTitle, lineError, txtInputError, txtInputTip, txtTips, txtTitle, viewClickAgent,
          viewInput, viewInputUnderline);
    }
    // Reached only through a break, with id holding the last id tried; for example, if lay_tail is
    // absent this names lay_tail even when view_input is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
