/*
 * Starts a new PrecomputedText.Params builder from the given TextPaint on each call.
 */
package text.params;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedParamsFactory {

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }
}
