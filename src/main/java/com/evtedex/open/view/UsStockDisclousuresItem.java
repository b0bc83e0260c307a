/*
 * Builds one editable row that inflates its layout into itself, shows a hint and optional starting
 * text, and hides the close icon unless the row is closable; tapping that icon passes the row to
 * the clear callback. Typed text is filtered as it changes, stripping everything except A-Z and
 * 0-9, and an error label is shown whenever something was stripped. The constructor must run
 * initid, initvalue and initlistener in that order, because the later steps use the views found in
 * the first. Each method starts with a PatchProxy check that returns early when it reports
 * isSupported.
 */
package com.evtedex.open.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.open.R;
import com.evtedex.open.interfaces.ClearDisclousureItemCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UsStockDisclousuresItem extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final View view;
    private final ClearDisclousureItemCallBack clearCallback;
    private final boolean closable;
    private final String hintText;
    private final String initialText;

    private ImageView closeView;
    private EditText editText;
    private TextView errorView;

    public UsStockDisclousuresItem(Context context, ClearDisclousureItemCallBack clear, boolean closable, String hint, String initialText) {
        super(context);
        this.clearCallback = clear;
        this.closable = closable;
        this.hintText = hint;
        this.initialText = initialText;
        // With this as the root, the layout is attached directly and inflate returns this. No
        // later addView is needed, and findViewById searches this view.
        view = LayoutInflater.from(context).inflate(R.layout.stock_disclousuresitem, this);
        initid();
        // initvalue runs before initlistener, so the initial text is set before the watcher
        // exists. That text is not filtered and cannot show the error label, but text set later
        // through setvalue does go through the watcher.
        initvalue();
        initlistener();
    }


    public void initid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeView = view.findViewById(R.id.close);
        editText = view.findViewById(R.id.edit_sym);
        errorView = view.findViewById(R.id.tv_error);
        if (!closable) {
            closeView.setVisibility(GONE);
        }
    }

    public void initvalue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        editText.setHint(hintText);
        if (!TextUtils.isEmpty(initialText)) {
            editText.setText(initialText);
        }

        // The error text is the tip string with the field's hint put into its format placeholder.
        // It is built once here, and afterTextChanged only changes its visibility.
        errorView.setText(String.format(getContext().getResources().getString(R.string.open_please_input_right_tip), editText.getHint()));
    }

    public void initlistener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (closable) {
            closeView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11496, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    clearCallback.clear(UsStockDisclousuresItem.this);
                }
            });
        }

        // Filters every edit: afterTextChanged compares the text with its filtered form, while the
        // other two callbacks do nothing.
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 11497, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                String input = s.toString();
                String inputNew = removeMatches(invalidCharPattern, input);
                // The listener is detached around the replace because replacing the Editable would
                // otherwise call afterTextChanged again from inside itself. It is reattached at
                // the end on both branches.
                editText.removeTextChangedListener(this);
                // Example: an edit leaves "AB-1", the filter gives "AB1", and the two differ, so
                // the field becomes "AB1" and the error label shows. Lowercase letters are removed
                // too, so "ab" becomes empty. The next edit that strips nothing hides the label
                // again.
                if (!input.equals(inputNew)) {
                    s.replace(0, s.length(), inputNew);
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    errorView.setVisibility(View.GONE);
                }
                editText.addTextChangedListener(this);
            }
        });
    }

    public String getvalue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11493, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return editText.getText().toString();
    }

    public void setvalue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 11494, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editText.setText(value);
    }

    /**
     * This regex character class matches any character that is not an uppercase ASCII letter or
     * digit. It is read each time the watcher fires.
     */
    String invalidCharPattern = "[^A-Z0-9]";

    // Removes every match of the pattern; returns the input unchanged when the pattern is empty
    private String removeMatches(String pattern, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern, str}, this, changeQuickRedirect, false, 11495, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return !TextUtils.isEmpty(pattern) ? str.replaceAll(pattern, "") : str;
    }

    /**
     * Reports the row as valid whatever the field holds.
     */
    public boolean checkdata() {
        return true;
    }
}
