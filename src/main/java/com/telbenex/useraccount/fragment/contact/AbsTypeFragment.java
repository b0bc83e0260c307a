/*
 * Base class for fragments that each edit one kind of contact detail (email, postal address,
 * phone) of a TrustedContactPerson. onReady parses a person from the saved-state bundle into
 * originPerson. Once the view exists, onViewCreated passes that person to echoContactPerson so a
 * subclass can prefill its fields. Subclasses validate through checkInput and copy field values
 * into a caller's person through fillContactPerson. The static validators share one pattern: test
 * empty, then maximum length, then a character rule, set an error on the tile at the first failure
 * and return false.
 */
package com.telbenex.useraccount.fragment.contact;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.select.AutoSelectTile;

import org.jetbrains.annotations.NotNull;

public abstract class AbsTypeFragment extends BaseRefreshFragment {
	/**
	 * When non-null, subclasses use it to prefill fields, to fall back on stored values the user
	 * did not re-pick, and to drop the "must select" checks.
	 */
	protected TrustedContactPerson originPerson;
	/**
	 * Subclass focus listeners call scrollToNextVisible on this, so it must be set through
	 * setKeyboardAnchorLayout before any field can gain focus.
	 */
	KeyboardAnchorLayout keyboardAnchorLayout;

	/**
	 * Input filters pass the candidate text in the varargs so it is checked before it reaches the
	 * tile; only the first element is read, and without one the tile's current text is used. With
	 * max 88, a 90-character string reports the length error even if its characters are also
	 * invalid, because the checks run in order.
	 */
	public static boolean validateAddressAndMaxLength(MagicInputTile input, int max, CharSequence...text) {
		CharSequence city = input.getText();
		if (text.length > 0) {
			city = text[0];
		}
		Context context = input.getContext();
		if (StringUtil.isEmpty(city)) {
			input.setError(context.getString(R.string.fmt_characters_empty, input.getTitle()));
			return false;
		} else if (!AuthUtility.maxLength(city, max)) {
			input.setError(context.getString(R.string.fmt_characters_max, max));
			return false;
		} else if (!AuthUtility.address(city)) {
			input.setError(context.getString(R.string.js_address_ErrorTip));
			return false;
		}
		return true;
	}

	/**
	 * Same order as validateAddressAndMaxLength, but the last check is AuthUtility.ascii.
	 */
	public static boolean validateAsciiAndMaxLength(MagicInputTile input, int max, CharSequence...text) {
		CharSequence city = input.getText();
		if (text.length > 0) {
			city = text[0];
		}
		Context context = input.getContext();
		if (StringUtil.isEmpty(city)) {
			input.setError(context.getString(R.string.fmt_characters_empty, input.getTitle()));
			return false;
		} else if (!AuthUtility.maxLength(city, max)) {
			input.setError(context.getString(R.string.fmt_characters_max, max));
			return false;
		} else if (!AuthUtility.ascii(city)) {
			input.setError(context.getString(R.string.open_address_hint6));
			return false;
		}
		return true;
	}

	/**
	 * Same order again; the last rule is AuthUtility.numberCharSpaceDot.
	 */
	public static boolean validateCharacterAndMaxLength(MagicInputTile input, int max, CharSequence...text) {
		CharSequence city = input.getText();
		if (text.length > 0) {
			city = text[0];
		}
		Context context = input.getContext();
		if (StringUtil.isEmpty(city)) {
			input.setError(context.getString(R.string.fmt_characters_empty, input.getTitle()));
			return false;
		} else if (!AuthUtility.maxLength(city, max)) {
			input.setError(context.getString(R.string.fmt_characters_max, max));
			return false;
		} else if (!AuthUtility.numberCharSpaceDot(city)) {
			input.setError(context.getString(R.string.open_address_hint6));
			return false;
		}
		return true;
	}

	/**
	 * Sets the empty error, formatted with the tile's title, when nothing is selected.
	 */
	public static boolean validateSelect(AutoSelectTile<?> selectView) {
		Context context = selectView.getContext();
		if (!selectView.hasSelected()) {
			selectView.setError(context.getString(R.string.fmt_characters_empty, selectView.getTitle()));
			return false;
		}
		return true;
	}

	@Override
	protected boolean onReady(@Nullable Bundle savedInstanceState) {
		// Restored before the view is created, so onViewCreated can echo it.
		originPerson = TrustedContactPerson.parseBundle(savedInstanceState);
		return super.onReady(savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Subclasses read their bound views in echoContactPerson, so this call comes after
		// super.onViewCreated.
		if (originPerson != null) {
			echoContactPerson(originPerson);
		}
	}

	public abstract void echoContactPerson(TrustedContactPerson person);

	/**
	 * Only copies values and does not validate; callers run checkInput first.
	 */
	public abstract void fillContactPerson(@NotNull TrustedContactPerson person);

	abstract boolean checkInput();

	public void setKeyboardAnchorLayout(KeyboardAnchorLayout anchor) {
		this.keyboardAnchorLayout = anchor;
	}
}
