/*
 * Holds typed references to the title_bar layout: thirty-one children found by id plus the
 * RelativeLayout root, which also fills titleBar. Both inflate overloads inflate the layout
 * without attaching it, attach it by hand if asked, then call bind. bind looks up each child in a
 * fixed order and throws on the first one missing, so a returned binding has every field set. Two
 * fields are ViewStubs, so bind must run while both stubs are still in the tree.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.weight.MarqueeTextView;

/**
 * Fields are public and final, set once by the private constructor, so a binding always points at
 * the view tree it was built from.
 */
public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView belowTitle;

  @NonNull
  public final TextView belowTitlePrefix;

  /**
   * guideLeft and guideRight are ConstraintLayout Guidelines, helper views that take part in the
   * constraint layout rather than showing content.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final ConstraintLayout layoutTitleConstraint;

  /**
   * These hold the stubs themselves. A ViewStub removes itself from its parent when inflated, so
   * after inflation the field still points at the detached stub and the inflated view has to be
   * taken from the stub's inflate return value.
   */
  @NonNull
  public final ViewStub stubAutoSizeTitle;

  @NonNull
  public final ViewStub stubScrollTitle;

  /**
   * Refers to the same object as rootView, so titleBar and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final MarqueeTextView titleBarCenterTitle;

  @NonNull
  public final LinearLayout titleBarHybridLeftLn;

  @NonNull
  public final LinearLayout titleBarHybridRightLn;

  @NonNull
  public final Button titleBarLeftButton;

  @NonNull
  public final TextView titleBarLeftImage;

  @NonNull
  public final ImageView titleBarLeftImage2;

  @NonNull
  public final ProgressBar titleBarProgress;

  @NonNull
  public final TextView titleBarRight1Text;

  @NonNull
  public final TextView titleBarRight2Text;

  @NonNull
  public final TextView titleBarRight3Text;

  @NonNull
  public final Button titleBarRightButton;

  @NonNull
  public final Button titleBarRightButton2;

  @NonNull
  public final ImageView titleBarRightImage;

  @NonNull
  public final ImageView titleBarRightImage2;

  @NonNull
  public final TextView titleBarRightSecondText;

  @NonNull
  public final TextView titleBarRightText;

  @NonNull
  public final TextView titleBarRightTv;

  @NonNull
  public final ImageView titleBarRightView;

  @NonNull
  public final LinearLayout titleRightLayout;

  @NonNull
  public final RelativeLayout titlebarLeftlayout;

  @NonNull
  public final LinearLayout titlebarRightlayout;

  @NonNull
  public final TextView tvBarRightTitleSecond;

  @NonNull
  public final TextView txtTitleTail;

  /**
   * Private, and takes the root twice, as rootView and as titleBar; only bind calls it, after
   * every lookup has succeeded.
   */
  private TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView belowTitle,
      @NonNull TextView belowTitlePrefix, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull FrameLayout layoutTitle,
      @NonNull ConstraintLayout layoutTitleConstraint, @NonNull ViewStub stubAutoSizeTitle,
      @NonNull ViewStub stubScrollTitle, @NonNull RelativeLayout titleBar,
      @NonNull MarqueeTextView titleBarCenterTitle, @NonNull LinearLayout titleBarHybridLeftLn,
      @NonNull LinearLayout titleBarHybridRightLn, @NonNull Button titleBarLeftButton,
      @NonNull TextView titleBarLeftImage, @NonNull ImageView titleBarLeftImage2,
      @NonNull ProgressBar titleBarProgress, @NonNull TextView titleBarRight1Text,
      @NonNull TextView titleBarRight2Text, @NonNull TextView titleBarRight3Text,
      @NonNull Button titleBarRightButton, @NonNull Button titleBarRightButton2,
      @NonNull ImageView titleBarRightImage, @NonNull ImageView titleBarRightImage2,
      @NonNull TextView titleBarRightSecondText, @NonNull TextView titleBarRightText,
      @NonNull TextView titleBarRightTv, @NonNull ImageView titleBarRightView,
      @NonNull LinearLayout titleRightLayout, @NonNull RelativeLayout titlebarLeftlayout,
      @NonNull LinearLayout titlebarRightlayout, @NonNull TextView tvBarRightTitleSecond,
      @NonNull TextView txtTitleTail) {
    this.rootView = rootView;
    this.belowTitle = belowTitle;
    this.belowTitlePrefix = belowTitlePrefix;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.layoutTitle = layoutTitle;
    this.layoutTitleConstraint = layoutTitleConstraint;
    this.stubAutoSizeTitle = stubAutoSizeTitle;
    this.stubScrollTitle = stubScrollTitle;
    this.titleBar = titleBar;
    this.titleBarCenterTitle = titleBarCenterTitle;
    this.titleBarHybridLeftLn = titleBarHybridLeftLn;
    this.titleBarHybridRightLn = titleBarHybridRightLn;
    this.titleBarLeftButton = titleBarLeftButton;
    this.titleBarLeftImage = titleBarLeftImage;
    this.titleBarLeftImage2 = titleBarLeftImage2;
    this.titleBarProgress = titleBarProgress;
    this.titleBarRight1Text = titleBarRight1Text;
    this.titleBarRight2Text = titleBarRight2Text;
    this.titleBarRight3Text = titleBarRight3Text;
    this.titleBarRightButton = titleBarRightButton;
    this.titleBarRightButton2 = titleBarRightButton2;
    this.titleBarRightImage = titleBarRightImage;
    this.titleBarRightImage2 = titleBarRightImage2;
    this.titleBarRightSecondText = titleBarRightSecondText;
    this.titleBarRightText = titleBarRightText;
    this.titleBarRightTv = titleBarRightTv;
    this.titleBarRightView = titleBarRightView;
    this.titleRightLayout = titleRightLayout;
    this.titlebarLeftlayout = titlebarLeftlayout;
    this.titlebarRightlayout = titlebarRightlayout;
    this.tvBarRightTitleSecond = tvBarRightTitleSecond;
    this.txtTitleTail = txtTitleTail;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false means the inflater does not attach, and parent supplies only layout parameters; with
    // attachToParent true the root is added here, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup id is set to the view being sought, so a break leaves id at the first
    // view not found and the throw below can name it. The lookups stop at that first miss. For
    // example, if belowTitle and txt_title_tail are both absent, only belowTitle is reported,
    // because it is searched first.
    missingId: {
      id = R.id.belowTitle;
      TextView belowTitle = ViewBindings.findChildViewById(rootView, id);
      if (belowTitle == null) {
        break missingId;
      }

      id = R.id.below_title_prefix;
      TextView belowTitlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (belowTitlePrefix == null) {
        break missingId;
      }

      id = R.id.guide_left;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guide_right;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_title_constraint;
      ConstraintLayout layoutTitleConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleConstraint == null) {
        break missingId;
      }

      // This lookup succeeds only while the stub is still in the tree. Calling bind again on a
      // root after stub_auto_size_title has been inflated breaks out here, and the same holds for
      // stub_scroll_title just below.
      id = R.id.stub_auto_size_title;
      ViewStub stubAutoSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (stubAutoSizeTitle == null) {
        break missingId;
      }

      id = R.id.stub_scroll_title;
      ViewStub stubScrollTitle = ViewBindings.findChildViewById(rootView, id);
      if (stubScrollTitle == null) {
        break missingId;
      }

      // The search covers only views below rootView, so the root cannot be found by its own id; it
      // is cast instead, and a root that is not a RelativeLayout throws ClassCastException here,
      // before any later lookup runs.
      RelativeLayout titleBar = (RelativeLayout) rootView;

      id = R.id.titleBarCenterTitle;
      // The field type is the project's MarqueeTextView, so the view in the layout under this id
      // must be that class.
      MarqueeTextView titleBarCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarCenterTitle == null) {
        break missingId;
      }

      id = R.id.title_bar_hybrid_left_ln;
      LinearLayout titleBarHybridLeftLn = ViewBindings.findChildViewById(rootView, id);
      if (titleBarHybridLeftLn == null) {
        break missingId;
      }

      id = R.id.title_bar_hybrid_right_ln;
      LinearLayout titleBarHybridRightLn = ViewBindings.findChildViewById(rootView, id);
      if (titleBarHybridRightLn == null) {
        break missingId;
      }

      id = R.id.titleBarLeftButton;
      Button titleBarLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeftButton == null) {
        break missingId;
      }

      id = R.id.titleBarLeftImage;
      // Although named as an image, this view is bound as a TextView, so callers set its content
      // as text.
      TextView titleBarLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeftImage == null) {
        break missingId;
      }

      id = R.id.titleBarLeftImage2;
      ImageView titleBarLeftImage2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLeftImage2 == null) {
        break missingId;
      }

      id = R.id.titleBarProgress;
      ProgressBar titleBarProgress = ViewBindings.findChildViewById(rootView, id);
      if (titleBarProgress == null) {
        break missingId;
      }

      id = R.id.titleBarRight1Text;
      TextView titleBarRight1Text = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight1Text == null) {
        break missingId;
      }

      id = R.id.titleBarRight2Text;
      TextView titleBarRight2Text = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight2Text == null) {
        break missingId;
      }

      id = R.id.titleBarRight3Text;
      TextView titleBarRight3Text = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRight3Text == null) {
        break missingId;
      }

      id = R.id.titleBarRightButton;
      Button titleBarRightButton = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightButton == null) {
        break missingId;
      }

      id = R.id.titleBarRightButton2;
      Button titleBarRightButton2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightButton2 == null) {
        break missingId;
      }

      id = R.id.titleBarRightImage;
      ImageView titleBarRightImage = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightImage == null) {
        break missingId;
      }

      id = R.id.titleBarRightImage2;
      ImageView titleBarRightImage2 = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightImage2 == null) {
        break missingId;
      }

      id = R.id.titleBarRightSecondText;
      TextView titleBarRightSecondText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightSecondText == null) {
        break missingId;
      }

      id = R.id.titleBarRightText;
      TextView titleBarRightText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightText == null) {
        break missingId;
      }

      id = R.id.title_bar_right_tv;
      TextView titleBarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightTv == null) {
        break missingId;
      }

      // As with each lookup, the cast to ImageView happens through the generic return type, so a
      // view of another type under this id fails on assignment with ClassCastException rather than
      // returning null.
      id = R.id.title_bar_right_view;
      ImageView titleBarRightView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightView == null) {
        break missingId;
      }

      id = R.id.title_right_layout;
      LinearLayout titleRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleRightLayout == null) {
        break missingId;
      }

      id = R.id.titlebar_leftlayout;
      RelativeLayout titlebarLeftlayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLeftlayout == null) {
        break missingId;
      }

      // titlebar_rightlayout and title_right_layout above are separate ids, each looked up and
      // bound to its own field.
      id = R.id.titlebar_rightlayout;
      LinearLayout titlebarRightlayout = ViewBindings.findChildViewById(rootView, id);
      if (titlebarRightlayout == null) {
        break missingId;
      }

      id = R.id.tv_bar_right_title_second;
      TextView tvBarRightTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvBarRightTitleSecond == null) {
        break missingId;
      }

      id = R.id.txt_title_tail;
      TextView txtTitleTail = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleTail == null) {
        break missingId;
      }

      // rootView is passed both as the root and again through titleBar, which was cast from it
      // earlier, so both fields refer to the same RelativeLayout.
      return new TitleBarBinding((RelativeLayout) rootView, belowTitle, belowTitlePrefix,
          guideLeft, guideRight, layoutTitle, layoutTitleConstraint, stubAutoSizeTitle,
          stubScrollTitle, titleBar, titleBarCenterTitle, titleBarHybridLeftLn,
          titleBarHybridRightLn, titleBarLeftButton, titleBarLeftImage, titleBarLeftImage2,
          titleBarProgress, titleBarRight1Text, titleBarRight2Text, titleBarRight3Text,
          titleBarRightButton, titleBarRightButton2, titleBarRightImage, titleBarRightImage2,
          titleBarRightSecondText, titleBarRightText, titleBarRightTv, titleBarRightView,
          titleRightLayout, titlebarLeftlayout, titlebarRightlayout, tvBarRightTitleSecond,
          txtTitleTail);
    }
    // Reached only by a break, with id still naming the missing view; getResourceName turns it
    // into the "package:id/name" form, so a missing txt_title_tail gives a message ending in
    // "id/txt_title_tail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
