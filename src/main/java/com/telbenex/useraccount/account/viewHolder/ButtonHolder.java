/*
 * Looks up a constraint layout and a text view in the given root view once, at construction, and
 * exposes both as public fields for callers to fill.
 */
package com.telbenex.useraccount.account.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbenex.useraccount.R;

public class ButtonHolder {
    public ConstraintLayout rel;
    public TextView txButton;

    public ButtonHolder(View root) {
        bindViews(root);
    }

    private void bindViews(View rootView) {
        rel = rootView.findViewById(R.id.llRel);
        txButton = rootView.findViewById(R.id.text_button);
    }
}
