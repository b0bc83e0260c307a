// Stand-in for Banner 1.4.x (com.youth.banner), not served by any registry: only the members this app calls.
package com.youth.banner;

/**
 * Banner styles.
 */
public class BannerConfig {
    /** Pages only, no indicator. */
    public static final int NOT_INDICATOR = 0;
}
