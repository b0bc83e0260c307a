/*
 * Binds the activity_message_detail layout. Its FrameLayout root holds a ScrollView, five text
 * views and a RelativeLayout, and they are exposed as non-null public fields. Both inflate
 * overloads produce the root and hand it to bind. bind casts the root first, then runs seven id
 * lookups in a fixed order. Only a complete set yields a binding. The first failed lookup ends
 * bind with a NullPointerException that carries that id's resource name.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind assigns the single cast root to both fields.
   */
  @NonNull
  public final FrameLayout activityMessageDetail;

  @NonNull
  public final TextView bbaeMessageDetailContent;

  @NonNull
  public final TextView bbaeMessageDetailDate;

  /**
   * Typed as RelativeLayout. The view found under this id must be a RelativeLayout, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout bbaeMessageDetailRelativeProgressbar;

  @NonNull
  public final TextView bbaeMessageDetailTime;

  @NonNull
  public final TextView bbaeMessageDetailTitle;

  @NonNull
  public final TextView messageDetailSeeMoreTv;

  /**
   * Found by the scroll_view id like the other children, not assumed from position in the layout.
   */
  @NonNull
  public final ScrollView scrollView;

  private ActivityMessageDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityMessageDetail, @NonNull TextView bbaeMessageDetailContent,
      @NonNull TextView bbaeMessageDetailDate,
      @NonNull RelativeLayout bbaeMessageDetailRelativeProgressbar,
      @NonNull TextView bbaeMessageDetailTime, @NonNull TextView bbaeMessageDetailTitle,
      @NonNull TextView messageDetailSeeMoreTv, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.activityMessageDetail = activityMessageDetail;
    this.bbaeMessageDetailContent = bbaeMessageDetailContent;
    this.bbaeMessageDetailDate = bbaeMessageDetailDate;
    this.bbaeMessageDetailRelativeProgressbar = bbaeMessageDetailRelativeProgressbar;
    this.bbaeMessageDetailTime = bbaeMessageDetailTime;
    this.bbaeMessageDetailTitle = bbaeMessageDetailTitle;
    this.messageDetailSeeMoreTv = messageDetailSeeMoreTv;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root itself is returned. Attaching happens below
    // and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id left at that lookup. Getting to
    // the return means all seven children were found.
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // before any child is searched for.
      FrameLayout activityMessageDetail = (FrameLayout) rootView;

      id = R.id.bbae_message_detail_content;
      TextView bbaeMessageDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (bbaeMessageDetailContent == null) {
        break missingId;
      }

      id = R.id.bbae_message_detail_date;
      TextView bbaeMessageDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (bbaeMessageDetailDate == null) {
        break missingId;
      }

      id = R.id.bbae_message_detail_relative_progressbar;
      RelativeLayout bbaeMessageDetailRelativeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (bbaeMessageDetailRelativeProgressbar == null) {
        break missingId;
      }

      id = R.id.bbae_message_detail_time;
      TextView bbaeMessageDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (bbaeMessageDetailTime == null) {
        break missingId;
      }

      id = R.id.bbae_message_detail_title;
      TextView bbaeMessageDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (bbaeMessageDetailTitle == null) {
        break missingId;
      }

      id = R.id.message_detail_see_more_tv;
      TextView messageDetailSeeMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailSeeMoreTv == null) {
        break missingId;
      }

      // scroll_view is searched last. A missing ScrollView is reported only if the six views
      // before it were all found.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView and activityMessageDetail are passed the same view.
      return new ActivityMessageDetailBinding((FrameLayout) rootView, activityMessageDetail,
          bbaeMessageDetailContent, bbaeMessageDetailDate, bbaeMessageDetailRelativeProgressbar,
          bbaeMessageDetailTime, bbaeMessageDetailTitle, messageDetailSeeMoreTv, scrollView);
    }
    // For example, if the date and time views are both missing, the date lookup runs first, so
    // only bbae_message_detail_date is named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
