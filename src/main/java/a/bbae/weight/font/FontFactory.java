/*
 * LayoutInflater factory that lets the AppCompat delegate create each view and then, for any
 * TextView, re-applies its text and hint resource ids through DynamicStringHelper. create also
 * registers an AppCompatActivity context with FontInjector, which retypes that activity's view
 * tree once it starts.
 */
package a.bbae.weight.font;

import a.bbae.weight.dynamicstring.DynamicStringHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class FontFactory implements LayoutInflater.Factory2 {

    @Nullable
    private final AppCompatDelegate delegate;

    private FontFactory(@Nullable AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    public static LayoutInflater.Factory2 create(Context context, AppCompatDelegate delegate) {
        if (context instanceof AppCompatActivity) {
            FontInjector.attachActivity((AppCompatActivity) context);
        }
        return new FontFactory(delegate);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Forwards to the four-argument form with no parent.
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View v = null;
        // Without a delegate no view is made here and null is returned, which leaves creation to
        // the inflater's own handling.
        if (delegate != null) {
            v = delegate.createView(parent, name, context, attrs);
        }
        if (v instanceof TextView) {
            // Default style 0, so only the layout's attributes and the theme are read.
            DynamicStringHelper.applyString(((TextView) v), attrs, 0);
        }
        return v;
    }
}
