/*
 * Binds one inflated item_position_portfolio layout to typed, non-null view references so callers
 * reach its children without repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each required child by id, casts the root to LinearLayout
 * and hands everything to the private constructor. bind can also be called directly on a tree
 * inflated elsewhere. The object only holds final references, so it stays tied to that one tree. A
 * missing child ends bind with a NullPointerException naming the id.
 */
package com.telbenex.useraccount.databinding;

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

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.IconfontTextView;

public final class ItemPositionPortfolioBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, exposed only through getRoot; outerView below refers
   * to this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View attentionLine;

  @NonNull
  public final LinearLayout contentLin;

  @NonNull
  public final TextView itemPositionsAmountTitle;

  @NonNull
  public final TextView itemPositionsAmountValue;

  @NonNull
  public final TextView itemPositionsCanuseTitle;

  @NonNull
  public final TextView itemPositionsCanuseValue;

  @NonNull
  public final TextView itemPositionsCostTitle;

  @NonNull
  public final TextView itemPositionsCostValue;

  @NonNull
  public final TextView itemPositionsMarketTitle;

  @NonNull
  public final TextView itemPositionsMarketValue;

  @NonNull
  public final IconfontTextView itemRightIcon;

  /**
   * Not found by id: bind assigns the root itself here, so this is always the instance getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout outerView;

  @NonNull
  public final TextView positionstatus;

  @NonNull
  public final RelativeLayout tittleRel;

  @NonNull
  public final TextView totalassetsSmartName;

  /**
   * Private, so instances only come from bind, which has checked every argument for null before
   * calling it.
   */
  private ItemPositionPortfolioBinding(@NonNull LinearLayout rootView, @NonNull View attentionLine,
      @NonNull LinearLayout contentLin, @NonNull TextView itemPositionsAmountTitle,
      @NonNull TextView itemPositionsAmountValue, @NonNull TextView itemPositionsCanuseTitle,
      @NonNull TextView itemPositionsCanuseValue, @NonNull TextView itemPositionsCostTitle,
      @NonNull TextView itemPositionsCostValue, @NonNull TextView itemPositionsMarketTitle,
      @NonNull TextView itemPositionsMarketValue, @NonNull IconfontTextView itemRightIcon,
      @NonNull LinearLayout outerView, @NonNull TextView positionstatus,
      @NonNull RelativeLayout tittleRel, @NonNull TextView totalassetsSmartName) {
    this.rootView = rootView;
    this.attentionLine = attentionLine;
    this.contentLin = contentLin;
    this.itemPositionsAmountTitle = itemPositionsAmountTitle;
    this.itemPositionsAmountValue = itemPositionsAmountValue;
    this.itemPositionsCanuseTitle = itemPositionsCanuseTitle;
    this.itemPositionsCanuseValue = itemPositionsCanuseValue;
    this.itemPositionsCostTitle = itemPositionsCostTitle;
    this.itemPositionsCostValue = itemPositionsCostValue;
    this.itemPositionsMarketTitle = itemPositionsMarketTitle;
    this.itemPositionsMarketValue = itemPositionsMarketValue;
    this.itemRightIcon = itemRightIcon;
    this.outerView = outerView;
    this.positionstatus = positionstatus;
    this.tittleRel = tittleRel;
    this.totalassetsSmartName = totalassetsSmartName;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast to use the root
   * as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout attributes are not resolved against any container, and it
   * is not attached anywhere.
   */
  @NonNull
  public static ItemPositionPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the new item; the parent is still passed so the root's layout
    // parameters are built for it.
    View root = inflater.inflate(R.layout.item_position_portfolio, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree carries the required ids, not only one produced by inflate here.
   */
  @NonNull
  public static ItemPositionPortfolioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // attention_line is typed as a plain View, so a descendant of any widget class satisfies it.
      id = R.id.attention_line;
      View attentionLine = ViewBindings.findChildViewById(rootView, id);
      if (attentionLine == null) {
        break missingId;
      }

      id = R.id.content_lin;
      // findChildViewById returns null when no descendant carries the id; a descendant of the
      // wrong class instead fails here with ClassCastException, because the generic result is cast
      // to the declared type.
      LinearLayout contentLin = ViewBindings.findChildViewById(rootView, id);
      if (contentLin == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_title;
      TextView itemPositionsAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_amount_value;
      TextView itemPositionsAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsAmountValue == null) {
        break missingId;
      }

      id = R.id.item_positions_canuse_title;
      TextView itemPositionsCanuseTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCanuseTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_canuse_value;
      TextView itemPositionsCanuseValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCanuseValue == null) {
        break missingId;
      }

      id = R.id.item_positions_cost_title;
      TextView itemPositionsCostTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_cost_value;
      TextView itemPositionsCostValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsCostValue == null) {
        break missingId;
      }

      id = R.id.item_positions_market_title;
      TextView itemPositionsMarketTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketTitle == null) {
        break missingId;
      }

      id = R.id.item_positions_market_value;
      TextView itemPositionsMarketValue = ViewBindings.findChildViewById(rootView, id);
      if (itemPositionsMarketValue == null) {
        break missingId;
      }

      id = R.id.item_right_icon;
      IconfontTextView itemRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRightIcon == null) {
        break missingId;
      }

      // The root is cast only after the earlier children were found, so a root that is not a
      // LinearLayout throws ClassCastException at this step rather than the missing-id error.
      LinearLayout outerView = (LinearLayout) rootView;

      id = R.id.positionstatus;
      TextView positionstatus = ViewBindings.findChildViewById(rootView, id);
      if (positionstatus == null) {
        break missingId;
      }

      id = R.id.tittle_rel;
      RelativeLayout tittleRel = ViewBindings.findChildViewById(rootView, id);
      if (tittleRel == null) {
        break missingId;
      }

      id = R.id.totalassets_smart_name;
      TextView totalassetsSmartName = ViewBindings.findChildViewById(rootView, id);
      if (totalassetsSmartName == null) {
        break missingId;
      }

      // Reached only when all fourteen id lookups succeeded; the first argument is cast again,
      // giving the same object as outerView.
      return new ItemPositionPortfolioBinding((LinearLayout) rootView, attentionLine, contentLin,
          itemPositionsAmountTitle, itemPositionsAmountValue, itemPositionsCanuseTitle,
          itemPositionsCanuseValue, itemPositionsCostTitle, itemPositionsCostValue,
          itemPositionsMarketTitle, itemPositionsMarketValue, itemRightIcon, outerView,
          positionstatus, tittleRel, totalassetsSmartName);
    }
    // id still holds the last value assigned, which is the first lookup that failed; if both
    // tittle_rel and totalassets_smart_name are absent, the lookups stop at tittle_rel and only
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the package:type/entry form, so the message ends with something like
    // <package>:id/tittle_rel.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
