/*
 * Edits a postal address made of postal code, country, state, city and street. The country list is
 * fetched through TrustedContactCache when the select tile's retry action runs, and the origin
 * country is preselected. Picking a country shows the state, city and street tiles and switches
 * the state length limit between 2 and 50 through one shared DynamicLengthFilter. checkInput
 * validates the fields in a fixed order and stops at the first failure. fillContactPerson copies
 * the text and the country code, falling back to the origin country.
 */
package com.telbenex.useraccount.fragment.contact;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.manager.TrustedContactCache;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.evtedex.commonlib.filters.DynamicLengthFilter;
import com.evtedex.commonlib.filters.InputFilterHelper;
import com.evtedex.commonlib.filters.RegexFilter;
import com.evtedex.commonlib.model.open.Country;
import com.evtedex.commonlib.utils.AuthUtility;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.select.AutoSelectTile;

public class MailTypeFragment extends AbsTypeFragment {
	private MagicInputTile postalCodeInput;
	private AutoSelectTile<Country> countrySelect;
	private MagicInputTile stateInput;
	private MagicInputTile cityInput;
	private MagicInputTile streetInput;
	/**
	 * Set only by onCountryChanged; null until the select tile reports a pick.
	 */
	private Country country;
	/**
	 * Created in onViewReady as the state tile's length filter; echoContactPerson and
	 * onCountryChanged retarget it, so both need onViewReady to have run.
	 */
	private DynamicLengthFilter maxLengthFilter;

	/**
	 * Shared by the state filter's validator and checkInput, so the typing limit and the final
	 * check agree.
	 */
	private int getMaxLength() {
		if (isEnglishCountry()) {
			return 2;
		} else {
			return 50;
		}
	}

	/**
	 * A picked country wins over the origin one. For example, if the origin is English but the
	 * user picks a non-English country, this is false and the limit is 50.
	 */
	private boolean isEnglishCountry() {
		if (country != null) {
			return Country.isEn(country);
		} else if (originPerson != null) {
			return Country.isEn(originPerson.mailCountry);
		}
		return false;
	}

	/**
	 * With a null country the tiles keep their visibility and the limit falls back to
	 * originPerson's country.
	 */
	private void onCountryChanged(Country country, int index) {
		this.country = country;
		if (country != null) {
			ViewUtil.visible(stateInput, cityInput, streetInput);
		}
		if (isEnglishCountry()) {
			maxLengthFilter.setMax(2);
			// A lower filter limit only affects later edits, so an existing longer value such as
			// "Texas" (5 chars) is cleared here.
			if (stateInput.getText() != null && stateInput.getText().length() > 2) {
				stateInput.setInput("");
			}
		} else {
			maxLengthFilter.setMax(50);
		}
	}

	private void loadCountries() {
		countrySelect.showLoading(true);
		// On success it fills the picker, preselects the origin country and opens the menu; on
		// error it only shows a notice.
		TrustedContactCache.requestCounties(mCompositeSubscription, (getList, e) -> {
			countrySelect.showLoading(false);
			if (e != null) {
				ErrorUtils.showNotice(requireActivity(), e);
			} else {
				countrySelect.setData(getList);
				if (originPerson != null) {
					countrySelect.select(Country.findIndex(getList, originPerson.mailCountry));
				}
				countrySelect.showPopMenu();
			}
		});
	}

	private String getCountryId() {
		if (country != null) {
			return country.code;
		}
		return null;
	}

	/**
	 * Same empty, length, characters order as the shared validators, but the character failure
	 * uses its own error string.
	 */
	public static boolean validatePostCode(MagicInputTile input, int max, CharSequence...text) {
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
			input.setError(context.getString(R.string.open_address_hint5));
			return false;
		}
		return true;
	}

	@Override
	public void echoContactPerson(TrustedContactPerson person) {
		if (person != null) {
			postalCodeInput.setInput(person.mailPostalCode);
			countrySelect.setText(person.mailCountryDesc);
			// setInput returns the tile, which lets each field be filled and made visible in one
			// call.
			ViewUtil.visible(stateInput.setInput(person.mailState));
			ViewUtil.visible(cityInput.setInput(person.mailCity));
			ViewUtil.visible(streetInput.setInput(person.mailStreet));
			// country is still null here, so the limit comes from the origin country through
			// getMaxLength.
			maxLengthFilter.setMax(getMaxLength());
		}
	}

	@Override
	public void fillContactPerson(@NonNull TrustedContactPerson person) {
		person.mailPostalCode = postalCodeInput.getText();
		person.mailCountry = getCountryId();
		person.mailState = stateInput.getText();
		person.mailCity = cityInput.getText();
		person.mailStreet = streetInput.getText();
		// Keeps the stored country when the user made no new pick.
		if (originPerson != null && person.mailCountry == null) {
			person.mailCountry = originPerson.mailCountry;
		}
	}

	@Override
	protected int layout() {
		return R.layout.fragment_trusted_mail_type;
	}

	@Override
	protected void onViewReady(View rootView) {
		postalCodeInput = findViewById(R.id.input_postal_code);
		//PostCode
		postalCodeInput.setInputImeOptions(EditorInfo.IME_ACTION_DONE).setInputFilters(new InputFilterHelper(text -> validatePostCode(postalCodeInput, 11, text), new InputFilter.LengthFilter(11), RegexFilter.NUMBER_CHAR_SPACE_DOT_REGEX).toFilters());
		//State
		stateInput = findViewById(R.id.input_state);
		// The state tile gets the dynamic filter, starting at 50; its validator reads getMaxLength
		// at call time, so it follows country changes.
		stateInput.setInputImeOptions(EditorInfo.IME_ACTION_DONE).setInputFilters(new InputFilterHelper(text -> validateCharacterAndMaxLength(stateInput, getMaxLength(), text), maxLengthFilter = new DynamicLengthFilter(50), RegexFilter.NUMBER_CHAR_SPACE_DOT_REGEX).toFilters());
		//City
		cityInput = findViewById(R.id.input_city);
		cityInput.setInputImeOptions(EditorInfo.IME_ACTION_DONE).setInputFilters(new InputFilterHelper(text -> validateCharacterAndMaxLength(cityInput, 50, text), new InputFilter.LengthFilter(50), RegexFilter.NUMBER_CHAR_SPACE_DOT_REGEX).toFilters());
		//Street
		streetInput = findViewById(R.id.input_street_address);
		// The street allows up to 88 address characters; floating errors are off for this tile
		// only.
		streetInput.setInputFilters(new InputFilterHelper(text -> validateAddressAndMaxLength(streetInput, 88, text), new InputFilter.LengthFilter(88), RegexFilter.ADDRESS_REGEX_FILTER).toFilters());
		streetInput.setFloatingError(false);
		MagicInputTile.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				keyboardAnchorLayout.scrollToNextVisible(view);
			}
		}, postalCodeInput, stateInput, cityInput, streetInput);
		//Country
		countrySelect = findViewById(R.id.input_country);
		// loadCountries is referenced only as the retry action, so the list is not fetched when
		// the view is built.
		countrySelect.setOnCheckListener(this::onCountryChanged).setRetryAction(this::loadCountries);
	}

	@Override
	boolean checkInput() {
		// Called without text, so it checks the tile's current content.
		if (!validatePostCode(postalCodeInput, 11)) {
			return false;
		}
		// The country pick is required only when no person was restored; otherwise
		// fillContactPerson reuses the origin country.
		if (originPerson == null) {
			//必须选择
			if (!validateSelect(countrySelect)) {
				return false;
			}
		}
		// Short-circuit evaluation means only the first failing field shows an error.
		return validateCharacterAndMaxLength(stateInput, getMaxLength()) && validateCharacterAndMaxLength(cityInput, 50) && validateAddressAndMaxLength(streetInput, 88);
	}
}
