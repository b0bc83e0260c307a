/*
 * Binds the views of the etf_exposure_layout resource: a LinearLayout root holding a content
 * LinearLayout, a PieChart and a title TextView. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each required child by ID and returns a holder with all three
 * references, or throws and names the first one it could not find.
 */
package com.evtedex.market.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.market.R;
import com.github.mikephil.chartings.charts.PieChart;

public final class EtfExposureLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout etfExposureLnContent;

  @NonNull
  public final PieChart etfExposurePieChart;

  @NonNull
  public final TextView etfExposureTitleTv;

  private EtfExposureLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout etfExposureLnContent, @NonNull PieChart etfExposurePieChart,
      @NonNull TextView etfExposureTitleTv) {
    this.rootView = rootView;
    this.etfExposureLnContent = etfExposureLnContent;
    this.etfExposurePieChart = etfExposurePieChart;
    this.etfExposureTitleTv = etfExposureTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EtfExposureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EtfExposureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attachToRoot false lets the inflater build layout params
    // from the parent without adding the view. The add happens below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.etf_exposure_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EtfExposureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, so only the
    // first missing view is reported. For example, a layout without etf_exposure_pie_chart fails
    // with that view's resource name after the content lookup succeeds.
    missingId: {
      id = R.id.etf_exposure_ln_content;
      LinearLayout etfExposureLnContent = ViewBindings.findChildViewById(rootView, id);
      if (etfExposureLnContent == null) {
        break missingId;
      }

      id = R.id.etf_exposure_pie_chart;
      PieChart etfExposurePieChart = ViewBindings.findChildViewById(rootView, id);
      if (etfExposurePieChart == null) {
        break missingId;
      }

      id = R.id.etf_exposure_title_tv;
      TextView etfExposureTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (etfExposureTitleTv == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new EtfExposureLayoutBinding((LinearLayout) rootView, etfExposureLnContent,
          etfExposurePieChart, etfExposureTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
