/*
 * Binds the views of the bbae_imagecode_layout layout: a ProgressBar, an ImageView and a TextView
 * under a RelativeLayout root. The inflate overloads create the tree and hand its root to bind.
 * bind resolves each child by ID and returns a holder of final references. It throws if any of the
 * three is absent, so a returned binding has every field set.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class BbaeImagecodeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar imagecodeProgressbar;

  @NonNull
  public final ImageView imagecodeShow;

  @NonNull
  public final TextView imagecodeTip;

  private BbaeImagecodeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar imagecodeProgressbar, @NonNull ImageView imagecodeShow,
      @NonNull TextView imagecodeTip) {
    this.rootView = rootView;
    this.imagecodeProgressbar = imagecodeProgressbar;
    this.imagecodeShow = imagecodeShow;
    this.imagecodeTip = imagecodeTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbaeImagecodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbaeImagecodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, and attachment happens only through addView when
    // asked. Passing a null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.bbae_imagecode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbaeImagecodeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order progressbar, show, tip, and id is updated before each one. The
    // exception reports the first missing child in that order; if both show and tip are absent,
    // imagecode_show is named.
    missingId: {
      id = R.id.imagecode_progressbar;
      ProgressBar imagecodeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (imagecodeProgressbar == null) {
        break missingId;
      }

      id = R.id.imagecode_show;
      ImageView imagecodeShow = ViewBindings.findChildViewById(rootView, id);
      if (imagecodeShow == null) {
        break missingId;
      }

      id = R.id.imagecode_tip;
      TextView imagecodeTip = ViewBindings.findChildViewById(rootView, id);
      if (imagecodeTip == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new BbaeImagecodeLayoutBinding((RelativeLayout) rootView, imagecodeProgressbar,
          imagecodeShow, imagecodeTip);
    }
    // getResourceName turns the integer ID into its package:type/name form, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
