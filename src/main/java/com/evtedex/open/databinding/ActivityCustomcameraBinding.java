/*
 * A typed view binding for the activity_customcamera layout, whose RelativeLayout root contains
 * the CustomCamera surface, crop frame, shutter, close and flash icons, hint text and overlay
 * containers. inflate builds the layout and passes it to bind. bind resolves eleven children by id
 * in a fixed order and reuses the root itself as rel. It throws on the first missing child, naming
 * its resource.
 */
package com.evtedex.open.databinding;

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

import com.evtedex.open.R;
import com.evtedex.open.view.CustomCamera;

public final class ActivityCustomcameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cameraCrop;

  @NonNull
  public final RelativeLayout cameraCropContainer;

  @NonNull
  public final LinearLayout cameraOption;

  @NonNull
  public final CustomCamera cameraSurface;

  @NonNull
  public final ImageView cameraTake;

  @NonNull
  public final RelativeLayout centerview;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgFlash;

  @NonNull
  public final RelativeLayout option;

  /**
   * The same object as rootView, assigned without any id lookup.
   */
  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final View shadow;

  private ActivityCustomcameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cameraCrop, @NonNull RelativeLayout cameraCropContainer,
      @NonNull LinearLayout cameraOption, @NonNull CustomCamera cameraSurface,
      @NonNull ImageView cameraTake, @NonNull RelativeLayout centerview,
      @NonNull TextView hintText, @NonNull ImageView imgClose, @NonNull ImageView imgFlash,
      @NonNull RelativeLayout option, @NonNull RelativeLayout rel, @NonNull View shadow) {
    this.rootView = rootView;
    this.cameraCrop = cameraCrop;
    this.cameraCropContainer = cameraCropContainer;
    this.cameraOption = cameraOption;
    this.cameraSurface = cameraSurface;
    this.cameraTake = cameraTake;
    this.centerview = centerview;
    this.hintText = hintText;
    this.imgClose = imgClose;
    this.imgFlash = imgFlash;
    this.option = option;
    this.rel = rel;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomcameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the root's layout params resolve against it. When attachToParent is true,
   * parent must be non-null because the view is added to it here.
   */
  @NonNull
  public static ActivityCustomcameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customcamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomcameraBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, the error reports the id that was not
    // found.
    int id;
    // The checks run in the order the fields are declared; the first null breaks out to the throw,
    // and later views are not looked up.
    missingId: {
      id = R.id.camera_crop;
      ImageView cameraCrop = ViewBindings.findChildViewById(rootView, id);
      if (cameraCrop == null) {
        break missingId;
      }

      id = R.id.camera_crop_container;
      RelativeLayout cameraCropContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraCropContainer == null) {
        break missingId;
      }

      id = R.id.camera_option;
      LinearLayout cameraOption = ViewBindings.findChildViewById(rootView, id);
      if (cameraOption == null) {
        break missingId;
      }

      id = R.id.camera_surface;
      CustomCamera cameraSurface = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurface == null) {
        break missingId;
      }

      id = R.id.camera_take;
      ImageView cameraTake = ViewBindings.findChildViewById(rootView, id);
      if (cameraTake == null) {
        break missingId;
      }

      id = R.id.centerview;
      RelativeLayout centerview = ViewBindings.findChildViewById(rootView, id);
      if (centerview == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgFlash;
      ImageView imgFlash = ViewBindings.findChildViewById(rootView, id);
      if (imgFlash == null) {
        break missingId;
      }

      id = R.id.option;
      RelativeLayout option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // rel is the root itself, so it needs no lookup and cannot be the missing view.
      RelativeLayout rel = (RelativeLayout) rootView;

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; a different layout root type throws
      // ClassCastException here.
      return new ActivityCustomcameraBinding((RelativeLayout) rootView, cameraCrop,
          cameraCropContainer, cameraOption, cameraSurface, cameraTake, centerview, hintText,
          imgClose, imgFlash, option, rel, shadow);
    }
    // getResourceName yields the full package:type/entry name of the missing id for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
