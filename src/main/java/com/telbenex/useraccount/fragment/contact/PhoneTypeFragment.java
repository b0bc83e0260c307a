/*
 * Edits a phone number together with its calling code and phone type. onViewReady wires
 * PhoneInput's code picker to codeList and loads the codes at once; phone types load through the
 * type tile's retry action. Choosing a code or a type runs updateInputHint, which clears the typed
 * number and switches the hint and format pattern. fillContactPerson copies the number, the chosen
 * code's id and the type code. The type falls back to the origin person's value when none is
 * chosen.
 */
package com.telbenex.useraccount.fragment.contact;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.manager.TrustedContactCache;
import com.telbenex.useraccount.model.ContactDesc;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.input.PhoneInput;
import com.evtedex.commonlib.view.weight.select.AutoSelectTile;
import com.google.common.collect.Lists;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PhoneTypeFragment extends AbsTypeFragment {
	private PhoneInput phoneInput;
	private AutoSelectTile phoneTypeSelect;
	/**
	 * Last list from requestMobileCode; the select callback indexes into it, so its positions
	 * match the labels given to phoneInput.
	 */
	private List<MobileCountryCode> codeList;
	private MobileCountryCode countryCode;

	/**
	 * On error it falls back to DEFAULT_COUNTRY and shows a notice. On success it builds labels as
	 * area, a bracket form chosen by ThemeCompat.langText, and show, then passes them to the retry
	 * callback and to phoneInput. Lists.transform gives a lazy view, so labels are built when
	 * read.
	 */
	private void loadMobileCodes(BI.ICallback<List<SelectModel>> selectionICallback) {
		phoneInput.showCodeLoading(true);
		TrustedContactCache.requestMobileCode(mCompositeSubscription, (getList, e) -> {
			phoneInput.showCodeLoading(false);
			if (e != null) {
				selectMobileCode(MobileCountryCode.DEFAULT_COUNTRY);
				ErrorUtils.showNotice(requireActivity(), e);
			} else {
				if (getList != null) {
					codeList = getList;
					List<SelectModel> selectModels = Lists.transform(getList, input -> {
						if (input == null) {
							return null;
						}
						return new SelectModel(input.area + ThemeCompat.langText(" [", "[") + input.show + "]");
					});
					BI.ICallback.callSafe(selectionICallback, selectModels);
					phoneInput.setSelectData(selectModels);
					// getDefaultCountryCode stamps each entry's index, which selectMobileCode
					// returns as the default position.
					phoneInput.setDefaultPosition(selectMobileCode(getDefaultCountryCode(getList)));
				}
			}
		});
	}

	private void loadPhoneTypes() {
		phoneTypeSelect.showLoading(true);
		TrustedContactCache.requestPhoneTypes(mCompositeSubscription, getList -> {
			phoneTypeSelect.showLoading(false);
			phoneTypeSelect.setData(getList);
			if (originPerson != null) {
				phoneTypeSelect.select(ContactDesc.findPosition(getList, originPerson.phoneType));
			}
			phoneTypeSelect.showPopMenu();
		}, e -> {
			phoneTypeSelect.showLoading(false);
			ErrorUtils.showNotice(requireActivity(), e);
		});
	}

	/**
	 * Returns -1 when there is no data or the position is past the end; fillContactPerson reads -1
	 * as "no type chosen".
	 */
	private int getPhoneTypeCode(int position) {
		List<ContactDesc> contactDescs = phoneTypeSelect.getData();
		if (contactDescs != null && position < contactDescs.size()) {
			return contactDescs.get(position).code;
		}
		return -1;
	}

	/**
	 * Returns 0 for a null code and leaves countryCode unchanged.
	 */
	private int selectMobileCode(MobileCountryCode code) {
		if (code != null) {
			countryCode = code;
			phoneInput.setCodeText(code.show);
			updateInputHint();
			return code.index;
		}
		return 0;
	}

	private void updateInputHint() {
		// Runs on every code or type change, so switching either discards the typed number.
		phoneInput.clearInput();
		int position = phoneTypeSelect.getSelectedPosition();
		// The example hint and format pattern apply only when the selected type matches 3 and a
		// code is chosen; otherwise a plain required hint is shown with no formatting.
		if (ContactDesc.isTypeByPosition(phoneTypeSelect.getData(), position, 3) && countryCode != null) {
			phoneInput.setInputHint(countryCode.exampleNumber);
			phoneInput.setFormatMobile(countryCode.pattern);
		} else {
			phoneInput.setInputHint(getString(R.string.hint_required));
			phoneInput.setFormatMobile(null);
		}
	}

	@Override
	public void echoContactPerson(TrustedContactPerson person) {
		if (person != null) {
			phoneTypeSelect.setText(person.phoneTypeDesc);
		}
	}

	@Override
	public void fillContactPerson(@NonNull TrustedContactPerson person) {
		person.phoneNumber = phoneInput.getText();
		if (countryCode != null) {
			person.areaCode = countryCode.id;
		}

		person.phoneType = getPhoneTypeCode(phoneTypeSelect.getSelectedPosition());
		// Keeps the stored type when the user picked none.
		if (originPerson != null && person.phoneType == -1) {
			person.phoneType = originPerson.phoneType;
		}
	}

	/**
	 * The first non-null entry that matches the origin areaCode wins; otherwise the first
	 * defaultSelected entry. For example, in [A(defaultSelected), B(origin match)], B is returned.
	 * Entries after an origin match get no index.
	 */
	public MobileCountryCode getDefaultCountryCode(@NotNull List<MobileCountryCode> list) {
		//优先选择原号码
		MobileCountryCode fallback = null;
		for (int i = 0; i < list.size(); i++) {
			MobileCountryCode defaultCode = list.get(i);
			if (defaultCode != null) {
				defaultCode.index = i;
			}
			// The first origin match returns at once, so later entries keep their old index.
			if (defaultCode != null && originPerson != null && StringUtil.isEqual(originPerson.areaCode, defaultCode.countryCode)) {
				return defaultCode;
			} else if (fallback == null && defaultCode != null && defaultCode.defaultSelected) {
				fallback = defaultCode;
			}
		}
		// DEFAULT_COUNTRY is used when there is neither a match nor a defaultSelected entry.
		return fallback != null ? fallback : MobileCountryCode.DEFAULT_COUNTRY;
	}

	@Override
	protected int layout() {
		return R.layout.fragment_trusted_contact_phone_type;
	}

	@Override
	protected void onViewReady(View rootView) {
		phoneInput = findViewById(R.id.input_phone);
		phoneTypeSelect = findViewById(R.id.input_phone_type);
		//电话号码
		phoneInput.setRetryAction(this::loadMobileCodes).setAnchor(ViewUtil.findDecorView(getContext(), mViewRoot)).setSelectCallback(position -> {
			if (codeList != null && position < codeList.size()) {
				MobileCountryCode code = codeList.get(position);
				if (code != null) {
					selectMobileCode(code);
					return code.show;
				}
			}
			return null;
		}).setInputImeOptions(EditorInfo.IME_ACTION_DONE);
		//号码类型
		phoneTypeSelect.setOnCheckListener((view, position) -> updateInputHint()).setRetryAction(this::loadPhoneTypes);
		MagicInputTile.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus) {
				keyboardAnchorLayout.scrollToNextVisible(view);
			}
		}, phoneInput);
		// Codes load as soon as the view is ready, with no selection callback.
		loadMobileCodes(null);
	}

	@Override
	boolean checkInput() {
		//必须选择
		if (originPerson == null) {
			if (!validateSelect(phoneTypeSelect)) {
				return false;
			}
		}
		// A number is always required, even when editing a restored person.
		if (StringUtil.isBlank(phoneInput.getText())) {
			phoneInput.setError(getString(R.string.fmt_characters_empty, phoneInput.getTitle()));
			return false;
		}
		return true;
	}
}
