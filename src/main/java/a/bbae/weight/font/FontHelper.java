package a.bbae.weight.font;

import android.widget.TextView;

/**
 * Former entry point of the font handling, now done by FontInjector.
 */
public class FontHelper {

    public static boolean isFontCustom() {
        return FontInjector.isFontCustom();
    }

    /**
     * Puts the theme font on the view when the custom font is active.
     */
    public static void setTypeface(TextView textView) {
        FontInjector.attachView(textView);
    }
}
