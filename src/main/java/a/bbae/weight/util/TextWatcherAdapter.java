/*
 * Adapts the platform TextWatcher to three single-method interfaces, so a caller supplies only the
 * callbacks it needs, often as lambdas; any callback left null is skipped when the text changes.
 */
package a.bbae.weight.util;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {
    private final BeforeTextChanged beforeChanged;
    private final TextChanged textChanged;
    private final AfterTextChanged afterChanged;


    /**
     * Implicitly typed lambdas choose among the one-callback constructors by parameter count: one
     * parameter selects AfterTextChanged, four select TextChanged, five select BeforeTextChanged.
     */
    public TextWatcherAdapter(BeforeTextChanged beforeChanged) {
        this(beforeChanged, null, null);
    }

    public TextWatcherAdapter(TextChanged textChanged) {
        this(null, textChanged, null);
    }

    public TextWatcherAdapter(AfterTextChanged afterChanged) {
        this(null, null, afterChanged);
    }

    public TextWatcherAdapter(BeforeTextChanged beforeChanged, TextChanged textChanged, AfterTextChanged afterChanged) {
        this.beforeChanged = beforeChanged;
        this.textChanged = textChanged;
        this.afterChanged = afterChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (beforeChanged != null) {
            // The extra flag is always true on this path.
            beforeChanged.beforeTextChanged(s, start, count, after, true);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textChanged != null) {
            textChanged.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (afterChanged != null) {
            // This receives the live Editable, so edits made here trigger the watchers again.
            afterChanged.afterTextChanged(s);
        }
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after, boolean check);
    }

    public interface TextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }
}
