/*
 * Country option shown in a selection popup through stringify; static helpers test for the USA
 * code and look up a country's index in a list.
 */
package com.evtedex.commonlib.model.open;

import android.text.TextUtils;

import com.evtedex.commonlib.view.weight.SelectPopWindow;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable, SelectPopWindow.IString {
    public String code;
    public String name;

    public static boolean isEn(String countryCode) {
        return TextUtils.equals("USA", countryCode);
    }

    public static boolean isEn(Country country) {
        if (country != null) {
            return country.isEn();
        }
        return false;
    }

    public boolean isEn() {
        return isEn(this.code);
    }

    /**
     * Returns the first index whose code matches, else 0, so null inputs or a miss look like a
     * match at index 0; for [CHN, USA], USA gives 1 and JPN gives 0.
     */
    public static int findIndex(List<Country> list, String code) {
        for (int i = 0; code != null && list != null && i < list.size(); i++) {
            Country country = list.get(i);
            if (country != null && TextUtils.equals(country.code, code)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public String stringify() {
        return name;
    }
}
