/*
 * Builds fixed, ordered lists of localized strings, returning a new ArrayList on each call. Every
 * lookup goes through getString, which uses the resources of the activity BbEnv reports as on top
 * and falls back to application resources if that throws. The single instance comes from a holder
 * class, so it is created on the first getIns call.
 */
package com.evtedex.commonlib.utils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供所有静态array相关数据的文件
 *
 */

public class StringArrayUtils {

    private StringArrayUtils() {
    }

    public static StringArrayUtils getIns() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM initializes this nested class only on first access, so the instance is created
     * lazily and thread-safely without locks.
     */
    private static abstract class InstanceHolder {
        private static final StringArrayUtils INSTANCE = new StringArrayUtils();
    }

    public String getString(int resId) {
        try {
            // Any exception here, such as from a null top activity, sends the lookup to the
            // application's resources instead.
            return BbEnv.getIns().getTopListActivity().getResources().getString(resId);
        } catch (Exception e) {
            return BbEnv.getApp().getResources().getString(resId);
        }
    }

    /**
     * @return 一个星期所有日子
     */
    public List<String> getDayOfWeek() {
        List<String> tList = new ArrayList<>();
        // The blank entry at index 0 puts Sunday at 1 through Saturday at 7, matching
        // java.util.Calendar's DAY_OF_WEEK values, so such a value can index the list directly.
        tList.add(" ");
        tList.add(getString(R.string.js_weekdayArray_Sun));
        tList.add(getString(R.string.js_weekdayArray_Mon));
        tList.add(getString(R.string.js_weekdayArray_Tue));
        tList.add(getString(R.string.js_weekdayArray_Wed));
        tList.add(getString(R.string.js_weekdayArray_Thu));
        tList.add(getString(R.string.js_weekdayArray_Fri));
        tList.add(getString(R.string.js_weekdayArray_Sat));
        return tList;
    }

    /**
     * 得到新闻标题的字符串
     *
     * @return
     */
    public List<String> getNewsTittle() {
        List<String> tList = new ArrayList<String>();
        // The three titles have a fixed order; callers that map tab positions to this list depend
        // on it.
        tList.add(getString(R.string.news_tittle_watchlist));
        tList.add(getString(R.string.news_tittle_hot));
        tList.add(getString(R.string.news_tittle_all));
        return tList;
    }

    /**
     * 得到开户地址提示的字符串
     *
     * @return
     */
    public List<String> getOpenAddress() {
        List<String> tList = new ArrayList<String>();
        // Callers may index these by position; the address, city and state hint lists each hold
        // four entries in a fixed order.
        tList.add(getString(R.string.open_address_hintstring_address_sikes_place));
        tList.add(getString(R.string.open_address_hintstring_address_gong_ti_bei_lu));
        tList.add(getString(R.string.open_address_hintstring_address_dunblane_street));
        tList.add(getString(R.string.open_address_hintstring_address_jinshan_road));
        return tList;
    }

    /**
     * 得到开户城市提示的字符串
     *
     * @return
     */
    public List<String> getOpenAddressCity() {
        List<String> tList = new ArrayList<String>();
        tList.add(getString(R.string.open_address_hintstring_city_Charlotte));
        tList.add(getString(R.string.open_address_hintstring_city_Beijing));
        tList.add(getString(R.string.open_address_hintstring_city_Camperdown));
        tList.add(getString(R.string.open_address_hintstring_city_Daan));
        return tList;
    }

    /**
     * 得到开户州/省提示的字符串
     *
     * @return
     */
    public List<String> getOpenAddressState() {
        List<String> tList = new ArrayList<String>();
        tList.add(getString(R.string.open_address_hintstring_state_nc));
        tList.add(getString(R.string.open_address_hintstring_state_beijing));
        tList.add(getString(R.string.open_address_hintstring_state_nsw));
        tList.add(getString(R.string.open_address_hintstring_state_taipei));
        return tList;
    }

    /**
     * smart group List
     *
     * @return
     */
    public List<String> getSmartGroupTitle() {
        List<String> tList = new ArrayList<String>();
        tList.add(getString(R.string.bbae_smart_group_title_the_new_portfolio));
        tList.add(getString(R.string.bbae_smart_group_title_portfolio));
        return tList;
    }

    /**
     * 得到时间区间选择的字符串
     *
     * @return
     */
    public List<String> getTimes() {
        List<String> tList = new ArrayList<String>();
        // Custom_define is last; inserting an entry before it changes the index callers see for
        // it.
        tList.add(getString(R.string.Almost_month));
        tList.add(getString(R.string.Almost_three_month));
        tList.add(getString(R.string.Almost_half_year));
        tList.add(getString(R.string.Custom_define));
        return tList;
    }
}
