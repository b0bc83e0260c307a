/*
 * Gives typed access to the trade preference layout: two ListTile rows and a title text under a
 * LinearLayout root. inflate creates the tree and passes it to bind, which looks up the three ids
 * in order and throws on the first absent one.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.tile.ListTile;

public final class FragmentTradePreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ListTile, so the view at tile_pre_trade_on must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ListTile tilePreTradeOn;

  @NonNull
  public final ListTile tileSkipPreview;

  @NonNull
  public final TextView titleOrderSetting;

  private FragmentTradePreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull ListTile tilePreTradeOn, @NonNull ListTile tileSkipPreview,
      @NonNull TextView titleOrderSetting) {
    this.rootView = rootView;
    this.tilePreTradeOn = tilePreTradeOn;
    this.tileSkipPreview = tileSkipPreview;
    this.titleOrderSetting = titleOrderSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and it is left detached
    // for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; attaching is done on the next line when
    // asked.
    View root = inflater.inflate(R.layout.fragment_trade_preference, parent, false);
    // parent must be non-null when attachToParent is true, because it is dereferenced only on this
    // path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradePreferenceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id left in 'id'.
    int id;
    // If tile_skip_preview is absent but tile_pre_trade_on is present, the block exits with id set
    // to tile_skip_preview.
    missingId: {
      id = R.id.tile_pre_trade_on;
      ListTile tilePreTradeOn = ViewBindings.findChildViewById(rootView, id);
      if (tilePreTradeOn == null) {
        break missingId;
      }

      id = R.id.tile_skip_preview;
      ListTile tileSkipPreview = ViewBindings.findChildViewById(rootView, id);
      if (tileSkipPreview == null) {
        break missingId;
      }

      id = R.id.title_order_setting;
      TextView titleOrderSetting = ViewBindings.findChildViewById(rootView, id);
      if (titleOrderSetting == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after all three
      // lookups have passed.
      return new FragmentTradePreferenceBinding((LinearLayout) rootView, tilePreTradeOn,
          tileSkipPreview, titleOrderSetting);
    }
    // id is left at the failing lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
