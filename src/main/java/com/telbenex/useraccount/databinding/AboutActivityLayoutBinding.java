/*
 * Typed view holder for the about_activity_layout screen, whose root is a ScrollView. The inflate
 * methods inflate the layout, optionally attach it to a parent, and pass the root to bind, which
 * looks up each required child by id and builds the binding; the public fields then give direct
 * access to those views. If any child is missing, bind throws with the resource name of the first
 * id that failed, so a renamed or removed view in the layout shows up at bind time rather than
 * later.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class AboutActivityLayoutBinding implements ViewBinding {
  /**
   * Same object as aboutRoot; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView aboutCheckArrow;

  @NonNull
  public final TextView aboutCheckresult;

  @NonNull
  public final RelativeLayout aboutCheckup;

  @NonNull
  public final TextView aboutCheckupTitle;

  @NonNull
  public final ScrollView aboutRoot;

  @NonNull
  public final RelativeLayout aboutShare;

  @NonNull
  public final ImageView aboutUsIcon;

  @NonNull
  public final TextView aboutVersionname;

  @NonNull
  public final TextView aboutusWebsite;

  @NonNull
  public final RelativeLayout shareWebMessage;

  @NonNull
  public final RelativeLayout shareWeiboMessage;

  /**
   * Private, so every instance comes from bind with all fields found.
   */
  private AboutActivityLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ImageView aboutCheckArrow, @NonNull TextView aboutCheckresult,
      @NonNull RelativeLayout aboutCheckup, @NonNull TextView aboutCheckupTitle,
      @NonNull ScrollView aboutRoot, @NonNull RelativeLayout aboutShare,
      @NonNull ImageView aboutUsIcon, @NonNull TextView aboutVersionname,
      @NonNull TextView aboutusWebsite, @NonNull RelativeLayout shareWebMessage,
      @NonNull RelativeLayout shareWeiboMessage) {
    this.rootView = rootView;
    this.aboutCheckArrow = aboutCheckArrow;
    this.aboutCheckresult = aboutCheckresult;
    this.aboutCheckup = aboutCheckup;
    this.aboutCheckupTitle = aboutCheckupTitle;
    this.aboutRoot = aboutRoot;
    this.aboutShare = aboutShare;
    this.aboutUsIcon = aboutUsIcon;
    this.aboutVersionname = aboutVersionname;
    this.aboutusWebsite = aboutusWebsite;
    this.shareWebMessage = shareWebMessage;
    this.shareWeiboMessage = shareWeiboMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the addView below is the only attach step; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.about_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutActivityLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so on a break the id still names the view that was not
    // found.
    missingId: {
      id = R.id.about_check_arrow;
      ImageView aboutCheckArrow = ViewBindings.findChildViewById(rootView, id);
      if (aboutCheckArrow == null) {
        break missingId;
      }

      id = R.id.about_checkresult;
      TextView aboutCheckresult = ViewBindings.findChildViewById(rootView, id);
      if (aboutCheckresult == null) {
        break missingId;
      }

      id = R.id.about_checkup;
      RelativeLayout aboutCheckup = ViewBindings.findChildViewById(rootView, id);
      if (aboutCheckup == null) {
        break missingId;
      }

      id = R.id.about_checkup_title;
      TextView aboutCheckupTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutCheckupTitle == null) {
        break missingId;
      }

      // The root itself fills aboutRoot and needs no lookup; the cast fails with
      // ClassCastException if the layout's root is not a ScrollView.
      ScrollView aboutRoot = (ScrollView) rootView;

      id = R.id.about_share;
      RelativeLayout aboutShare = ViewBindings.findChildViewById(rootView, id);
      if (aboutShare == null) {
        break missingId;
      }

      id = R.id.about_us_icon;
      ImageView aboutUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsIcon == null) {
        break missingId;
      }

      id = R.id.about_versionname;
      TextView aboutVersionname = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersionname == null) {
        break missingId;
      }

      id = R.id.aboutus_website;
      TextView aboutusWebsite = ViewBindings.findChildViewById(rootView, id);
      if (aboutusWebsite == null) {
        break missingId;
      }

      id = R.id.share_web_message;
      RelativeLayout shareWebMessage = ViewBindings.findChildViewById(rootView, id);
      if (shareWebMessage == null) {
        break missingId;
      }

      id = R.id.share_weibo_message;
      RelativeLayout shareWeiboMessage = ViewBindings.findChildViewById(rootView, id);
      if (shareWeiboMessage == null) {
        break missingId;
      }

      // rootView and aboutRoot end up as the same ScrollView object.
      return new AboutActivityLayoutBinding((ScrollView) rootView, aboutCheckArrow, aboutCheckresult,
          aboutCheckup, aboutCheckupTitle, aboutRoot, aboutShare, aboutUsIcon, aboutVersionname,
          aboutusWebsite, shareWebMessage, shareWeiboMessage);
    }
    // Reached only through a break: if about_share is absent, the first four lookups succeed, id
    // holds R.id.about_share, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
