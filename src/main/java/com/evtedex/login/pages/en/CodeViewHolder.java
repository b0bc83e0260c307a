/*
 * Holds one row of a country-code list: optional header text above a content line reading "area
 * show", coloured by whether the row is selected. The header and content views are found lazily on
 * first use and then reused. A click on the content line is forwarded, with the whole itemView, to
 * whatever listener is set at click time.
 */
package com.evtedex.login.pages.en;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

final class CodeViewHolder extends RecyclerView.ViewHolder {
    private final Lazy headerLazy;
    private final Lazy contentLazy;
    private View.OnClickListener clickListener;

    /**
     * A null headerText hides the header view, and any other value shows it. Selected rows use the
     * SC10 colour, and other rows use mainTextColor.
     */
    public void bind(MobileCountryCode code, CharSequence headerText, boolean selected) {
        final boolean hasHeader = headerText != null;
        getHeaderView().setText(headerText);
        ViewUtil.setVisible(hasHeader, getHeaderView());
        getContentView().setText(code.area + " " + code.show);
        getContentView().setTextColor(
            ContextCompat.getColor(itemView.getContext(), selected ? R.color.SC10 : R.color.mainTextColor)
        );
        // The listener field is read when the click happens, so a listener set after bind still
        // receives the click. It is passed itemView, not the clicked view.
        getContentView().setOnClickListener(v -> {
            if(clickListener != null)
                clickListener.onClick(itemView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public CodeViewHolder(View itemView) {
        super(itemView);
        headerLazy = LazyKt.lazy(() -> itemView.findViewById(R.id.txt_header));
        contentLazy = LazyKt.lazy(() -> itemView.findViewById(R.id.txt_content));
    }

    private TextView getHeaderView() {
        return (TextView) headerLazy.getValue();
    }

    private TextView getContentView() {
        return (TextView) contentLazy.getValue();
    }
}
