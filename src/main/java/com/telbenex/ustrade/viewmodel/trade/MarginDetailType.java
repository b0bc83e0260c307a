/*
 * Integer codes that identify the kinds of margin detail entries. Related codes share a hundred,
 * such as 500 to 502 and 800 to 801.
 */
package com.telbenex.ustrade.viewmodel.trade;

public @interface MarginDetailType {

    int EXPECT_COVER = 100;
    int AWAY_FROM_MAX_RISK = 200;

    int REMAINING_CALL_AMOUNT = 201;
    int MAINTENANCE_CHANGE = 500;

    int MAINTENANCE_CHANGE_OPTION_CASH = 501;
    int MAINTENANCE_CHANGE_OPTION_MARGIN = 502;

    int MAINTENANCE_REQUIREMENT = 400;

    int POSITION_RATIO = 600;

    int INTEREST_RATE = 700;

    int BIND_FREEZE_POSITION = 800;
    int UNBIND_FREEZE_POSITION = 801;
}
