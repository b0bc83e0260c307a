/*
 * Gives typed access to the views of the part_fragment_my_assets_title layout, so callers need no
 * lookups of their own. Both inflate overloads build the view tree and then hand it to bind. bind
 * looks up each required child by id in a fixed order. It either returns a binding with all ten
 * view fields set, or throws an exception naming the first id it could not find. The root must be
 * a ConstraintLayout, because bind casts it. Every public field is final and set once in the
 * private constructor, so one binding always refers to one view tree.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.NumberTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class PartFragmentMyAssetsTitleBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind, after the cast; it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupTop;

  @NonNull
  public final TextView helpTitleAssets;

  @NonNull
  public final TextView iconEye;

  @NonNull
  public final TextView labelLeft;

  @NonNull
  public final TextView labelRight;

  @NonNull
  public final CardView layoutItem;

  @NonNull
  public final View splitVertical;

  /**
   * Typed as NumberTextView. If the layout declares another class under text_assets, the
   * assignment in bind fails with a ClassCastException instead of taking the null branch.
   */
  @NonNull
  public final NumberTextView textAssets;

  @NonNull
  public final AppCompatTextView textFloatingProfitAndLoss;

  @NonNull
  public final AppCompatTextView textLeverageRatio;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private PartFragmentMyAssetsTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupTop, @NonNull TextView helpTitleAssets, @NonNull TextView iconEye,
      @NonNull TextView labelLeft, @NonNull TextView labelRight, @NonNull CardView layoutItem,
      @NonNull View splitVertical, @NonNull NumberTextView textAssets,
      @NonNull AppCompatTextView textFloatingProfitAndLoss,
      @NonNull AppCompatTextView textLeverageRatio) {
    this.rootView = rootView;
    this.groupTop = groupTop;
    this.helpTitleAssets = helpTitleAssets;
    this.iconEye = iconEye;
    this.labelLeft = labelLeft;
    this.labelRight = labelRight;
    this.layoutItem = layoutItem;
    this.splitVertical = splitVertical;
    this.textAssets = textAssets;
    this.textFloatingProfitAndLoss = textFloatingProfitAndLoss;
    this.textLeverageRatio = textLeverageRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartFragmentMyAssetsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartFragmentMyAssetsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when a parent is given. The parent then only supplies layout
    // params. Attaching by hand below keeps root as the layout's own root, since inflating with
    // attach true would return the parent instead.
    View root = inflater.inflate(R.layout.part_fragment_my_assets_title, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartFragmentMyAssetsTitleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    // Each step sets id before it searches. When a break leaves the block, id holds the id that
    // failed, and no later lookups run.
    missingId: {
      id = R.id.group_top;
      Group groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      id = R.id.help_title_assets;
      TextView helpTitleAssets = ViewBindings.findChildViewById(rootView, id);
      if (helpTitleAssets == null) {
        break missingId;
      }

      id = R.id.icon_eye;
      TextView iconEye = ViewBindings.findChildViewById(rootView, id);
      if (iconEye == null) {
        break missingId;
      }

      id = R.id.label_left;
      TextView labelLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.label_right;
      TextView labelRight = ViewBindings.findChildViewById(rootView, id);
      if (labelRight == null) {
        break missingId;
      }

      id = R.id.layout_item;
      CardView layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.split_vertical;
      View splitVertical = ViewBindings.findChildViewById(rootView, id);
      if (splitVertical == null) {
        break missingId;
      }

      id = R.id.text_assets;
      NumberTextView textAssets = ViewBindings.findChildViewById(rootView, id);
      if (textAssets == null) {
        break missingId;
      }

      id = R.id.text_floating_profit_and_loss;
      AppCompatTextView textFloatingProfitAndLoss = ViewBindings.findChildViewById(rootView, id);
      if (textFloatingProfitAndLoss == null) {
        break missingId;
      }

      id = R.id.text_leverage_ratio;
      AppCompatTextView textLeverageRatio = ViewBindings.findChildViewById(rootView, id);
      if (textLeverageRatio == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new PartFragmentMyAssetsTitleBinding((ConstraintLayout) rootView, groupTop,
          helpTitleAssets, iconEye, labelLeft, labelRight, layoutItem, splitVertical, textAssets,
          textFloatingProfitAndLoss, textLeverageRatio);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. For example, a
    // missing icon_eye yields a message ending in ":id/icon_eye".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
