/*
 * Edits a single email address. onViewReady binds the tile and attaches filters that combine the
 * EMAIL regex with validateEmail. It also scrolls the anchor layout when the tile gains focus.
 * checkInput reruns validateEmail on the current text, and fillContactPerson copies that text into
 * the person. echoContactPerson does nothing, so a restored person is not shown here.
 */
package com.telbenex.useraccount.fragment.contact;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.evtedex.commonlib.filters.InputFilterHelper;
import com.evtedex.commonlib.filters.RegexFilter;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;

public class EmailTypeFragment extends AbsTypeFragment {
	private MagicInputTile emailInput;

	@Override
	public void echoContactPerson(TrustedContactPerson person) {
	}

	@Override
	public void fillContactPerson(@NonNull TrustedContactPerson person) {
		person.emailAddress = emailInput.getText();
	}

	@Override
	protected int layout() {
		return R.layout.fragment_trusted_email_type;
	}

	@Override
	protected void onViewReady(View rootView) {
		emailInput = findViewById(R.id.input_email_address);
		// validateEmail is the helper's callback, so it sees each candidate text and can set
		// errors while the user types.
		InputFilter[] emailFilter = new InputFilterHelper(this::validateEmail, RegexFilter.EMAIL).toFilters();
		emailInput.setInputImeOptions(EditorInfo.IME_ACTION_DONE).setInputFilters(emailFilter);
		MagicInputTile.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				keyboardAnchorLayout.scrollToNextVisible(view);
			}
		}, emailInput);
	}

	@Override
	boolean checkInput() {
		return validateEmail(emailInput.getText());
	}

	/**
	 * Empty text gets the title-based error first; only non-empty text is checked with
	 * AuthUtility.email.
	 */
	boolean validateEmail(CharSequence email) {
		if (TextUtils.isEmpty(email)) {
			emailInput.setError(getString(R.string.fmt_characters_empty, emailInput.getTitle()));
			return false;
		} else if (!AuthUtility.email(email)) {
			emailInput.setError(getString(R.string.error_mail));
			return false;
		}
		return true;
	}
}
