/*
 * Binds a list of MobileCountryCode to CodeViewHolder rows. headerProvider supplies header text
 * for each position, where null means no header. selectedPosition tints the one matching row.
 * Clicks go to itemClickListener with the view and the position used at bind time. The codes list
 * is stored as passed and is not copied, so getItemCount reads its current size.
 */
package com.evtedex.login.pages.en;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.login.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class MobileCodeAdapter extends RecyclerView.Adapter<CodeViewHolder> {
    private final List<MobileCountryCode> codes;
    private final Function1<Integer, CharSequence> headerProvider;
    private int selectedPosition;
    private Function2<View, Integer, Unit> itemClickListener;

    public MobileCodeAdapter(@NonNull List<MobileCountryCode> codes, @NonNull Function1<Integer, CharSequence> headerProvider) {
        this.codes = codes;
        this.headerProvider = headerProvider;
        // -1 matches no position, so no row starts out selected.
        selectedPosition = -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemClickListener(Function2<View, Integer, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the value. Rows change colour when they are next bound, because nothing is
     * notified here.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public CodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CodeViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mobile_code_selector, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(CodeViewHolder holder, int position) {
        holder.bind(codes.get(position), headerProvider.invoke(position), selectedPosition == position);
        // position is the value given to this bind call, captured in the lambda.
        holder.setClickListener(v -> {
            if(itemClickListener != null)
                itemClickListener.invoke(v, position);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }
}
