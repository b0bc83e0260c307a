package com.github.jalvitra.klinechart;

public final class R {
    public static final class array {
        public static final int kc_time_line_area_shade_alphas = 2130903053;
        public static final int kc_time_line_area_shade_points = 2130903054;
    }

    public static final class attr {
        public static final int bgSecondary = 2130968751;
        public static final int chart_bac = 2130968838;
        public static final int chart_grid_line = 2130968839;
        public static final int chart_line = 2130968840;
        public static final int chart_line_background = 2130968841;
        public static final int chart_location_fill_color = 2130968842;
        public static final int chart_location_stroke_color = 2130968843;
        public static final int chart_ma10 = 2130968844;
        public static final int chart_ma30 = 2130968845;
        public static final int chart_ma5 = 2130968846;
        public static final int chart_main_background_end_color = 2130968847;
        public static final int chart_main_background_start_color = 2130968848;
        public static final int chart_selector_price_bg_color = 2130968849;
        public static final int chart_selector_price_text_color = 2130968850;
        public static final int chart_text = 2130968851;
        public static final int chart_vol_background_end_color = 2130968852;
        public static final int chart_vol_background_start_color = 2130968853;
        public static final int chart_vol_forget_end_color = 2130968854;
        public static final int chart_vol_forget_start_color = 2130968855;
        public static final int dividerPrimary = 2130969159;
        public static final int downColor = 2130969163;
        public static final int fillModalButtonDefault = 2130969299;
        public static final int iconSecondary = 2130969442;
        public static final int kc_background_color = 2130969563;
        public static final int kc_candle_line_width = 2130969564;
        public static final int kc_candle_solid = 2130969565;
        public static final int kc_candle_width = 2130969566;
        public static final int kc_d_color = 2130969567;
        public static final int kc_dea_color = 2130969568;
        public static final int kc_dif_color = 2130969569;
        public static final int kc_dn_color = 2130969570;
        public static final int kc_grid_columns = 2130969571;
        public static final int kc_grid_line_color = 2130969572;
        public static final int kc_grid_line_width = 2130969573;
        public static final int kc_grid_rows = 2130969574;
        public static final int kc_j_color = 2130969575;
        public static final int kc_k_color = 2130969576;
        public static final int kc_line_width = 2130969577;
        public static final int kc_ma10_color = 2130969578;
        public static final int kc_ma20_color = 2130969579;
        public static final int kc_ma5_color = 2130969580;
        public static final int kc_macd_color = 2130969581;
        public static final int kc_macd_width = 2130969582;
        public static final int kc_main_chart_height = 2130969583;
        public static final int kc_main_fixed_height_mode = 2130969584;
        public static final int kc_mb_color = 2130969585;
        public static final int kc_orientation = 2130969586;
        public static final int kc_point_width = 2130969587;
        public static final int kc_ris3_color = 2130969588;
        public static final int kc_rsi1_color = 2130969589;
        public static final int kc_rsi2_color = 2130969590;
        public static final int kc_selected_line_color = 2130969591;
        public static final int kc_selected_line_width = 2130969592;
        public static final int kc_selector_background_color = 2130969593;
        public static final int kc_selector_text_size = 2130969594;
        public static final int kc_tab_background_color = 2130969595;
        public static final int kc_tab_indicator_color = 2130969596;
        public static final int kc_tab_text_color = 2130969597;
        public static final int kc_text_color = 2130969598;
        public static final int kc_text_size = 2130969599;
        public static final int kc_top_ma_or_bull_text_size = 2130969600;
        public static final int kc_top_padding = 2130969601;
        public static final int kc_up_color = 2130969602;
        public static final int kc_vol_rect_widget = 2130969603;
        public static final int primary = 2130970104;
        public static final int textPrimary = 2130970823;
        public static final int textSecondary = 2130970824;
        public static final int textTertiary = 2130970834;
        public static final int textTitle = 2130970835;
        public static final int tintsBlueBase = 2130970871;
        public static final int tintsOrangeBase = 2130970872;
        public static final int tintsRedBase = 2130970873;
        public static final int upColor = 2130970970;
    }

    public static final class bool {
        public static final int chart_indicator_text_after_yaxis = 2131034116;
        public static final int chart_main_indicator_auto_shrink_text = 2131034117;
        public static final int default_crosshair_renderer_dashed = 2131034118;
    }

    public static final class dimen {
        public static final int chart_bottom_padding = 2131165411;
        public static final int chart_candle_line_width = 2131165412;
        public static final int chart_candle_width = 2131165413;
        public static final int chart_grid_line_width = 2131165414;
        public static final int chart_grid_text_gap = 2131165415;
        public static final int chart_indicator_text_margin_start = 2131165416;
        public static final int chart_indicator_top_margin = 2131165417;
        public static final int chart_indicator_yaxis_gap = 2131165418;
        public static final int chart_line_width = 2131165419;
        public static final int chart_macd_width = 2131165420;
        public static final int chart_main_indicator_min_text_size = 2131165421;
        public static final int chart_point_width = 2131165422;
        public static final int chart_selector_text_size = 2131165424;
        public static final int chart_sub_chart_indicator_text_margin_start = 2131165425;
        public static final int chart_sub_chart_text_baseline_offset = 2131165426;
        public static final int chart_text_size = 2131165427;
        public static final int chart_top_ma_or_bull_space = 2131165428;
        public static final int chart_top_padding = 2131165429;
        public static final int chart_yaxis_text_margin = 2131165430;
        public static final int child_top_padding = 2131165431;
        public static final int default_cost_line_renderer_anchor_margin_start = 2131165459;
        public static final int default_cost_line_renderer_anchor_size = 2131165460;
        public static final int default_cost_line_renderer_dash_gap = 2131165461;
        public static final int default_cost_line_renderer_dash_length = 2131165462;
        public static final int default_cost_line_renderer_label_horizontal_padding = 2131165463;
        public static final int default_cost_line_renderer_label_right_padding = 2131165464;
        public static final int default_cost_line_renderer_label_text_anchor_x = 2131165465;
        public static final int default_cost_line_renderer_label_vertical_padding = 2131165466;
        public static final int default_cost_line_renderer_line_width = 2131165467;
        public static final int default_cost_line_renderer_price_border_width = 2131165468;
        public static final int default_cost_line_renderer_price_corner_radius = 2131165469;
        public static final int default_crosshair_renderer_dash_gap = 2131165470;
        public static final int default_crosshair_renderer_dash_length = 2131165471;
        public static final int dp_0_5 = 2131165599;
        public static final int dp_12 = 2131165600;
        public static final int dp_14 = 2131165601;
        public static final int dp_15 = 2131165602;
        public static final int dp_16 = 2131165603;
        public static final int dp_2 = 2131165604;
        public static final int dp_4 = 2131165605;
        public static final int dp_80 = 2131165606;
        public static final int kline_cost_text_size = 2131165658;
        public static final int text_minimum = 2131166598;
    }

    public static final class drawable {
        public static final int cost_line_anchor = 2131231261;
        public static final int sell_ponit = 2131231984;
    }

    public static final class id {
        public static final int kc_horizontal = 2131363436;
        public static final int kc_vertical = 2131363437;
    }

    public static final class styleable {
        public static final int CustomDrawChart_bgSecondary = 0;
        public static final int CustomDrawChart_chart_bac = 1;
        public static final int CustomDrawChart_chart_grid_line = 2;
        public static final int CustomDrawChart_chart_line = 3;
        public static final int CustomDrawChart_chart_line_background = 4;
        public static final int CustomDrawChart_chart_location_fill_color = 5;
        public static final int CustomDrawChart_chart_location_stroke_color = 6;
        public static final int CustomDrawChart_chart_ma10 = 7;
        public static final int CustomDrawChart_chart_ma30 = 8;
        public static final int CustomDrawChart_chart_ma5 = 9;
        public static final int CustomDrawChart_chart_main_background_end_color = 10;
        public static final int CustomDrawChart_chart_main_background_start_color = 11;
        public static final int CustomDrawChart_chart_selector_price_bg_color = 12;
        public static final int CustomDrawChart_chart_selector_price_text_color = 13;
        public static final int CustomDrawChart_chart_text = 14;
        public static final int CustomDrawChart_chart_vol_background_end_color = 15;
        public static final int CustomDrawChart_chart_vol_background_start_color = 16;
        public static final int CustomDrawChart_chart_vol_forget_end_color = 17;
        public static final int CustomDrawChart_chart_vol_forget_start_color = 18;
        public static final int CustomDrawChart_dividerPrimary = 19;
        public static final int CustomDrawChart_downColor = 20;
        public static final int CustomDrawChart_fillModalButtonDefault = 21;
        public static final int CustomDrawChart_iconSecondary = 22;
        public static final int CustomDrawChart_primary = 23;
        public static final int CustomDrawChart_textPrimary = 24;
        public static final int CustomDrawChart_textSecondary = 25;
        public static final int CustomDrawChart_textTertiary = 26;
        public static final int CustomDrawChart_textTitle = 27;
        public static final int CustomDrawChart_tintsBlueBase = 28;
        public static final int CustomDrawChart_tintsOrangeBase = 29;
        public static final int CustomDrawChart_tintsRedBase = 30;
        public static final int CustomDrawChart_upColor = 31;
        public static final int KLineChartView_kc_background_color = 0;
        public static final int KLineChartView_kc_candle_line_width = 1;
        public static final int KLineChartView_kc_candle_solid = 2;
        public static final int KLineChartView_kc_candle_width = 3;
        public static final int KLineChartView_kc_d_color = 4;
        public static final int KLineChartView_kc_dea_color = 5;
        public static final int KLineChartView_kc_dif_color = 6;
        public static final int KLineChartView_kc_dn_color = 7;
        public static final int KLineChartView_kc_grid_columns = 8;
        public static final int KLineChartView_kc_grid_line_color = 9;
        public static final int KLineChartView_kc_grid_line_width = 10;
        public static final int KLineChartView_kc_grid_rows = 11;
        public static final int KLineChartView_kc_j_color = 12;
        public static final int KLineChartView_kc_k_color = 13;
        public static final int KLineChartView_kc_line_width = 14;
        public static final int KLineChartView_kc_ma10_color = 15;
        public static final int KLineChartView_kc_ma20_color = 16;
        public static final int KLineChartView_kc_ma5_color = 17;
        public static final int KLineChartView_kc_macd_color = 18;
        public static final int KLineChartView_kc_macd_width = 19;
        public static final int KLineChartView_kc_main_chart_height = 20;
        public static final int KLineChartView_kc_main_fixed_height_mode = 21;
        public static final int KLineChartView_kc_mb_color = 22;
        public static final int KLineChartView_kc_orientation = 23;
        public static final int KLineChartView_kc_point_width = 24;
        public static final int KLineChartView_kc_ris3_color = 25;
        public static final int KLineChartView_kc_rsi1_color = 26;
        public static final int KLineChartView_kc_rsi2_color = 27;
        public static final int KLineChartView_kc_selected_line_color = 28;
        public static final int KLineChartView_kc_selected_line_width = 29;
        public static final int KLineChartView_kc_selector_background_color = 30;
        public static final int KLineChartView_kc_selector_text_size = 31;
        public static final int KLineChartView_kc_tab_background_color = 32;
        public static final int KLineChartView_kc_tab_indicator_color = 33;
        public static final int KLineChartView_kc_tab_text_color = 34;
        public static final int KLineChartView_kc_text_color = 35;
        public static final int KLineChartView_kc_text_size = 36;
        public static final int KLineChartView_kc_top_ma_or_bull_text_size = 37;
        public static final int KLineChartView_kc_top_padding = 38;
        public static final int KLineChartView_kc_up_color = 39;
        public static final int KLineChartView_kc_vol_rect_widget = 40;
        public static final int[] CustomDrawChart = {2130968751, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130969159, 2130969163, 2130969299, 2130969442, 2130970104, 2130970823, 2130970824, 2130970834, 2130970835, 2130970871, 2130970872, 2130970873, 2130970970};
        public static final int[] KLineChartView = {2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580, 2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603};
    }
}
