/*
 * Expiration date list plus a flag for whether the option ranking is shown.
 */
package com.evtedex.commonlib.model.option;

import java.util.List;

public class OptionRankAndDate {
    public List<String> expirationDateList;//日期列表
    public boolean optionRankShow;//是否展示排行
}
