package com.github.jalvitra.klinechart.base;

import com.github.jalvitra.klinechart.utils.ChartColors;

/**
 * Type → label / color mapping helpers for {@link IEventMarkRenderer} implementations.
 */
public final class EventMarkStyle {

    public static final String TYPE_EARNINGS = "EARNINGS";
    public static final String TYPE_DIVIDEND = "DIVIDEND";
    public static final String TYPE_EX_DIVIDEND = "EX_DIVIDEND";
    public static final String TYPE_SPLIT = "SPLIT";
    public static final String TYPE_REVERSE_SPLIT = "REVERSE_SPLIT";
    public static final String TYPE_EX_RIGHTS = "EX_RIGHTS";
    public static final String TYPE_IPO = "IPO";

    public static final String DEFAULT_LABEL = "?";

    /**
     * Returns a single-letter centered-on-circle label for {@code markType}: {@code E} EARNINGS,
     * {@code D} DIVIDEND/EX_DIVIDEND, {@code S} SPLIT, {@code R} REVERSE_SPLIT, {@code X}
     * EX_RIGHTS, {@code I} IPO, {@code ?} null; other types use their first character.
     */
    public static String labelOf(String markType) {
        // This guard is needed because a switch on a null String throws NullPointerException.
        if (markType == null) {
            return DEFAULT_LABEL;
        }
        // A String switch compares with equals, so matching is case-sensitive and "earnings" takes
        // the default branch.
        return switch (markType) {
            case TYPE_EARNINGS -> "E";
            case TYPE_DIVIDEND, TYPE_EX_DIVIDEND -> "D";
            case TYPE_SPLIT -> "S";
            case TYPE_REVERSE_SPLIT -> "R";
            case TYPE_EX_RIGHTS -> "X";
            case TYPE_IPO -> "I";
            // Unknown types are not upper-cased. A type of one character or less is returned
            // unchanged.
            default -> markType.length() > 1 ? markType.substring(0, 1) : markType;
        };
    }

    /**
     * Returns the chart color for {@code markType}. Unknown or null types use the default event
     * mark color.
     */
    public static int colorOf(String markType) {
        // Colors are read from the shared ChartColors on every call, so changes there show on the
        // next call.
        ChartColors colors = ChartColors.getInstance();
        if (markType == null) {
            return colors.getEventMarkDefaultColor();
        }
        return switch (markType) {
            case TYPE_EARNINGS -> colors.getEventMarkEarningsColor();
            case TYPE_DIVIDEND, TYPE_EX_DIVIDEND -> colors.getEventMarkDividendColor();
            // Reverse splits share the split color even though their label differs (R vs S).
            case TYPE_SPLIT, TYPE_REVERSE_SPLIT -> colors.getEventMarkSplitColor();
            case TYPE_EX_RIGHTS -> colors.getEventMarkExRightsColor();
            case TYPE_IPO -> colors.getEventMarkIpoColor();
            default -> colors.getEventMarkDefaultColor();
        };
    }
}
