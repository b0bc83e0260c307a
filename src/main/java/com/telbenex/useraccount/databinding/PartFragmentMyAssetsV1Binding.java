/*
 * Binds the seven required views of the part_fragment_my_assets_v1 layout to final fields.
 * Inflation and binding share a single path: each inflate overload builds the tree and then
 * delegates to bind. bind resolves children in declaration order and stops at the first one that
 * is absent, then reports that id in a NullPointerException. A binding returned by bind therefore
 * has no null field. Its root is cast to ConstraintLayout.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.CombinationText;
import a.bbae.weight.layout.LinearLayoutWithBorderRadius;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class PartFragmentMyAssetsV1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as the custom LinearLayoutWithBorderRadius, so the layout must use that class under
   * help_floating_profit_and_loss, or the assignment in bind fails with a cast error.
   */
  @NonNull
  public final LinearLayoutWithBorderRadius helpFloatingProfitAndLoss;

  @NonNull
  public final LinearLayoutWithBorderRadius helpLeverageRatio;

  @NonNull
  public final TextView helpTitleAssets;

  @NonNull
  public final TextView iconEye;

  /**
   * Typed as CombinationText here, so text_assets in this layout must be that class.
   */
  @NonNull
  public final CombinationText textAssets;

  @NonNull
  public final AppCompatTextView textFloatingProfitAndLoss;

  @NonNull
  public final AppCompatTextView textLeverageRatio;

  /**
   * Only bind calls this, after confirming that all seven child views exist.
   */
  private PartFragmentMyAssetsV1Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutWithBorderRadius helpFloatingProfitAndLoss,
      @NonNull LinearLayoutWithBorderRadius helpLeverageRatio, @NonNull TextView helpTitleAssets,
      @NonNull TextView iconEye, @NonNull CombinationText textAssets,
      @NonNull AppCompatTextView textFloatingProfitAndLoss,
      @NonNull AppCompatTextView textLeverageRatio) {
    this.rootView = rootView;
    this.helpFloatingProfitAndLoss = helpFloatingProfitAndLoss;
    this.helpLeverageRatio = helpLeverageRatio;
    this.helpTitleAssets = helpTitleAssets;
    this.iconEye = iconEye;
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
  public static PartFragmentMyAssetsV1Binding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartFragmentMyAssetsV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params. The attaching is done separately, so bind
    // always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.part_fragment_my_assets_v1, parent, false);
    // A true flag with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartFragmentMyAssetsV1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id.
    int id;
    // The id variable records the step in progress. After a break it names the view that was not
    // found. For example, if help_leverage_ratio is absent, the first lookup succeeds and the
    // second breaks with that id.
    missingId: {
      id = R.id.help_floating_profit_and_loss;
      LinearLayoutWithBorderRadius helpFloatingProfitAndLoss = ViewBindings.findChildViewById(rootView, id);
      if (helpFloatingProfitAndLoss == null) {
        break missingId;
      }

      id = R.id.help_leverage_ratio;
      LinearLayoutWithBorderRadius helpLeverageRatio = ViewBindings.findChildViewById(rootView, id);
      if (helpLeverageRatio == null) {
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

      id = R.id.text_assets;
      CombinationText textAssets = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast requires a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new PartFragmentMyAssetsV1Binding((ConstraintLayout) rootView,
          helpFloatingProfitAndLoss, helpLeverageRatio, helpTitleAssets, iconEye, textAssets,
          textFloatingProfitAndLoss, textLeverageRatio);
    }
    // Converts the numeric id into its package:id/entry name, so the error names the layout
    // element instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
