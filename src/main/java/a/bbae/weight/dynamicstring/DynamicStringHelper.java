/*
 * Resolves string resources for TextViews at runtime. applyString reads the raw text and hint
 * resource ids from a view's attributes and sets the strings looked up through the resources of
 * the Activity found behind the view's context. getActivityByContext unwraps ContextWrapper layers
 * to find that Activity, and getActivityResources builds on it.
 */
package a.bbae.weight.dynamicstring;

import a.bbae.weight.R;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DynamicStringHelper {
    /**
     * Returns the first Activity met while following getBaseContext; if none is met it returns the
     * innermost context reached, so the result is not always an Activity.
     */
    public static Context getActivityByContext(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return context;
        }
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
            if (context instanceof Activity) {
                return context;
            }
        }
        return context;
    }

    public static Resources getActivityResources(View view) {
        return getActivityResources(view.getContext());
    }

    public static Resources getActivityResources(Context context) {
        if (context == null) return null;
        return getActivityByContext(context).getResources();
    }

    /**
     * defStyle is taken as a string resource id; zero or negative leaves the text as it is. This
     * overload reads from the view's own context resources, not the Activity's.
     */
    public static void applyString(TextView view, int defStyle) {
        int resId = defStyle;
        if (resId > 0)
            view.setText(view.getContext().getResources().getString(resId));
    }

    public static void applyString(TextView view, AttributeSet attris, int defStyle) {
        // defStyle is the default style attribute; the styleable covers android:text and
        // android:hint so their resource ids can be read instead of resolved strings.
        TypedArray typedArray = view.getContext().obtainStyledAttributes(attris, R.styleable.DynamicStringHelper, defStyle, 0);
        // 0 comes back when the attribute is absent or not a resource reference, such as literal
        // text; those cases are skipped below.
        int textResID = typedArray.getResourceId(R.styleable.DynamicStringHelper_android_text, 0);
        int hintResID = typedArray.getResourceId(R.styleable.DynamicStringHelper_android_hint, 0);

        // Recycled before the strings are fetched, since only the two ids are still needed.
        typedArray.recycle();
        // Strings are fetched again from the Activity's Resources, not from the values the
        // inflater already resolved.
        if (hintResID > 0) {
            view.setHint(getActivityResources(view).getString(hintResID));
        }
        if (textResID > 0) {
            view.setText(getActivityResources(view).getString(textResID));
        }
    }
}
