/*
 * Binds the activity_new_achtransfer layout, whose root is a KeyboardAutoDismissLayout, and holds
 * typed references to its required children: text views, edit fields, containers, an amount input
 * and a button. inflate builds the view tree and hands it to bind. bind looks up every child by id
 * in the order the fields are declared and returns a binding only when all are found. The first
 * missing id stops the search and is reported by resource name in a NullPointerException, so no
 * binding with null fields is created.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.layout.KeyboardAutoDismissLayout;
import com.evtedex.commonlib.view.openaccount.MultiLineHintEditText;
import com.evtedex.transfer.R;
import com.evtedex.view.input.RoundPriceInput;
import com.hjq.shape.view.ShapeButton;

/**
 * Every view field is final and set once in the private constructor, so instances come only from
 * bind, directly or through inflate.
 */
public final class ActivityNewAchtransferBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the cast in bind requires the inflated root to be a
   * KeyboardAutoDismissLayout.
   */
  @NonNull
  private final KeyboardAutoDismissLayout root;

  /**
   * Filled from R.id.ach_changeBank by the first lookup in bind, so a layout lacking this id fails
   * before any other child is checked.
   */
  @NonNull
  public final TextView achChangeBank;

  /**
   * Found under ach_in_bank; achOutBank below has the same type and is found under ach_out_bank,
   * and the two are looked up as separate ids.
   */
  @NonNull
  public final MultiLineHintEditText achInBank;

  @NonNull
  public final TextView achInChangeBank;

  @NonNull
  public final MultiLineHintEditText achOutBank;

  /**
   * Found under bbae_transfer_confirm_in_bank; the next field comes from
   * bbae_transfer_confirm_rl_out_bank, and each must be a RelativeLayout at that id.
   */
  @NonNull
  public final RelativeLayout bbaeTransferConfirmInBank;

  @NonNull
  public final RelativeLayout bbaeTransferConfirmRlOutBank;

  @NonNull
  public final RoundPriceInput inputAmount;

  /**
   * This and the next two LinearLayout containers have ids sharing prefixes with the title and
   * value TextViews further down, but each container and each text is a separate required lookup.
   */
  @NonNull
  public final LinearLayout layoutAccountBalance;

  @NonNull
  public final LinearLayout layoutAchMaxIncomingAmount;

  @NonNull
  public final LinearLayout layoutDailyInAmount;

  /**
   * Because lookups follow field order, ln_content_three is checked before ln_content_two, so a
   * layout missing both reports ln_content_three.
   */
  @NonNull
  public final LinearLayout lnContentOne;

  @NonNull
  public final LinearLayout lnContentThree;

  @NonNull
  public final LinearLayout lnContentTwo;

  @NonNull
  public final ShapeButton nextButton;

  /**
   * Unlike the root, rel is a LinearLayout child found by R.id.rel, so a view with that id must
   * exist under the root.
   */
  @NonNull
  public final LinearLayout rel;

  /**
   * Field names mirror their ids as written: tv_name_tree binds tvNameTree, and tv_value_three
   * binds tvValueThree.
   */
  @NonNull
  public final TextView tvNameOne;

  @NonNull
  public final TextView tvNameTree;

  @NonNull
  public final TextView tvNameTwo;

  /**
   * tv_name_two_icon is its own required TextView, checked right after tv_name_two.
   */
  @NonNull
  public final TextView tvNameTwoIcon;

  @NonNull
  public final TextView tvValueOne;

  @NonNull
  public final TextView tvValueThree;

  @NonNull
  public final TextView tvValueTwo;

  /**
   * Title and value pairs for three amounts; all six TextViews are looked up last, so any of them
   * missing is reported only after every earlier lookup succeeds.
   */
  @NonNull
  public final TextView txtAccountBalanceTitle;

  @NonNull
  public final TextView txtAccountBalanceValue;

  @NonNull
  public final TextView txtAchMaxIncomingAmountTitle;

  @NonNull
  public final TextView txtAchMaxIncomingAmountValue;

  @NonNull
  public final TextView txtDailyInAmountTitle;

  @NonNull
  public final TextView txtDailyInAmountValue;

  /**
   * Private and called only from bind after every lookup succeeded; it stores the given references
   * as they are.
   */
  private ActivityNewAchtransferBinding(@NonNull KeyboardAutoDismissLayout root,
      @NonNull TextView achChangeBank, @NonNull MultiLineHintEditText achInBank,
      @NonNull TextView achInChangeBank, @NonNull MultiLineHintEditText achOutBank,
      @NonNull RelativeLayout bbaeTransferConfirmInBank,
      @NonNull RelativeLayout bbaeTransferConfirmRlOutBank,
      @NonNull RoundPriceInput inputAmount, @NonNull LinearLayout layoutAccountBalance,
      @NonNull LinearLayout layoutAchMaxIncomingAmount,
      @NonNull LinearLayout layoutDailyInAmount, @NonNull LinearLayout lnContentOne,
      @NonNull LinearLayout lnContentThree, @NonNull LinearLayout lnContentTwo,
      @NonNull ShapeButton nextButton, @NonNull LinearLayout rel, @NonNull TextView tvNameOne,
      @NonNull TextView tvNameTree, @NonNull TextView tvNameTwo, @NonNull TextView tvNameTwoIcon,
      @NonNull TextView tvValueOne, @NonNull TextView tvValueThree, @NonNull TextView tvValueTwo,
      @NonNull TextView txtAccountBalanceTitle, @NonNull TextView txtAccountBalanceValue,
      @NonNull TextView txtAchMaxIncomingAmountTitle,
      @NonNull TextView txtAchMaxIncomingAmountValue,
      @NonNull TextView txtDailyInAmountTitle, @NonNull TextView txtDailyInAmountValue) {
    this.root = root;
    this.achChangeBank = achChangeBank;
    this.achInBank = achInBank;
    this.achInChangeBank = achInChangeBank;
    this.achOutBank = achOutBank;
    this.bbaeTransferConfirmInBank = bbaeTransferConfirmInBank;
    this.bbaeTransferConfirmRlOutBank = bbaeTransferConfirmRlOutBank;
    this.inputAmount = inputAmount;
    this.layoutAccountBalance = layoutAccountBalance;
    this.layoutAchMaxIncomingAmount = layoutAchMaxIncomingAmount;
    this.layoutDailyInAmount = layoutDailyInAmount;
    this.lnContentOne = lnContentOne;
    this.lnContentThree = lnContentThree;
    this.lnContentTwo = lnContentTwo;
    this.nextButton = nextButton;
    this.rel = rel;
    this.tvNameOne = tvNameOne;
    this.tvNameTree = tvNameTree;
    this.tvNameTwo = tvNameTwo;
    this.tvNameTwoIcon = tvNameTwoIcon;
    this.tvValueOne = tvValueOne;
    this.tvValueThree = tvValueThree;
    this.tvValueTwo = tvValueTwo;
    this.txtAccountBalanceTitle = txtAccountBalanceTitle;
    this.txtAccountBalanceValue = txtAccountBalanceValue;
    this.txtAchMaxIncomingAmountTitle = txtAchMaxIncomingAmountTitle;
    this.txtAchMaxIncomingAmountValue = txtAchMaxIncomingAmountValue;
    this.txtDailyInAmountTitle = txtDailyInAmountTitle;
    this.txtDailyInAmountValue = txtDailyInAmountValue;
  }

  /**
   * Overrides ViewBinding.getRoot() with the narrower KeyboardAutoDismissLayout return type, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public KeyboardAutoDismissLayout getRoot() {
    return root;
  }

  /**
   * Delegates with a null parent and no attach, so the root is inflated without parent layout
   * params.
   */
  @NonNull
  public static ActivityNewAchtransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewAchtransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_achtransfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewAchtransferBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each failed check breaks to the code after this block with id still naming the failed
    // lookup; reaching the return inside means none failed.
    missingId: {
      id = R.id.ach_changeBank;
      TextView achChangeBank = ViewBindings.findChildViewById(rootView, id);
      if (achChangeBank == null) {
        break missingId;
      }

      id = R.id.ach_in_bank;
      MultiLineHintEditText achInBank = ViewBindings.findChildViewById(rootView, id);
      if (achInBank == null) {
        break missingId;
      }

      id = R.id.ach_in_changeBank;
      TextView achInChangeBank = ViewBindings.findChildViewById(rootView, id);
      if (achInChangeBank == null) {
        break missingId;
      }

      id = R.id.ach_out_bank;
      MultiLineHintEditText achOutBank = ViewBindings.findChildViewById(rootView, id);
      if (achOutBank == null) {
        break missingId;
      }

      id = R.id.bbae_transfer_confirm_in_bank;
      RelativeLayout bbaeTransferConfirmInBank = ViewBindings.findChildViewById(rootView, id);
      if (bbaeTransferConfirmInBank == null) {
        break missingId;
      }

      id = R.id.bbae_transfer_confirm_rl_out_bank;
      RelativeLayout bbaeTransferConfirmRlOutBank = ViewBindings.findChildViewById(rootView, id);
      if (bbaeTransferConfirmRlOutBank == null) {
        break missingId;
      }

      id = R.id.input_amount;
      // findChildViewById is generic, so a view of another type at input_amount fails with
      // ClassCastException on this assignment rather than returning null.
      RoundPriceInput inputAmount = ViewBindings.findChildViewById(rootView, id);
      if (inputAmount == null) {
        break missingId;
      }

      id = R.id.layout_account_balance;
      LinearLayout layoutAccountBalance = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountBalance == null) {
        break missingId;
      }

      id = R.id.layout_ach_max_incoming_amount;
      LinearLayout layoutAchMaxIncomingAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAchMaxIncomingAmount == null) {
        break missingId;
      }

      id = R.id.layout_daily_in_amount;
      LinearLayout layoutDailyInAmount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDailyInAmount == null) {
        break missingId;
      }

      id = R.id.ln_content_one;
      LinearLayout lnContentOne = ViewBindings.findChildViewById(rootView, id);
      if (lnContentOne == null) {
        break missingId;
      }

      id = R.id.ln_content_three;
      LinearLayout lnContentThree = ViewBindings.findChildViewById(rootView, id);
      if (lnContentThree == null) {
        break missingId;
      }

      id = R.id.ln_content_two;
      LinearLayout lnContentTwo = ViewBindings.findChildViewById(rootView, id);
      if (lnContentTwo == null) {
        break missingId;
      }

      id = R.id.next_button;
      ShapeButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Searched among the root's children like the others, not taken from the root, so a root
      // that merely has id rel does not satisfy it.
      id = R.id.rel;
      LinearLayout rel = ViewBindings.findChildViewById(rootView, id);
      if (rel == null) {
        break missingId;
      }

      id = R.id.tv_name_one;
      TextView tvNameOne = ViewBindings.findChildViewById(rootView, id);
      if (tvNameOne == null) {
        break missingId;
      }

      id = R.id.tv_name_tree;
      TextView tvNameTree = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTree == null) {
        break missingId;
      }

      id = R.id.tv_name_two;
      TextView tvNameTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTwo == null) {
        break missingId;
      }

      id = R.id.tv_name_two_icon;
      TextView tvNameTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTwoIcon == null) {
        break missingId;
      }

      id = R.id.tv_value_one;
      TextView tvValueOne = ViewBindings.findChildViewById(rootView, id);
      if (tvValueOne == null) {
        break missingId;
      }

      id = R.id.tv_value_three;
      TextView tvValueThree = ViewBindings.findChildViewById(rootView, id);
      if (tvValueThree == null) {
        break missingId;
      }

      id = R.id.tv_value_two;
      TextView tvValueTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvValueTwo == null) {
        break missingId;
      }

      id = R.id.txt_account_balance_title;
      TextView txtAccountBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountBalanceTitle == null) {
        break missingId;
      }

      id = R.id.txt_account_balance_value;
      TextView txtAccountBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountBalanceValue == null) {
        break missingId;
      }

      id = R.id.txt_ach_max_incoming_amount_title;
      TextView txtAchMaxIncomingAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAchMaxIncomingAmountTitle == null) {
        break missingId;
      }

      id = R.id.txt_ach_max_incoming_amount_value;
      TextView txtAchMaxIncomingAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAchMaxIncomingAmountValue == null) {
        break missingId;
      }

      id = R.id.txt_daily_in_amount_title;
      TextView txtDailyInAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyInAmountTitle == null) {
        break missingId;
      }

      id = R.id.txt_daily_in_amount_value;
      TextView txtDailyInAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDailyInAmountValue == null) {
        break missingId;
      }

      // Every argument was null-checked above, and the root cast is the one remaining point where
      // a wrong layout type can still fail.
      return new ActivityNewAchtransferBinding((KeyboardAutoDismissLayout) rootView, achChangeBank,
          achInBank, achInChangeBank, achOutBank, bbaeTransferConfirmInBank,
          bbaeTransferConfirmRlOutBank, inputAmount, layoutAccountBalance,
          layoutAchMaxIncomingAmount, layoutDailyInAmount, lnContentOne, lnContentThree,
          lnContentTwo, nextButton, rel, tvNameOne, tvNameTree, tvNameTwo, tvNameTwoIcon,
          tvValueOne, tvValueThree, tvValueTwo, txtAccountBalanceTitle, txtAccountBalanceValue,
          txtAchMaxIncomingAmountTitle, txtAchMaxIncomingAmountValue, txtDailyInAmountTitle,
          txtDailyInAmountValue);
    }
    // For example, if txt_daily_in_amount_value alone is absent, every earlier lookup passes, id
    // stays R.id.txt_daily_in_amount_value, and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
