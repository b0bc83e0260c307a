/*
 * Stores trading settings for the app in one shared instance that is created on first use through
 * a nested holder class. The onCreate(Application) call must run before restoreTradingMode or
 * saveTradingMode, because the preferences field stays null until then. The trading mode is kept
 * in a private preferences file. The two "no tip" flags go through SPUtility under keys prefixed
 * with the current user id, so each user keeps separate flags.
 */
package com.telbenex.ustrade;

import android.app.Application;
import android.content.SharedPreferences;

import com.evtedex.commonlib.application.AppInit;
import com.evtedex.commonlib.utils.SPUtility;

public class TradingApplication extends AppInit {


    public SharedPreferences preferences;

    public static TradingApplication getInstance() {
        return InstanceHolder.instance;
    }

    private TradingApplication() {
    }

    @Override
    public void onCreate(Application application) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        preferences = application.getSharedPreferences("prefs_trading", 0);
    }

    public String restoreTradingMode() {
        // Returns null when no mode has been saved yet.
        return preferences.getString("trading_mode_default", null);
    }

    public void saveTradingMode(String model) {
        preferences.edit().putString("trading_mode_default", model).apply();
    }

    public void setMultiOptionBuyTipsClosed(boolean isChecked) {
        // The user-id prefix gives each user a separate flag.
        SPUtility.add2SP(SPUtility.getUserIdCompatibility() + "SP_MULTILEG_BUY_NO_TIP", isChecked);
    }

    public boolean isMultiOptionBuyTipsClosed() {
        return SPUtility.getBoolean2SP(SPUtility.getUserIdCompatibility() + "SP_MULTILEG_BUY_NO_TIP");
    }

    public void setOptionBuyTipsClosed(boolean isChecked) {
        // Writes the same sell-to-open key that isOptionSellToOpenTipsClosed reads.
        SPUtility.add2SP(SPUtility.getUserIdCompatibility() + "SP_SELL_TO_OPEN_NO_TIP", isChecked);
    }

    public boolean isOptionSellToOpenTipsClosed() {
        return SPUtility.getBoolean2SP(SPUtility.getUserIdCompatibility() + "SP_SELL_TO_OPEN_NO_TIP");
    }

    /**
     * The JVM creates the instance only when this class is first loaded, which happens on the
     * first getInstance call.
     */
    abstract static class InstanceHolder {
        final static TradingApplication instance = new TradingApplication();
    }
}
