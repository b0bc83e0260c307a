/*
 * Chooses the search adapter and the search top bar according to BBAEEnv.isNewStyle(). Only a
 * value equal to Boolean.TRUE turns the new style on; false or null keeps SearchStockAdapter and
 * leaves the layout untouched.
 */
package com.evtedex.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.market.R;
import com.evtedex.newstyle.commonlib.BBAEEnv;
import com.evtedex.newstyle.market.adapter.NewStyleSearchStockAdapter;

import io.reactivex.disposables.CompositeDisposable;

public class SearchAdapterFactory {

    /**
     * The new-style adapter also takes the "group_id" extra and "group_type", which defaults to -1
     * when absent; the older adapter needs neither.
     */
    public static MainSearchStockAdapter create(Context mContext, CompositeDisposable mCompositeDisposable, ApiWrapper mApiWrapper, Intent intent, String currentType) {
        if (Boolean.TRUE.equals(BBAEEnv.isNewStyle().getValue())) {
            return new NewStyleSearchStockAdapter(mContext, mCompositeDisposable, mApiWrapper,
                    intent.getStringExtra("group_id"), intent.getIntExtra("group_type", -1), currentType);
        }
        return new SearchStockAdapter(mContext, mCompositeDisposable, mApiWrapper);
    }

    /**
     * Swaps the top bar in place. Its index and layout params are read before removal, so the
     * new-style bar lands in the same slot with the same sizing. Nothing changes when the old bar
     * is not found.
     */
    public static void replaceTopLayoutIfNewStyle(ViewGroup viewGroup) {
        if (Boolean.TRUE.equals(BBAEEnv.isNewStyle().getValue())) {
            viewGroup.setBackgroundColor(ContextCompat.getColor(viewGroup.getContext(), R.color.bbae_new_theme_bg_1));
            View topLayout = viewGroup.findViewById(R.id.searchstock_toplayout);
            if (topLayout != null) {
                int index = viewGroup.indexOfChild(topLayout);
                ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
                viewGroup.removeView(topLayout);
                View toplayoutNewStyle = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.searchstock_toplayout_new_style, viewGroup, false);
                viewGroup.addView(toplayoutNewStyle, index, layoutParams);
                TextView searchIcon = toplayoutNewStyle.findViewById(R.id.search_icon);
                if (searchIcon != null) {
                    searchIcon.setTypeface(TypeFaceManager.getIns().getTypeFace());
                }
                ClearEditText edit = toplayoutNewStyle.findViewById(R.id.search_inputedit);
                if (edit != null) {
                    edit.hideBottomLine();
                }
            }
        }
    }
}
