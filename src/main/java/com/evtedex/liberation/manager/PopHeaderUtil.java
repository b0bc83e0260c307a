/*
 * Builds and caches labelled filter entries, each a display name plus an int code, and hands out
 * fixed, ordered lists of them for type and status menus. One lazily created instance holds two
 * SparseArray caches keyed by code. Each getter fills its cache from string resources on first
 * use, so the Context passed on that call sets the labels. A listener empties both caches when the
 * language changes, so the next call reloads the text. The lists share the cached objects, except
 * where withName returns a renamed copy.
 */
package com.evtedex.liberation.manager;

import android.content.Context;
import android.util.SparseArray;

import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.liberation.R;
import com.evtedex.liberation.model.HeaderTextModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PopHeaderUtil {
//region 类型
    public static final int ALL_TYPE = 15;
    public static final int IN_TYPE = 7;
    public static final int OUT_TYPE = 8;
    public static final int SHARE_TYPE = 9;
    public static final int INTEREST_TYPE = 1011;
    public static final int REWARD_TYPE = 10;
    public static final int FEE_TYPE = 11;
    public static final int TRANS_TYPE = 12;
    public static final int TAX_TYPE = 13;
    public static final int OTHER_TYPE = 14;
//endregion

//region 状态
    public static final int ALL_STATUS = 1;
    public static final int FINISH_STATUS = 2;
    public static final int PART_STATUS = 3;
    public static final int SUBMIT_STATUS = 4;
    public static final int CANCEL_STATUS = 5;
    public static final int DOING_STATUS = 6;
    public static final int RETURNED_STATUS = 16;
//endregion

//region Config
private static PopHeaderUtil instance;

    /**
     * Raw SparseArray keyed by the int code, with HeaderTextModel values; readers must cast what
     * they get back.
     */
    private final SparseArray typeModels;
    private final SparseArray statusModels;

    /**
     * Private, so the only way to get an instance is getIns, and the listener below is registered
     * once per instance.
     */
    private PopHeaderUtil() {
        typeModels = new SparseArray();
        statusModels = new SparseArray();
        ThemeCompat.registerOnThemeChangedListener(new ThemeCompat.OnThemeChangeListener() {

            @Override
            public void onLanguageChanged() {
                // Emptying both caches makes the next load refill them with strings for the new
                // language; clearing only one would leave mixed languages.
                typeModels.clear();
                statusModels.clear();
            }

            @Override
            public void onThemeChanged() {

            }
        });
    }

    /**
     * Fills only when the cache is empty, so a Context is used just on the first call after
     * creation or after a language change. A later call returns the cached models even if its
     * Context differs.
     */
    private SparseArray loadTypeModels(Context context) {
        if (typeModels.size() < 1) {
            typeModels.put(ALL_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_status_all), ALL_TYPE));
            typeModels.put(IN_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_join), IN_TYPE));
            typeModels.put(OUT_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_withdraw), OUT_TYPE));
            typeModels.put(SHARE_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_share), SHARE_TYPE));
            typeModels.put(INTEREST_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_interests), INTEREST_TYPE));
            typeModels.put(REWARD_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_reward), REWARD_TYPE));
            typeModels.put(FEE_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_charge), FEE_TYPE));
            typeModels.put(TRANS_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_trans), TRANS_TYPE));
            typeModels.put(TAX_TYPE, new HeaderTextModel(context.getString(R.string.funddetail_type_tax), TAX_TYPE));
            typeModels.put(OTHER_TYPE, new HeaderTextModel(context.getString(R.string.Other), OTHER_TYPE));
        }

        return typeModels;
    }

    /**
     * Entries are put out of code order, with 16 before 4, but SparseArray lookups go by key, so
     * insertion order has no effect.
     */
    private SparseArray loadStatusModels(Context context) {
        if (statusModels.size() < 1) {
            statusModels.put(ALL_STATUS, new HeaderTextModel(context.getString(R.string.funddetail_status_all), ALL_STATUS));
            statusModels.put(FINISH_STATUS, new HeaderTextModel(context.getString(R.string.js_finished1), FINISH_STATUS));
            statusModels.put(PART_STATUS, new HeaderTextModel(context.getString(R.string.tradeHisFilterTitles_partially_filled), PART_STATUS));
            statusModels.put(RETURNED_STATUS, new HeaderTextModel(context.getString(R.string.funddetail_status_returned), RETURNED_STATUS));
            statusModels.put(SUBMIT_STATUS, new HeaderTextModel(context.getString(R.string.tradeHisFilterTitles_open), SUBMIT_STATUS));
            statusModels.put(CANCEL_STATUS, new HeaderTextModel(context.getString(R.string.tradeHisFilterTitles_canceled), CANCEL_STATUS));
            statusModels.put(DOING_STATUS, new HeaderTextModel(context.getString(R.string.funddetail_status_doing), DOING_STATUS));
        }

        return statusModels;
    }
//endregion

    public static PopHeaderUtil getIns() {
        // Built on the first call; every later call returns the same object, so the caches and the
        // theme listener are shared.
        if (instance == null) instance = new PopHeaderUtil();
        return instance;
    }

//region Header Model获取
    public HeaderTextModel getTypeModel(Context context, @Type int type) {
        // Returns null for a code with no entry, for example 0 or 16, because the type cache holds
        // only the ten type codes.
        return (HeaderTextModel) loadTypeModels(context).get(type);
    }

    /**
     * List order sets the menu order. TRANS_TYPE and TAX_TYPE are cached but not listed here.
     */
    public ArrayList<HeaderTextModel> getTransferTypeList(Context context) {
        ArrayList<HeaderTextModel> list = new ArrayList<>();
        list.add(getTypeModel(context, ALL_TYPE));
        list.add(getTypeModel(context, IN_TYPE));
        list.add(getTypeModel(context, OUT_TYPE));
        list.add(getTypeModel(context, SHARE_TYPE));
        list.add(getTypeModel(context, INTEREST_TYPE));
        list.add(getTypeModel(context, FEE_TYPE));
        list.add(getTypeModel(context, REWARD_TYPE));
        list.add(getTypeModel(context, OTHER_TYPE));
        return list;
    }

    /**
     * The same as the transfer list, but without REWARD_TYPE.
     */
    public ArrayList<HeaderTextModel> getTobTransferTypeList(Context context) {
        ArrayList<HeaderTextModel> list = new ArrayList<>();
        list.add(getTypeModel(context, ALL_TYPE));
        list.add(getTypeModel(context, IN_TYPE));
        list.add(getTypeModel(context, OUT_TYPE));
        list.add(getTypeModel(context, SHARE_TYPE));
        list.add(getTypeModel(context, INTEREST_TYPE));
        list.add(getTypeModel(context, FEE_TYPE));
        list.add(getTypeModel(context, OTHER_TYPE));
        return list;
    }

    /**
     * Returns null for a status code with no entry, for example 7.
     */
    public HeaderTextModel getStatusModel(Context context, @Status int status) {
        return (HeaderTextModel) loadStatusModels(context).get(status);
    }

    /**
     * Leaves out SUBMIT_STATUS, which the stock-trade list does include.
     */
    public ArrayList<HeaderTextModel> getTransferStatusList(Context context) {
        ArrayList<HeaderTextModel> list = new ArrayList<>();
        list.add(getStatusModel(context, ALL_STATUS));
        list.add(getStatusModel(context, FINISH_STATUS));
        list.add(getStatusModel(context, DOING_STATUS));
        list.add(getStatusModel(context, CANCEL_STATUS));
        list.add(getStatusModel(context, PART_STATUS));
        list.add(getStatusModel(context, RETURNED_STATUS));
        return list;
    }

    public ArrayList<HeaderTextModel> getStockTradeStatusList(Context context) {
        ArrayList<HeaderTextModel> list = new ArrayList<>();
        list.add(getStatusModel(context, ALL_STATUS));
        // Finished and partial entries are replaced with renamed copies; the partial copy reuses
        // the resource the cache already holds, yet it is still a separate object.
        list.add(withName(getStatusModel(context, FINISH_STATUS),context.getString(R.string.tradeHisFilterTitles_filled)));
        list.add(withName(getStatusModel(context, PART_STATUS),context.getString(R.string.tradeHisFilterTitles_partially_filled)));
        list.add(getStatusModel(context, SUBMIT_STATUS));
        list.add(getStatusModel(context, CANCEL_STATUS));
        return list;
    }

    public ArrayList<HeaderTextModel> getSmartTradeStatusList(Context context) {
        ArrayList<HeaderTextModel> list = new ArrayList<>();
        list.add(getStatusModel(context, ALL_STATUS));
        // Only the finished entry gets a new label here, the smart_yc string; the other three are
        // the shared cached models.
        list.add(withName(getStatusModel(context, FINISH_STATUS),context.getString(R.string.smart_yc)));
        list.add(getStatusModel(context, DOING_STATUS));
        list.add(getStatusModel(context, CANCEL_STATUS));
        return list;
    }
//endregion

    // Copy, so the cached model shared by the other lists keeps its name
    private HeaderTextModel withName(HeaderTextModel model, String name){
        // Keeps the original type code, so a pick from a renamed entry maps back to the same
        // status. A null model, as from an unknown code, throws NullPointerException here.
        return new HeaderTextModel(name, model.type);
    }

    /**
     * A marker with no members; CLASS retention keeps it in the bytecode but not for reflection at
     * run time, so it checks nothing by itself.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Type {
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface Status {
    }

}
