/*
 * Shows one chosen leg of a multi-leg order as a titled row: the title reads buy or sell, the name
 * comes from the option item, and a close icon reports deletion through DeleteListener. Item and
 * side are fixed at construction, when the views are filled.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.market.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OptionOrderItemView extends RelativeLayout {

    private TextView titleTv, nameTv;
    private ImageView closeIv;
    private OptionPrice.OptionPriceItem optionItem;
    private boolean isBuy;
    private DeleteListener deleteListener;

    public OptionOrderItemView(Context context, OptionPrice.OptionPriceItem optionItem, boolean isBuy) {
        super(context);
        this.optionItem = optionItem;
        this.isBuy = isBuy;
        initViews();
    }

    private void initViews() {
        // Inflated with this view as parent, so the layout is attached directly to it.
        LayoutInflater.from(getContext()).inflate(R.layout.option_order_item, this);
        titleTv = findViewById(R.id.tv_title);
        nameTv = findViewById(R.id.tv_option_name);
        closeIv = findViewById(R.id.iv_close);
        titleTv.setText(getContext().getResources().getString(isBuy ? R.string.buy : R.string.sell));
        nameTv.setText(optionItem.name);
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is read at tap time, so setListener may be called after
                // construction; with none set, the tap only gets tracked.
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE, so the close icon keeps its space and the title and name do
     * not shift.
     */
    public void setIsDeleteAble(boolean isDeleteAble) {
        closeIv.setVisibility(isDeleteAble ? VISIBLE : INVISIBLE);
    }

    public void setListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface DeleteListener {
        void onDelete();
    }
}
