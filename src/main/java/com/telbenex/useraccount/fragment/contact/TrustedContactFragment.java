/*
 * Collects a trusted contact's first and last name, a contact type and type-specific details, then
 * saves them through AccountNetManager. Picking a type in contactTypeTile swaps the child
 * AbsTypeFragment in lay_typed_form, and that child checks and fills its own fields. When the
 * arguments hold an existing person, the names and type text are shown at once and that person's
 * type form is opened. Confirm needs valid names, a chosen type unless editing, a valid child form
 * and the ticked agreement box.
 */
package com.telbenex.useraccount.fragment.contact;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LoadingButtonHelper;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.manager.TrustedContactCache;
import com.telbenex.useraccount.model.ContactDesc;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.filters.InputFilterHelper;
import com.evtedex.commonlib.filters.RegexFilter;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.layout.KeyboardAnchorLayout;
import com.evtedex.commonlib.utils.AnimaUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.SelectPopWindow;
import com.evtedex.commonlib.view.weight.input.MagicInputTile;
import com.evtedex.commonlib.view.weight.select.AutoSelectTile;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 信任联系人填写页面
 */
public class TrustedContactFragment extends BaseRefreshFragment {

    private SparseArray itemTags;

    private KeyboardAnchorLayout keyboardLayout;
    private MagicInputTile firstNameInput;
    private MagicInputTile lastNameInput;
    private AutoSelectTile contactTypeTile;
    /**
     * The typed child form now shown; it stays null until a type is picked or echoed, and confirm
     * does nothing while it is null.
     */
    private AbsTypeFragment typeFragment;
    private CheckBox agreeCheckBox;
    private TextView tipsText;
    private Button confirmButton;
    private LoadingButtonHelper loadingHelper;
    private Button notNowButton;

    /**
     * Non-null means edit mode: the type-selection check is skipped and its contactType is the
     * fallback when no list entry is selected.
     */
    private TrustedContactPerson editingPerson;

    // 仅第一次创建的类型页面接收本页参数
    private boolean argumentsPending = true;

    @Override
    protected int layout() {
        return R.layout.fragment_trusted_contact;
    }

    @Override
    protected boolean onReady(Bundle args) {
        // Parsed before the view is built so onViewReady can prefill the fields from it.
        editingPerson = TrustedContactPerson.parseBundle(args);
        return super.onReady(args);
    }

    @Override
    protected void onViewReady(View fragmentView) {
        itemTags = new SparseArray();
        setTitle(R.string.account_trusted_contact);
        keyboardLayout = findViewById(R.id.keyboard_anchor_layout);
        firstNameInput = findViewById(R.id.input_first_name);
        firstNameInput.setInputImeOptions(EditorInfo.IME_ACTION_DONE);
        // Both name fields take at most 20 ASCII characters; the callback runs the shared
        // 20-character ASCII check on each filtered input.
        BI.ICallback<CharSequence> onFiltered = sequence ->
                AbsTypeFragment.validateAsciiAndMaxLength(firstNameInput, 20, sequence);
        firstNameInput.setInputFilters(new InputFilterHelper(onFiltered,
                new InputFilter[]{new InputFilter.LengthFilter(20),
                RegexFilter.ASCII})
                .toFilters());
        lastNameInput = findViewById(R.id.input_last_name);
        lastNameInput.setInputImeOptions(EditorInfo.IME_ACTION_DONE);
        lastNameInput.setInputFilters(
                new InputFilterHelper((BI.ICallback<CharSequence>) sequence ->
                        AbsTypeFragment.validateAsciiAndMaxLength(lastNameInput, 20, sequence),
                        new InputFilter[]{new InputFilter.LengthFilter(20),
                        RegexFilter.ASCII})
                        .toFilters());
        contactTypeTile = findViewById(R.id.input_contact_type);

        agreeCheckBox = findViewById(R.id.cb_tips);
        // Makes the small check box easier to hit by growing its touch area vertically by 50.
        ViewUtil.setTouchDelegateVertical(agreeCheckBox,50);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(v -> onConfirmClick(v));
        // Wraps the confirm button so it can show a loading state while the save request runs.
        loadingHelper = new LoadingButtonHelper(confirmButton);
        notNowButton = findViewById(R.id.btn_not_now);
        notNowButton.setOnClickListener(v -> onNotNowClick(v));
        tipsText = findViewById(R.id.tv_tips);
        tipsText.setOnClickListener(v -> onTipsClick(v));

        // The type form is chosen by the entry's code, not its list position; the retry action
        // reloads the type list.
        contactTypeTile.setOnCheckListener((SelectPopWindow.OnSelectListener<ContactDesc>) (value, index) -> showTypeFragment(value.code))
                .setRetryAction(() -> loadContactTypes());

        // When either name tile gains focus, the keyboard anchor layout scrolls to the next
        // visible view after it.
        MagicInputTile.setOnFocusChangeListener((view, focus) -> {
            if (focus) {
                keyboardLayout.scrollToNextVisible(view);
            }
        }, new MagicInputTile[]{firstNameInput, lastNameInput});

        // In edit mode the type form opens straight away, even though the type list has not been
        // loaded.
        if (editingPerson != null) {
            echoContactPerson(editingPerson);
        }
    }


    /*************************************工作方法***************************************/

    private AbsTypeFragment createTypeFragment(int index){
        // The argument is a contact-type code: 1 gives the phone form, 2 the email form and 3 the
        // mail form, and any other code throws. Every child gets the shared keyboard layout for
        // its own inputs.
        AbsTypeFragment fragment = null;
        if (index == 1) {
            fragment = new PhoneTypeFragment();
        } else if (index == 2) {
            fragment = new EmailTypeFragment();
        } else if (index == 3) {
            fragment = new MailTypeFragment();
        }
        if (fragment == null) throw new IllegalStateException("contactType " + index + " not supported.");
        fragment.setKeyboardAnchorLayout(keyboardLayout);
        return fragment;
    }

    private void showTypeFragment(int contactTypeCode) {
        typeFragment = createTypeFragment(contactTypeCode);
        // Only the first child created gets this page's arguments, so a child created by a later
        // type change has none.
        if(argumentsPending) {
            typeFragment.setArguments(getArguments());
            argumentsPending = false;
        }
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes the previous child, so only one typed form is in the container; commit
        // is carried out later by the fragment manager, not at once.
        transaction.replace(R.id.lay_typed_form, typeFragment);
        transaction.commit();
    }

    private boolean validateInputs(){
        boolean namesOK = AbsTypeFragment.validateAsciiAndMaxLength(firstNameInput, 20)
                && AbsTypeFragment.validateAsciiAndMaxLength(lastNameInput, 20);
        // Edit mode skips the select check because the tile may show only echoed text, with no
        // loaded list to select from.
        return namesOK && (editingPerson != null || AbsTypeFragment.validateSelect(contactTypeTile));
    }

    /**
     * Maps a list position to a type code, or -1 when the list is not loaded (null data) or the
     * position is past its end; for example, with no data loaded it returns -1.
     */
    private int getContactCode(int index){
        List<ContactDesc> data = contactTypeTile.getData();
        return (data != null && index < data.size()) ? data.get(index).code : -1;
    }

    private void fillContactPerson(TrustedContactPerson person){
        person.firstName = firstNameInput.getText();
        person.lastName = lastNameInput.getText();
        person.contactType = getContactCode(contactTypeTile.getSelectedPosition());
        // With -1 (no list loaded in edit mode), the edited person's original type is kept.
        if (person.contactType == -1) person.contactType = editingPerson.contactType;
    }

    /**
     * Sets only the tile's text, not a selection; the matching entry is selected later, when the
     * list loads.
     */
    private void echoContactPerson(TrustedContactPerson person){
        firstNameInput.setInput(person.firstName);
        lastNameInput.setInput(person.lastName);
        contactTypeTile.setText(person.contactTypeDesc);
        showTypeFragment(person.contactType);
    }

    private void loadContactTypes(){
        // On success it stores the list, selects the edited person's type by code through
        // findPosition, and opens the popup. On error it hides the spinner and shows a notice.
        contactTypeTile.showLoading(true);
        TrustedContactCache.requestContactTypes(mCompositeSubscription, result -> {
            this.contactTypeTile.showLoading(false);
            contactTypeTile.setData(result);
            if (editingPerson != null) {
                int index = ContactDesc.findPosition(result, editingPerson.contactType);
                contactTypeTile.select(index);
            }
            // The popup opens as soon as the list arrives, so a retry leads straight to choosing a
            // type.
            contactTypeTile.showPopMenu();
        }, error -> {
            this.contactTypeTile.showLoading(false);
            ErrorUtils.showNotice(requireActivity(), error);
        });
    }

    /*************************************事件响应**************************************/

    private void onConfirmClick(View view){
        // The checks short-circuit: the child form's checkInput runs only after the names and type
        // pass and a child exists.
        if (validateInputs()
                && typeFragment != null
                && typeFragment.checkInput()){
            // If the agreement is not ticked, both the tip text and the box shake and nothing is
            // sent.
            if(agreeCheckBox.isChecked()){
                TrustedContactPerson person = new TrustedContactPerson();
                // Page fields are filled first, then the child adds the fields for its type to the
                // same object.
                fillContactPerson(person);
                typeFragment.fillContactPerson(person);
                loadingHelper.showLoading();
                // On success a tip shows and the activity closes; on error the page stays open
                // with the error shown, so the user can retry.
                easyRequest(AccountNetManager.getIns().saveTrustedContactPerson(person),(bool, e)->{
                    loadingHelper.dismissLoading();
                    if (e != null){
                        showPopErrorTips(e);
                    }else{
                        showPopTips(getString(R.string.tip_success), true);
                        finishActivity();
                    }
                });
            }else {
                tipsText.startAnimation(AnimaUtils.getShakeAnimation());
                agreeCheckBox.startAnimation(AnimaUtils.getShakeAnimation());
            }
        }
        // Tracking runs on every click, whether or not anything was saved.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onNotNowClick(View view){
        finishActivity();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onTipsClick(View view){
        // The tip text acts as the check box's label: tapping it toggles the box.
        if (agreeCheckBox != null){
            agreeCheckBox.toggle();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
