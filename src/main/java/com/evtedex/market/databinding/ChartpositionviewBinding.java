/*
 * Binds the chartpositionview layout, whose root is a RelativeLayout, to that root, the containers
 * fenshi and layJj, and six TextViews. The inflate overloads create the hierarchy and pass its
 * root to bind. bind casts the root, looks up the eight children by id, and returns a binding or
 * throws naming the first id it could not find.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;

public final class ChartpositionviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. It comes from casting the root, not from a lookup, so it can never be
   * the cause of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout chartpositionviewlay;

  @NonNull
  public final LinearLayout fenshi;

  @NonNull
  public final RelativeLayout layJj;

  @NonNull
  public final TextView tvCurrentPrice;

  @NonNull
  public final TextView tvJj;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeTitle;

  private ChartpositionviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chartpositionviewlay, @NonNull LinearLayout fenshi,
      @NonNull RelativeLayout layJj, @NonNull TextView tvCurrentPrice, @NonNull TextView tvJj,
      @NonNull TextView tvRange, @NonNull TextView tvTime, @NonNull TextView tvVolume,
      @NonNull TextView tvVolumeTitle) {
    this.rootView = rootView;
    this.chartpositionviewlay = chartpositionviewlay;
    this.fenshi = fenshi;
    this.layJj = layJj;
    this.tvCurrentPrice = tvCurrentPrice;
    this.tvJj = tvJj;
    this.tvRange = tvRange;
    this.tvTime = tvTime;
    this.tvVolume = tvVolume;
    this.tvVolumeTitle = tvVolumeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartpositionviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartpositionviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred, so the parent only supplies layout params. parent must be non-null
    // when attachToParent is true, since addView is then called on it.
    View root = inflater.inflate(R.layout.chartpositionview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartpositionviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the throw after this block with id holding the failed lookup. If
    // lay_jj is absent, the message names lay_jj and the six TextView lookups never run.
    missingId: {
      // The root is cast before any id is set, because the lookup helper searches below the root
      // and would not return it. A root of another type fails here with ClassCastException before
      // any child is searched.
      RelativeLayout chartpositionviewlay = (RelativeLayout) rootView;

      id = R.id.fenshi;
      LinearLayout fenshi = ViewBindings.findChildViewById(rootView, id);
      if (fenshi == null) {
        break missingId;
      }

      id = R.id.lay_jj;
      RelativeLayout layJj = ViewBindings.findChildViewById(rootView, id);
      if (layJj == null) {
        break missingId;
      }

      // This id and tv_range, tv_time, tv_volume and tv_volume_title are also looked up by
      // ChartcandleviewBinding. Each bind searches only under its own root, so the shared ids do
      // not clash.
      id = R.id.tv_current_price;
      TextView tvCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_jj;
      TextView tvJj = ViewBindings.findChildViewById(rootView, id);
      if (tvJj == null) {
        break missingId;
      }

      id = R.id.tv_range;
      TextView tvRange = ViewBindings.findChildViewById(rootView, id);
      if (tvRange == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      return new ChartpositionviewBinding((RelativeLayout) rootView, chartpositionviewlay, fenshi,
          layJj, tvCurrentPrice, tvJj, tvRange, tvTime, tvVolume, tvVolumeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
