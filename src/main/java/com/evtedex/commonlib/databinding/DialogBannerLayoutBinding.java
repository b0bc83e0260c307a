/*
 * Binds the dialog_banner_layout resource, exposing a Banner from com.youth.banner and three text
 * views under a LinearLayout root. Callers inflate through either overload or call bind on an
 * existing view. bind resolves dialog_banner_ad, dialog_banner_tv_close, dialog_banner_tv_left and
 * dialog_banner_tv_right in that order, and returns a binding only if every one is present.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;
import com.youth.banner.Banner;

public final class DialogBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final Banner dialogBannerAd;

  @NonNull
  public final TextView dialogBannerTvClose;

  @NonNull
  public final TextView dialogBannerTvLeft;

  @NonNull
  public final TextView dialogBannerTvRight;

  private DialogBannerLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull Banner dialogBannerAd, @NonNull TextView dialogBannerTvClose,
      @NonNull TextView dialogBannerTvLeft, @NonNull TextView dialogBannerTvRight) {
    this.rootLayout = rootLayout;
    this.dialogBannerAd = dialogBannerAd;
    this.dialogBannerTvClose = dialogBannerTvClose;
    this.dialogBannerTvLeft = dialogBannerTvLeft;
    this.dialogBannerTvRight = dialogBannerTvRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container; the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the banner layout's own root, the view
    // bind must receive.
    View root = inflater.inflate(R.layout.dialog_banner_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; a null one with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_banner_ad;
      Banner dialogBannerAd = ViewBindings.findChildViewById(rootView, id);
      if (dialogBannerAd == null) {
        // A missing banner ends the search at once, so the message names dialog_banner_ad even if
        // text views are also absent.
        break missingId;
      }

      id = R.id.dialog_banner_tv_close;
      TextView dialogBannerTvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogBannerTvClose == null) {
        break missingId;
      }

      id = R.id.dialog_banner_tv_left;
      TextView dialogBannerTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (dialogBannerTvLeft == null) {
        break missingId;
      }

      id = R.id.dialog_banner_tv_right;
      TextView dialogBannerTvRight = ViewBindings.findChildViewById(rootView, id);
      if (dialogBannerTvRight == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogBannerLayoutBinding((LinearLayout) rootView, dialogBannerAd,
          dialogBannerTvClose, dialogBannerTvLeft, dialogBannerTvRight);
    }
    // getResourceName yields the package-qualified entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
