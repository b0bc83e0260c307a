/*
 * Defines a clickable span that opens an explanatory dialog when tapped. The wire-transfer
 * fragment places it over an info icon next to a row label, and the span draws its text in a theme
 * colour with no underline. The span keeps a reference to that fragment, which supplies the
 * context, strings and child fragment manager.
 */
package com.evtedex.transfer.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.view.dialog.BBAEDialog;
import com.evtedex.transfer.R;

class InfoLinkSpan extends ClickableSpan {
    final TransferGuideWireInfoFragment fragment;
    final CharSequence title;
    final int messageResId;

    InfoLinkSpan(TransferGuideWireInfoFragment fragment, CharSequence title, int messageResId) {
        this.fragment = fragment;
        this.title = title;
        this.messageResId = messageResId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Builds a dialog with the stored title and the message string resolved at tap time, plus
        // one action button that only dismisses it. The dialog is shown through the fragment's
        // child fragment manager, so it is tied to that fragment's lifecycle; requireContext
        // throws if the fragment is detached when tapped.
        new BBAEDialog()
                .setTitle(title)
                .setTitleStyle(tv -> tv.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.bbae_new_theme_text_1)))
                .setMessage(fragment.getString(messageResId))
                .addActionButton(fragment.getString(R.string.i_know),
                        ContextCompat.getColor(fragment.requireContext(), R.color.bbae_new_theme_brand_primary),
                        (dialog, which, tag) -> dialog.dismiss())
                .show(fragment.getChildFragmentManager());
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Replaces the default link styling of link colour and underline, so the icon reads as a
        // coloured glyph rather than a hyperlink.
        ds.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.bbae_new_theme_text_4));
        ds.setUnderlineText(false);
    }
}
