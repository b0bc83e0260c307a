/*
 * Binds the tile_round_input layout, a ConstraintLayout root with nine required children, to final
 * public fields. The inflate overloads inflate the layout and pass the root to bind, and a caller
 * holding an existing root can call bind directly. bind checks the children in the order of its
 * lookups and stops at the first one absent, throwing a NullPointerException with that view's
 * resource name. A binding is therefore never returned partly filled.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.hjq.shape.layout.ShapeConstraintLayout;

public final class TileRoundInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView iconInputPrefix;

  @NonNull
  public final ImageView imgInputEnd;

  @NonNull
  public final FrameLayout layTail;

  @NonNull
  public final ShapeConstraintLayout layoutInput;

  @NonNull
  public final LinearLayout layoutInputPrefix;

  @NonNull
  public final TextView txtBottomTips;

  @NonNull
  public final TextView txtInputPrefix;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private: bind is the only way in, and it passes every view only after all nine have been
   * found.
   */
  private TileRoundInputBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull TextView iconInputPrefix, @NonNull ImageView imgInputEnd,
      @NonNull FrameLayout layTail, @NonNull ShapeConstraintLayout layoutInput,
      @NonNull LinearLayout layoutInputPrefix, @NonNull TextView txtBottomTips,
      @NonNull TextView txtInputPrefix, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.editText = editText;
    this.iconInputPrefix = iconInputPrefix;
    this.imgInputEnd = imgInputEnd;
    this.layTail = layTail;
    this.layoutInput = layoutInput;
    this.layoutInputPrefix = layoutInputPrefix;
    this.txtBottomTips = txtBottomTips;
    this.txtInputPrefix = txtInputPrefix;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TileRoundInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TileRoundInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the root to parent, so parent serves only for layout
    // parameters; with attachToParent true the root is added here instead, and a null parent then
    // fails.
    View root = inflater.inflate(R.layout.tile_round_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TileRoundInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so when a break leaves the block, id is the first missing
    // view in lookup order. If both img_input_end and txt_title are absent, only img_input_end is
    // reported, because the lookups stop at the first miss.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon_input_prefix;
      TextView iconInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (iconInputPrefix == null) {
        break missingId;
      }

      id = R.id.img_input_end;
      ImageView imgInputEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgInputEnd == null) {
        break missingId;
      }

      id = R.id.lay_tail;
      FrameLayout layTail = ViewBindings.findChildViewById(rootView, id);
      if (layTail == null) {
        break missingId;
      }

      // layout_input is found by the same descendant search as the others, so views nested inside
      // it are found too.
      id = R.id.layout_input;
      ShapeConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.layout_input_prefix;
      LinearLayout layoutInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputPrefix == null) {
        break missingId;
      }

      id = R.id.txt_bottom_tips;
      TextView txtBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (txtBottomTips == null) {
        break missingId;
      }

      id = R.id.txt_input_prefix;
      TextView txtInputPrefix = ViewBindings.findChildViewById(rootView, id);
      if (txtInputPrefix == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the search only covers views below it; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      return new TileRoundInputBinding((ConstraintLayout) rootView, editText, iconInputPrefix,
          imgInputEnd, layTail, layoutInput, layoutInputPrefix, txtBottomTips, txtInputPrefix,
          txtTitle);
    }
    // Reached only through a break, with id left at the view that was missing; the message carries
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
