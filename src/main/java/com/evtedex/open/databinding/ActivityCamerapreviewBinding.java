/*
 * A typed view binding for the activity_camerapreview layout: a RelativeLayout root holding two
 * buttons, an image and an explanation text. inflate creates the layout and delegates to bind.
 * bind resolves the four children by id in order and throws on the first one absent, naming its
 * resource.
 */
package com.evtedex.open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;

public final class ActivityCamerapreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btReset;

  @NonNull
  public final AccountButton btSure;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final TextView txtExplain;

  private ActivityCamerapreviewBinding(@NonNull RelativeLayout rootView, @NonNull Button btReset,
      @NonNull AccountButton btSure, @NonNull ImageView imgShow, @NonNull TextView txtExplain) {
    this.rootView = rootView;
    this.btReset = btReset;
    this.btSure = btSure;
    this.imgShow = imgShow;
    this.txtExplain = txtExplain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamerapreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since the root is added to it explicitly
   * after inflation.
   */
  @NonNull
  public static ActivityCamerapreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camerapreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamerapreviewBinding bind(@NonNull View rootView) {
    // The last id tried stays in this variable, so the message after the block names the view that
    // broke out.
    int id;
    // Each failed lookup breaks out of this label to the throw below; only a complete set reaches
    // the constructor.
    missingId: {
      id = R.id.bt_reset;
      Button btReset = ViewBindings.findChildViewById(rootView, id);
      if (btReset == null) {
        break missingId;
      }

      id = R.id.bt_sure;
      AccountButton btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.img_show;
      ImageView imgShow = ViewBindings.findChildViewById(rootView, id);
      if (imgShow == null) {
        break missingId;
      }

      id = R.id.txt_explain;
      TextView txtExplain = ViewBindings.findChildViewById(rootView, id);
      if (txtExplain == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityCamerapreviewBinding((RelativeLayout) rootView, btReset, btSure, imgShow,
          txtExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
