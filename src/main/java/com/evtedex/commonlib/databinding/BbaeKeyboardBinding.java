/*
 * Binds the bbae_keyboard layout, a ConstraintLayout holding a confirm AccountButton, a
 * LinearLayout, two Guidelines, seven plain divider-style Views and twelve Buttons. The inflate
 * overloads create the tree from that layout and always finish in bind. bind resolves all 23
 * children by ID in one labeled block and passes them to the private constructor. Code that uses
 * the keypad reads the public fields after binding. It must not assume any child is optional,
 * because a single missing ID makes bind throw instead of returning a partial binding.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class BbaeKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * AccountButton is a custom widget from this library, so the layout must declare the view with
   * that exact class for the generic lookup result to assign without a ClassCastException.
   */
  @NonNull
  public final AccountButton btnConfirm;

  @NonNull
  public final LinearLayout flexHotkey;

  /**
   * Guidelines are bound like any other child, so the layout must give both of them IDs even
   * though they are only layout anchors.
   */
  @NonNull
  public final Guideline guideLineVEnd;

  @NonNull
  public final Guideline guideLineVStart;

  @NonNull
  public final View lineHFour;

  @NonNull
  public final View lineHOne;

  @NonNull
  public final View lineHThree;

  @NonNull
  public final View lineHTwo;

  @NonNull
  public final View lineTop;

  @NonNull
  public final View lineVEnd;

  @NonNull
  public final View lineVStart;

  /**
   * The twelve Button fields hold the keypad keys; each must exist under its own ID in the layout.
   */
  @NonNull
  public final Button numDelete;

  @NonNull
  public final Button numEight;

  @NonNull
  public final Button numFive;

  @NonNull
  public final Button numFour;

  @NonNull
  public final Button numNine;

  @NonNull
  public final Button numOne;

  @NonNull
  public final Button numPoint;

  @NonNull
  public final Button numSeven;

  @NonNull
  public final Button numSix;

  @NonNull
  public final Button numThree;

  @NonNull
  public final Button numTwo;

  @NonNull
  public final Button numZero;

  private BbaeKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountButton btnConfirm, @NonNull LinearLayout flexHotkey,
      @NonNull Guideline guideLineVEnd, @NonNull Guideline guideLineVStart,
      @NonNull View lineHFour, @NonNull View lineHOne, @NonNull View lineHThree,
      @NonNull View lineHTwo, @NonNull View lineTop, @NonNull View lineVEnd,
      @NonNull View lineVStart, @NonNull Button numDelete, @NonNull Button numEight,
      @NonNull Button numFive, @NonNull Button numFour, @NonNull Button numNine,
      @NonNull Button numOne, @NonNull Button numPoint, @NonNull Button numSeven,
      @NonNull Button numSix, @NonNull Button numThree, @NonNull Button numTwo,
      @NonNull Button numZero) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.flexHotkey = flexHotkey;
    this.guideLineVEnd = guideLineVEnd;
    this.guideLineVStart = guideLineVStart;
    this.lineHFour = lineHFour;
    this.lineHOne = lineHOne;
    this.lineHThree = lineHThree;
    this.lineHTwo = lineHTwo;
    this.lineTop = lineTop;
    this.lineVEnd = lineVEnd;
    this.lineVStart = lineVStart;
    this.numDelete = numDelete;
    this.numEight = numEight;
    this.numFive = numFive;
    this.numFour = numFour;
    this.numNine = numNine;
    this.numOne = numOne;
    this.numPoint = numPoint;
    this.numSeven = numSeven;
    this.numSix = numSix;
    this.numThree = numThree;
    this.numTwo = numTwo;
    this.numZero = numZero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbaeKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbaeKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the optional addView below does it, so parent has to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bbae_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbaeKeyboardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the ID
    // that failed. The checks follow the alphabetical order of the field names, and only the first
    // failure is reported. If numOne and numTwo are both missing, the message names numOne,
    // because that check comes first and stops the search.
    missingId: {
      id = R.id.btnConfirm;
      AccountButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.flex_hotkey;
      LinearLayout flexHotkey = ViewBindings.findChildViewById(rootView, id);
      if (flexHotkey == null) {
        break missingId;
      }

      // A Guideline is looked up through the same generic helper; its declared type here must
      // match the layout element, or the assignment fails at run time.
      id = R.id.guide_line_v_end;
      Guideline guideLineVEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVEnd == null) {
        break missingId;
      }

      id = R.id.guide_line_v_start;
      Guideline guideLineVStart = ViewBindings.findChildViewById(rootView, id);
      if (guideLineVStart == null) {
        break missingId;
      }

      id = R.id.line_h_four;
      View lineHFour = ViewBindings.findChildViewById(rootView, id);
      if (lineHFour == null) {
        break missingId;
      }

      id = R.id.line_h_one;
      View lineHOne = ViewBindings.findChildViewById(rootView, id);
      if (lineHOne == null) {
        break missingId;
      }

      id = R.id.line_h_three;
      View lineHThree = ViewBindings.findChildViewById(rootView, id);
      if (lineHThree == null) {
        break missingId;
      }

      id = R.id.line_h_two;
      View lineHTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineHTwo == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.line_v_end;
      View lineVEnd = ViewBindings.findChildViewById(rootView, id);
      if (lineVEnd == null) {
        break missingId;
      }

      id = R.id.line_v_start;
      View lineVStart = ViewBindings.findChildViewById(rootView, id);
      if (lineVStart == null) {
        break missingId;
      }

      // The key buttons are checked from numDelete through numZero in name order, not keypad
      // order, which decides which missing key appears in the exception.
      id = R.id.numDelete;
      Button numDelete = ViewBindings.findChildViewById(rootView, id);
      if (numDelete == null) {
        break missingId;
      }

      id = R.id.numEight;
      Button numEight = ViewBindings.findChildViewById(rootView, id);
      if (numEight == null) {
        break missingId;
      }

      id = R.id.numFive;
      Button numFive = ViewBindings.findChildViewById(rootView, id);
      if (numFive == null) {
        break missingId;
      }

      id = R.id.numFour;
      Button numFour = ViewBindings.findChildViewById(rootView, id);
      if (numFour == null) {
        break missingId;
      }

      id = R.id.numNine;
      Button numNine = ViewBindings.findChildViewById(rootView, id);
      if (numNine == null) {
        break missingId;
      }

      id = R.id.numOne;
      Button numOne = ViewBindings.findChildViewById(rootView, id);
      if (numOne == null) {
        break missingId;
      }

      id = R.id.numPoint;
      Button numPoint = ViewBindings.findChildViewById(rootView, id);
      if (numPoint == null) {
        break missingId;
      }

      id = R.id.numSeven;
      Button numSeven = ViewBindings.findChildViewById(rootView, id);
      if (numSeven == null) {
        break missingId;
      }

      id = R.id.numSix;
      Button numSix = ViewBindings.findChildViewById(rootView, id);
      if (numSix == null) {
        break missingId;
      }

      id = R.id.numThree;
      Button numThree = ViewBindings.findChildViewById(rootView, id);
      if (numThree == null) {
        break missingId;
      }

      id = R.id.numTwo;
      Button numTwo = ViewBindings.findChildViewById(rootView, id);
      if (numTwo == null) {
        break missingId;
      }

      id = R.id.numZero;
      Button numZero = ViewBindings.findChildViewById(rootView, id);
      if (numZero == null) {
        break missingId;
      }

      // The cast makes a ConstraintLayout root a requirement of this layout; a different root
      // class throws ClassCastException.
      return new BbaeKeyboardBinding((ConstraintLayout) rootView, btnConfirm, flexHotkey,
          guideLineVEnd, guideLineVStart, lineHFour, lineHOne, lineHThree, lineHTwo, lineTop,
          lineVEnd, lineVStart, numDelete, numEight, numFive, numFour, numNine, numOne, numPoint,
          numSeven, numSix, numThree, numTwo, numZero);
    }
    // The message is built from the resource name of the last ID tried, so it reads as
    // package:id/name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
