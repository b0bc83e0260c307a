/*
 * Chooses where the capsule button puts its red dot: at the icon corner, or offset from the
 * capsule corner.
 */
package com.evtedex.newstyle.widget;

/**
 * 小红点展示位置。
 */
public enum RedDotPosition {
    ICON,
    CAPSULE,
}
