/*
 * Defines a fixed set of named colors, each holding a hex string that can be read as is or parsed
 * to a packed int. The values are constants and separate from ChartColors, so its setters and
 * presets never change them.
 */
package com.github.jalvitra.klinechart.utils;

import android.graphics.Color;

public enum ColorRes {
    KC_TEXT_COLOR("#000000"),
    KC_BACKGROUND_COLOR("#FFFFFF"),
    KC_SELECTED_LINE_COLOR("#0000FF"),
    KC_GRID_LINE_COLOR("#808080"),
    KC_UP_COLOR("#32CD32"),
    KC_MA5_COLOR("#0000FF"),
    KC_MA10_COLOR("#FF00FF"),
    KC_MA20_COLOR("#00FFFF"),
    TEXT_TERTIARY("#000000"),
    TEXT_SECONDARY("#000000"),
    UP_COLOR("#32CD32"),
    DOWN_COLOR("#FF4500"),
    TINTS_ORANGE_BASE("#FFA500"),
    TEXT_TITLE("#000000"),
    TINTS_RED_BASE("#FF0000"),
    TINTS_BLUE_BASE("#0000FF"),
    CHART_LINE("#1E90FF"),
    CHART_LINE_BACKGROUND("#FFFFFF"),
    PRIMARY("#FF4081"),
    ICON_SECONDARY("#808080"),
    CHART_TEXT("#000000"),
    TEXT_PRIMARY("#000000"),
    CHART_SELECTOR_PRICE_TEXT_COLOR("#000000"),
    CHART_BAC("#FFFFFF"),
    CHART_SELECTOR_PRICE_BG_COLOR("#D3D3D3"),
    CHART_MAIN_BACKGROUND_START_COLOR("#FFFFFF"),
    CHART_MAIN_BACKGROUND_END_COLOR("#D3D3D3"),
    CHART_VOL_BACKGROUND_START_COLOR("#FFFFFF"),
    CHART_VOL_BACKGROUND_END_COLOR("#D3D3D3"),
    CHART_VOL_FORGET_START_COLOR("#00000000"),
    CHART_VOL_FORGET_END_COLOR("#00000000"),
    BG_SECONDARY("#E0E0E0"),
    FILL_MODAL_BUTTON_DEFAULT("#FF4081"),
    CHART_GRID_LINE("#808080"),
    DIVIDER_PRIMARY("#808080"),
    CHART_MA5("#0000FF"),
    CHART_MA10("#FF00FF"),
    CHART_MA30("#00FFFF"),
    CHART_LOCATION_FILL_COLOR("#FFFF00"),
    CHART_LOCATION_STROKE_COLOR("#000000");

    /**
     * Always #RRGGBB or #AARRGGBB among the constants listed above.
     */
    private final String hex;

    ColorRes(String hex) {
        this.hex = hex;
    }

    public String getHex() {
        return this.hex;
    }

    /**
     * Parses on every call, without the string cache that ChartColors uses. Each constant is in a
     * form Color.parseColor accepts, so the parse succeeds.
     */
    public int toColor() {
        return Color.parseColor(this.hex);
    }
}
