/*
 * Exposes the seven views of fragment_information_detail under a RelativeLayout root: five
 * TextViews, a LinearLayout and a ProgressBar. inflate creates the tree and hands it to bind. bind
 * looks each view up by id in a fixed order, constructs the holder only if all seven are found,
 * and otherwise throws naming the first one absent. Each instance refers to a single view tree.
 */
package com.evtedex.anno.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.anno.R;

public final class FragmentInformationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView informationCustom;

  @NonNull
  public final TextView informationPublishTime;

  @NonNull
  public final TextView informationSource;

  @NonNull
  public final TextView informationSubject;

  @NonNull
  public final LinearLayout layoutBot;

  @NonNull
  public final ProgressBar loadingScrollView;

  @NonNull
  public final TextView txtCkyw;

  /**
   * Private, so instances come only from bind, and every field is non-null once constructed.
   */
  private FragmentInformationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView informationCustom, @NonNull TextView informationPublishTime,
      @NonNull TextView informationSource, @NonNull TextView informationSubject,
      @NonNull LinearLayout layoutBot, @NonNull ProgressBar loadingScrollView,
      @NonNull TextView txtCkyw) {
    this.rootView = rootView;
    this.informationCustom = informationCustom;
    this.informationPublishTime = informationPublishTime;
    this.informationSource = informationSource;
    this.informationSubject = informationSubject;
    this.layoutBot = layoutBot;
    this.loadingScrollView = loadingScrollView;
    this.txtCkyw = txtCkyw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is left unattached and gets no container layout params.
   */
  @NonNull
  public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_information_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationDetailBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, each saving its id first. If layout_bot and txt_ckyw
    // are both absent, layout_bot is reported because it is searched fifth and txt_ckyw seventh.
    // No view after the first missing one is searched.
    missingId: {
      id = R.id.information_custom;
      TextView informationCustom = ViewBindings.findChildViewById(rootView, id);
      if (informationCustom == null) {
        break missingId;
      }

      id = R.id.information_publish_time;
      TextView informationPublishTime = ViewBindings.findChildViewById(rootView, id);
      if (informationPublishTime == null) {
        break missingId;
      }

      id = R.id.information_source;
      TextView informationSource = ViewBindings.findChildViewById(rootView, id);
      if (informationSource == null) {
        break missingId;
      }

      id = R.id.information_subject;
      TextView informationSubject = ViewBindings.findChildViewById(rootView, id);
      if (informationSubject == null) {
        break missingId;
      }

      id = R.id.layout_bot;
      LinearLayout layoutBot = ViewBindings.findChildViewById(rootView, id);
      if (layoutBot == null) {
        break missingId;
      }

      id = R.id.loadingScrollView;
      ProgressBar loadingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (loadingScrollView == null) {
        break missingId;
      }

      id = R.id.txt_ckyw;
      TextView txtCkyw = ViewBindings.findChildViewById(rootView, id);
      if (txtCkyw == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a non-RelativeLayout root gives
      // ClassCastException rather than the missing-view message.
      return new FragmentInformationDetailBinding((RelativeLayout) rootView, informationCustom,
          informationPublishTime, informationSource, informationSubject, layoutBot,
          loadingScrollView, txtCkyw);
    }
    // getResourceName maps the saved int id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
