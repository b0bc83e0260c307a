/*
 * Enum singleton that puts the theme's font into text rendering. inject loads the theme's
 * fontFamily, overwrites the SERIF and MONOSPACE fields of Typeface by reflection, and asks
 * FontChecker whether the font really renders differently; only a positive answer sets fontCustom,
 * which gates all later retyping. attachActivity, attachView, attachPaint and attachTypeface then
 * apply themeFont to views, paints and typefaces, skipping fonts registered as ignored. All of
 * this is shared mutable state with no locking.
 */
package a.bbae.weight.font;

import a.bbae.weight.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Please use me in the main thread
 */
public enum FontInjector {
    INSTANCE;

    public static final String FONT_NAME = "Lato";
    public static final String FONT_H5_DEFAULT_NAME = "system-ui";
    public static final String TAG = "FontHelper";
    private static int injectCount = 0;
    /**
     * Original values of the overwritten Typeface fields, keyed by field name, so they can be
     * restored; only the first original per name is kept.
     */
    private final Map systemFontBackup = new HashMap<String, Typeface>();
    /**
     * Typefaces that views keep as they are; checked by set membership in shouldApplyFont.
     */
    private final Set ignoredTypefaces = new HashSet<Typeface>();
    private Typeface themeFont;
    private Typeface robotoMonoFont;
    private Typeface iconFont;
    private Typeface boldFont;
    /**
     * Set true only by a positive FontChecker result; a failed theme font lookup sets it false.
     */
    private boolean fontCustom;
    /**
     * Overwritten by every FontChecker result.
     */
    private boolean enabled = true;

    public static void addIgnoredTypeface(Typeface typeface) {
        INSTANCE.addIgnoredTypeface2(typeface);
    }

    private void addIgnoredTypeface2(Typeface typeface) {
        ignoredTypefaces.add(typeface);
    }

    public static Typeface getIconFont() {
        return INSTANCE.iconFont;
    }

    public static Typeface getRobotoMonoRegular() {
        return INSTANCE.robotoMonoFont;
    }

    public static Typeface getThemeFont() {
        return INSTANCE.themeFont;
    }

    /**
     * Inject to activity
     */
    public static void attachActivity(@NonNull final AppCompatActivity activity) {
        INSTANCE.observeActivity(activity);
    }

    public static void attachPaint(Paint paint) {
        FontInjector injector = INSTANCE;
        // Both flags must hold, so until the asynchronous check succeeds paints keep their font.
        if (injector.enabled && injector.fontCustom) {
            paint.setTypeface(injector.themeFont);
        }
    }

    public static Typeface attachTypeface(Typeface typeface) {
        FontInjector injector = INSTANCE;
        // Once enabled and custom, any input, ignored fonts included, is swapped for themeFont.
        return injector.enabled && injector.fontCustom ? injector.themeFont : typeface;
    }

    /**
     * inject to view
     */
    public static void attachView(View view) {
        // A ViewGroup itself is not retyped, only the TextViews beneath it.
        if (view instanceof ViewGroup) {
            INSTANCE.applyFontToTree((ViewGroup) view);
        } else {
            INSTANCE.applyFontToView(view);
        }
    }

    private boolean applyFontToView(@Nullable final View view) {
        if (!enabled) {
            return false;
        }
        if (!fontCustom) {
            return false;
        }
        if (!(view instanceof TextView)) return false;
        TextView textView = ((TextView) view);
        Typeface current = textView.getTypeface();
        if (!shouldApplyFont(current)) {
            return false;
        }
        // A view with no typeface gets themeFont as it is.
        if (current == null) {
            textView.setTypeface(themeFont);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above the original weight is kept, clamped to 1..1000 as
            // Typeface.create requires, together with italics; weight 700 stays 700 on themeFont.
            int targetWeight = current.getWeight();
            targetWeight = Math.max(1, targetWeight);
            targetWeight = Math.min(1000, targetWeight);
            textView.setTypeface(Typeface.create(themeFont, targetWeight, current.isItalic()));
        } else {
            // Older APIs keep only the style flags such as bold or italic.
            textView.setTypeface(themeFont, current.getStyle());
        }
        return true;
    }

    private boolean shouldApplyFont(Typeface typeface) {
        if (!fontCustom) {
            return false;
        }
        // A view already using themeFont needs nothing.
        if (typeface == themeFont) {
            return false;
        }
        if (ignoredTypefaces.contains(typeface)) {
            return false;
        }
        return true;
    }

    private void observeActivity(AppCompatActivity activity) {
        // Nothing is registered unless the font check already succeeded.
        if (!enabled || !fontCustom) return;
        View decorView = activity.getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) return;
        // Retyping waits until ON_START, after onCreate has run; the observer then removes itself,
        // so each activity is processed once.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_START) {
                    System.nanoTime();
                    // Reset per activity, so injectCount counts the ViewGroups visited in this
                    // pass.
                    injectCount = 0;
                    applyFontToTree((ViewGroup) decorView);
                    activity.getLifecycle().removeObserver(this);
                }
            }
        });
    }

    public static void initIgnoredTypeface(Context context) {
        INSTANCE.loadIgnoredTypefaces(context);
    }

    public static void inject(Context context) {
        INSTANCE.injectFonts(context);
    }

    public static void injectFontStyle(TextView textView) {
        if (textView == null) return;
        // Loads the bold font lazily; it joins the ignored set so later tree passes leave it in
        // place.
        Typeface boldFont = INSTANCE.getBoldFont(textView.getContext());
        textView.setTypeface(boldFont);
    }

    public static boolean isFontCustom() {
        return INSTANCE.fontCustom;
    }

    private void applyFontToTree(ViewGroup viewGroup) {
        // Without a theme font there is nothing to apply.
        if (themeFont == null) return;
        injectCount += 1;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            // Depth-first: a nested group's children are handled before its later siblings; the
            // group is also passed to applyFontToView, which ignores anything that is not a
            // TextView.
            if (child instanceof ViewGroup) {
                applyFontToTree((ViewGroup) child);
            }
            applyFontToView(child);
        }
    }

    /**
     * 获取主题字体
     */
    private Typeface loadThemeFont(Context context) {
        try {
            TypedValue value = new TypedValue();
            // Resolves the theme's android:fontFamily; if that is not a font resource, getFont
            // throws NotFoundException and customization is switched off.
            context.getTheme().resolveAttribute(android.R.attr.fontFamily, value, true);
            return ResourcesCompat.getFont(context, value.resourceId);
        } catch (Resources.NotFoundException e) {
            fontCustom = false;
            return null;
        }
    }

    private void replaceSystemTypeface(String name, Typeface typeface) {
        if (typeface == null) return;
        try {
            // Reads the named static field of Typeface by reflection; any failure, such as an
            // absent or inaccessible field, is swallowed and the field stays unchanged.
            Field field = Typeface.class.getDeclaredField(name);
            field.setAccessible(true);
            // Only the first replacement records the original, so a later injection never backs up
            // themeFont in its place.
            if (!systemFontBackup.containsKey(name)) {
                Object originTf = field.get(null);
                if (originTf instanceof Typeface) {
                    systemFontBackup.put(name, (Typeface) originTf);
                }
            }
            // Also used for restoring: injectFonts passes the removed backup, and a null one
            // returns early above.
            field.set(null, typeface);
        } catch (Exception ignore) {
        }
    }

    private void loadIgnoredTypefaces(Context context) {
        // Both fonts go into the ignored set so tree passes never replace them.
        iconFont = ResourcesCompat.getFont(context, R.font.icomoon);
        addIgnoredTypeface2(iconFont);
        robotoMonoFont = ResourcesCompat.getFont(context, R.font.roboto_mono_regular);
        addIgnoredTypeface2(robotoMonoFont);
    }

    private void injectFonts(Context context) {
        // Null when the theme font lookup fails.
        themeFont = INSTANCE.loadThemeFont(context);
        loadIgnoredTypefaces(context);
        if (themeFont == null) {
            fontCustom = false;
            // Restores originals saved by an earlier injection; remove also clears the backup so a
            // later replacement records the original again.
            replaceSystemTypeface("MONOSPACE", (Typeface) systemFontBackup.remove("MONOSPACE"));
            replaceSystemTypeface("SERIF", (Typeface) systemFontBackup.remove("SERIF"));
        } else {
            // The system fields are replaced before the check, so they point at themeFont until
            // the asynchronous result arrives.
            replaceSystemTypeface("SERIF", themeFont);
            replaceSystemTypeface("MONOSPACE", themeFont);
            FontInjector that = this;
            // A second lookup of the theme font, used as the typeface under test.
            Typeface loadThemeFont = loadThemeFont(context);
            // The callback runs later on the main thread; enabled takes the result, and a negative
            // one restores the saved fields.
            FontChecker.checkSimple(context, loadThemeFont, (hasCustomFont, percent) -> {
                that.enabled = hasCustomFont;
                if (hasCustomFont) {
                    fontCustom = true;
                } else {
                    that.replaceSystemTypeface("MONOSPACE", (Typeface) systemFontBackup.remove("MONOSPACE"));
                    that.replaceSystemTypeface("SERIF", (Typeface) systemFontBackup.remove("SERIF"));
                }
            });
        }
    }

    public Typeface getBoldFont(Context context) {
        if (boldFont == null) {
            boldFont = ResourcesCompat.getFont(context, R.font.lato_bold);
            // Registered as ignored so attach calls do not replace it with themeFont.
            addIgnoredTypeface(boldFont);
        }
        return boldFont;
    }
}
