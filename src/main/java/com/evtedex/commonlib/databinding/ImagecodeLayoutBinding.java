/*
 * Binds the imagecode_layout layout into typed fields: a RelativeLayout root holding a
 * ClearEditText, a ProgressBar, an inner RelativeLayout, an ImageView and a TextView. inflate
 * builds the tree and gives it to bind. bind looks up the five views one by one and returns a
 * binding only when all are found. Otherwise it throws with the resource name of the first missing
 * id.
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
import com.evtedex.commonlib.view.weight.ClearEditText;

public final class ImagecodeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText imagecodeEdit;

  @NonNull
  public final ProgressBar imagecodeProgressbar;

  /**
   * Found by id among the root's descendants, so it is a view separate from rootView even though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout imagecodeRefreshlayout;

  @NonNull
  public final ImageView imagecodeShow;

  @NonNull
  public final TextView imagecodeTip;

  private ImagecodeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText imagecodeEdit, @NonNull ProgressBar imagecodeProgressbar,
      @NonNull RelativeLayout imagecodeRefreshlayout, @NonNull ImageView imagecodeShow,
      @NonNull TextView imagecodeTip) {
    this.rootView = rootView;
    this.imagecodeEdit = imagecodeEdit;
    this.imagecodeProgressbar = imagecodeProgressbar;
    this.imagecodeRefreshlayout = imagecodeRefreshlayout;
    this.imagecodeShow = imagecodeShow;
    this.imagecodeTip = imagecodeTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagecodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagecodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. The later addView needs a non-null parent
    // whenever attachToParent is true, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.imagecode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagecodeLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id to report it.
    int id;
    missingId: {
      // findChildViewById is generic, so the cast to ClearEditText happens at this assignment. A
      // view with this id but of another class throws ClassCastException rather than taking the
      // missing-view path.
      ClearEditText imagecodeEdit = ViewBindings.findChildViewById(rootView, id = R.id.imagecode_edit);
      if (imagecodeEdit == null) {
        break missingId;
      }

      ProgressBar imagecodeProgressbar = ViewBindings.findChildViewById(rootView, id = R.id.imagecode_progressbar);
      if (imagecodeProgressbar == null) {
        break missingId;
      }

      RelativeLayout imagecodeRefreshlayout = ViewBindings.findChildViewById(rootView, id = R.id.imagecode_refreshlayout);
      if (imagecodeRefreshlayout == null) {
        break missingId;
      }

      ImageView imagecodeShow = ViewBindings.findChildViewById(rootView, id = R.id.imagecode_show);
      if (imagecodeShow == null) {
        break missingId;
      }

      // Checked last, so its id is reported only when all four earlier views were found.
      TextView imagecodeTip = ViewBindings.findChildViewById(rootView, id = R.id.imagecode_tip);
      if (imagecodeTip == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a RelativeLayout, or ClassCastException is thrown.
      return new ImagecodeLayoutBinding((RelativeLayout) rootView, imagecodeEdit,
          imagecodeProgressbar, imagecodeRefreshlayout, imagecodeShow, imagecodeTip);
    }
    // id holds the id assigned just before the failing lookup. For example, with only
    // imagecode_show absent, the message names imagecode_show.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
