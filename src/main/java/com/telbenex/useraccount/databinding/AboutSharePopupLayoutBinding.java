/*
 * Typed view holder for the about_share_popup_layout share popup, whose root is a LinearLayout.
 * inflate loads the layout, attaches it to a parent only on request, and hands the root to bind;
 * bind finds the thirteen required children by id and builds an instance whose public fields
 * expose them. A missing child stops bind with a NullPointerException naming that id, so the
 * layout and this class must keep the same ids and view types.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class AboutSharePopupLayoutBinding implements ViewBinding {
  /**
   * Same object as aboutShareSheet; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutShareCard;

  @NonNull
  public final RelativeLayout aboutShareCardFooter;

  /**
   * Typed as AppCompatImageView, so the layout's view with this id must be of that type or bind
   * fails on the cast.
   */
  @NonNull
  public final AppCompatImageView aboutShareClose;

  @NonNull
  public final TextView aboutShareContent;

  @NonNull
  public final LinearLayout aboutShareCopy;

  @NonNull
  public final ImageView aboutShareGift;

  @NonNull
  public final TextView aboutShareInviteCode;

  @NonNull
  public final ImageView aboutShareLogo;

  @NonNull
  public final LinearLayout aboutShareMore;

  @NonNull
  public final TextView aboutShareProductCategories;

  @NonNull
  public final ImageView aboutShareQrcode;

  @NonNull
  public final LinearLayout aboutShareSave;

  @NonNull
  public final LinearLayout aboutShareSheet;

  @NonNull
  public final TextView aboutShareTitle;

  /**
   * Private, so every instance comes from bind with all fields found.
   */
  private AboutSharePopupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutShareCard, @NonNull RelativeLayout aboutShareCardFooter,
      @NonNull AppCompatImageView aboutShareClose, @NonNull TextView aboutShareContent,
      @NonNull LinearLayout aboutShareCopy, @NonNull ImageView aboutShareGift,
      @NonNull TextView aboutShareInviteCode, @NonNull ImageView aboutShareLogo,
      @NonNull LinearLayout aboutShareMore, @NonNull TextView aboutShareProductCategories,
      @NonNull ImageView aboutShareQrcode, @NonNull LinearLayout aboutShareSave,
      @NonNull LinearLayout aboutShareSheet, @NonNull TextView aboutShareTitle) {
    this.rootView = rootView;
    this.aboutShareCard = aboutShareCard;
    this.aboutShareCardFooter = aboutShareCardFooter;
    this.aboutShareClose = aboutShareClose;
    this.aboutShareContent = aboutShareContent;
    this.aboutShareCopy = aboutShareCopy;
    this.aboutShareGift = aboutShareGift;
    this.aboutShareInviteCode = aboutShareInviteCode;
    this.aboutShareLogo = aboutShareLogo;
    this.aboutShareMore = aboutShareMore;
    this.aboutShareProductCategories = aboutShareProductCategories;
    this.aboutShareQrcode = aboutShareQrcode;
    this.aboutShareSave = aboutShareSave;
    this.aboutShareSheet = aboutShareSheet;
    this.aboutShareTitle = aboutShareTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutSharePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflated root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutSharePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view itself afterwards; passing true with a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.about_share_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches beneath rootView through ViewBindings.findChildViewById, checking ids in a fixed
   * order and stopping at the first one absent.
   */
  @NonNull
  public static AboutSharePopupLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that after a break it holds the id that was not found.
    missingId: {
      id = R.id.about_share_card;
      LinearLayout aboutShareCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareCard == null) {
        break missingId;
      }

      id = R.id.about_share_card_footer;
      RelativeLayout aboutShareCardFooter = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareCardFooter == null) {
        break missingId;
      }

      id = R.id.about_share_close;
      AppCompatImageView aboutShareClose = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareClose == null) {
        break missingId;
      }

      id = R.id.about_share_content;
      TextView aboutShareContent = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareContent == null) {
        break missingId;
      }

      id = R.id.about_share_copy;
      LinearLayout aboutShareCopy = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareCopy == null) {
        break missingId;
      }

      id = R.id.about_share_gift;
      ImageView aboutShareGift = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareGift == null) {
        break missingId;
      }

      id = R.id.about_share_invite_code;
      TextView aboutShareInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareInviteCode == null) {
        break missingId;
      }

      id = R.id.about_share_logo;
      ImageView aboutShareLogo = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareLogo == null) {
        break missingId;
      }

      id = R.id.about_share_more;
      LinearLayout aboutShareMore = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareMore == null) {
        break missingId;
      }

      id = R.id.about_share_product_categories;
      TextView aboutShareProductCategories = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareProductCategories == null) {
        break missingId;
      }

      id = R.id.about_share_qrcode;
      ImageView aboutShareQrcode = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareQrcode == null) {
        break missingId;
      }

      id = R.id.about_share_save;
      LinearLayout aboutShareSave = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareSave == null) {
        break missingId;
      }

      // aboutShareSheet is the root itself, so it needs no lookup and cannot be missing; the cast
      // requires the layout's root to be a LinearLayout.
      LinearLayout aboutShareSheet = (LinearLayout) rootView;

      id = R.id.about_share_title;
      TextView aboutShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutShareTitle == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; rootView is passed twice, as the root and as
      // aboutShareSheet.
      return new AboutSharePopupLayoutBinding((LinearLayout) rootView, aboutShareCard,
          aboutShareCardFooter, aboutShareClose, aboutShareContent, aboutShareCopy, aboutShareGift,
          aboutShareInviteCode, aboutShareLogo, aboutShareMore, aboutShareProductCategories,
          aboutShareQrcode, aboutShareSave, aboutShareSheet, aboutShareTitle);
    }
    // A missing about_share_qrcode, for example, leaves id at R.id.about_share_qrcode after ten
    // successful lookups, and getResourceName turns it into the text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
