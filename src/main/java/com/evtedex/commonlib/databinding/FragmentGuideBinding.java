/*
 * Binds the fragment_guide layout, whose root is a RelativeLayout; the binding exposes one image,
 * four LinearLayouts and ten TextViews beneath it. inflate builds the view tree and forwards the
 * root to bind. bind resolves all fifteen children by ID in a fixed order and passes them, with
 * the cast root, to the private constructor. The first child that cannot be found stops bind with
 * a NullPointerException carrying its resource name, so every field of a returned binding refers
 * to a real view. No public field refers to the root; it is reached only through getRoot.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

/**
 * Fifteen public final view references plus the private root; none can be reassigned after bind
 * creates the instance.
 */
public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final LinearLayout llBtnContaner;

  @NonNull
  public final LinearLayout llFinishAndPre;

  @NonNull
  public final LinearLayout llNextAndPre;

  @NonNull
  public final LinearLayout llUpgrade;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvFinishAndPreNext;

  @NonNull
  public final TextView tvFinishAndPrePre;

  @NonNull
  public final TextView tvIGot;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNextAndPreNext;

  @NonNull
  public final TextView tvNextAndPrePre;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView tvUpgradeCancel;

  /**
   * Private and assignment-only; the parameter list follows the field order, so adding a view
   * means adding it here, to the fields and to bind.
   */
  private FragmentGuideBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImg,
      @NonNull LinearLayout llBtnContaner, @NonNull LinearLayout llFinishAndPre,
      @NonNull LinearLayout llNextAndPre, @NonNull LinearLayout llUpgrade,
      @NonNull TextView tvFinish, @NonNull TextView tvFinishAndPreNext,
      @NonNull TextView tvFinishAndPrePre, @NonNull TextView tvIGot, @NonNull TextView tvNext,
      @NonNull TextView tvNextAndPreNext, @NonNull TextView tvNextAndPrePre,
      @NonNull TextView tvStart, @NonNull TextView tvUpgrade, @NonNull TextView tvUpgradeCancel) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.llBtnContaner = llBtnContaner;
    this.llFinishAndPre = llFinishAndPre;
    this.llNextAndPre = llNextAndPre;
    this.llUpgrade = llUpgrade;
    this.tvFinish = tvFinish;
    this.tvFinishAndPreNext = tvFinishAndPreNext;
    this.tvFinishAndPrePre = tvFinishAndPrePre;
    this.tvIGot = tvIGot;
    this.tvNext = tvNext;
    this.tvNextAndPreNext = tvNextAndPreNext;
    this.tvNextAndPrePre = tvNextAndPrePre;
    this.tvStart = tvStart;
    this.tvUpgrade = tvUpgrade;
    this.tvUpgradeCancel = tvUpgradeCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are dropped and nothing is attached; the
    // caller places getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root, which bind casts to
    // RelativeLayout; parent only supplies layout params and must be non-null when attachToParent
    // is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path with id holding the ID just
    // tried; e.g. a missing tv_start lets the first twelve lookups succeed, and the message names
    // tv_start.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.ll_btn_contaner;
      // Each cast assumes the layout declares that ID with the matching class; a mismatch throws
      // ClassCastException instead of the missing-view error.
      LinearLayout llBtnContaner = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBtnContaner == null) {
        break missingId;
      }

      id = R.id.ll_finish_and_pre;
      LinearLayout llFinishAndPre = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFinishAndPre == null) {
        break missingId;
      }

      id = R.id.ll_next_and_pre;
      LinearLayout llNextAndPre = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llNextAndPre == null) {
        break missingId;
      }

      id = R.id.ll_upgrade;
      LinearLayout llUpgrade = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tv_finish_and_pre_next;
      TextView tvFinishAndPreNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinishAndPreNext == null) {
        break missingId;
      }

      id = R.id.tv_finish_and_pre_pre;
      TextView tvFinishAndPrePre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinishAndPrePre == null) {
        break missingId;
      }

      id = R.id.tv_i_got;
      TextView tvIGot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIGot == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_next_and_pre_next;
      TextView tvNextAndPreNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextAndPreNext == null) {
        break missingId;
      }

      id = R.id.tv_next_and_pre_pre;
      TextView tvNextAndPrePre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextAndPrePre == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      TextView tvUpgrade = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_cancel;
      TextView tvUpgradeCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeCancel == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the only check on the root's type, and it throws
      // ClassCastException if the layout root is a different class.
      return new FragmentGuideBinding((RelativeLayout) rootView, ivImg, llBtnContaner,
          llFinishAndPre, llNextAndPre, llUpgrade, tvFinish, tvFinishAndPreNext, tvFinishAndPrePre,
          tvIGot, tvNext, tvNextAndPreNext, tvNextAndPrePre, tvStart, tvUpgrade, tvUpgradeCancel);
    }
    // Reached only by a break; getResourceName maps the integer ID to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
