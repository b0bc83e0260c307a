/*
 * Base screen for entering the street part of an address once a suggestion has been chosen. It
 * shows the chosen city, state, postcode and country, an example address and a multi-line input
 * field. The AddressModel comes from the intent extra "i1", and the form data comes from
 * OpenManager for the current type. The next button, throttled to one click per second, runs
 * checkText and, only when that passes, calls the subclass hooks setValue and then next before
 * hiding the field's error view.
 */
package com.evtedex.open.activity.address;

import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.model.AddressModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class BaseChooseAddressActivity extends OpenBaseActivity {
    protected TextView tx_hinttex, tx_hinttext_address, textEg;
    protected HintEditText hint_addr1;
    protected CheckBox check_address;
    protected AccountButton button_next;
    protected OpenAccountAllFilled openAccountAllFilled;
    protected AddressModel addressModel;
    protected TextView txAddrHint;
    protected List<String> arrayAddress;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basechooseaddress);
        initId();
        initValue();
        initListner();
    }

    private void initId() {
        tx_hinttex = findViewById(R.id.hinttext);
        tx_hinttext_address = findViewById(R.id.hinttext_address);
        txAddrHint = findViewById(R.id.addr);
        textEg = findViewById(R.id.text_eg);
        hint_addr1 = findViewById(R.id.hint_addr1);
        check_address = findViewById(R.id.check_address);
        button_next = findViewById(R.id.button_next);
    }

    public void initValue() {
        // These sample address strings are passed to OpenManager.getHintAddress to build the
        // example text shown in textEg.
        arrayAddress = Arrays.asList(getResources().getStringArray(R.array.open_address_hintstring_address));
        openAccountAllFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);

        // The extra "i1" is required, because the next line reads the model's fields directly.
        addressModel = (AddressModel) getIntent().getSerializableExtra("i1");
        // For example, city "Springfield", state "IL" and postCode "62701" give "Springfield,IL
        // 62701 " followed by the country name.
        tx_hinttext_address.setText(addressModel.city + "," + addressModel.state + " " + addressModel.postCode + " " + OpenManager.getIns().getNationalityName(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getMailAddressCountry()));
        tx_hinttex.setText(tx_hinttex.getText().toString().replace("*", OpenManager.getIns().getNationalityName(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getMailAddressCountry())));
        textEg.setText(OpenManager.getIns().getHintAddress(arrayAddress));
        hint_addr1.setError(txAddrHint.getText().toString());
        hint_addr1.setCharSpceDotRod();
        hint_addr1.setSingleLine(false);
        // Multi-line text input with horizontal scrolling turned off makes long addresses wrap. Of
        // the two setMaxLines calls, the later one, 10, applies, and the field accepts at most 88
        // characters.
        hint_addr1.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        hint_addr1.getEditText().setHorizontallyScrolling(false);
        hint_addr1.getEditText().setMaxLines(Integer.MAX_VALUE);
        hint_addr1.getEditText().setMaxLines(10);
        hint_addr1.getEditText().setHorizontallyScrolling(false);
        hint_addr1.setMaxLength(88);
    }

    public boolean checkText() {
        // Passes the open_address_hint1 string to the check along with the field.
        if (ViewCheckUtils.checkHintInput(hint_addr1, this, getString(R.string.open_address_hint1))) {
            return true;
        } else {
            return false;
        }
    }

    public void initListner() {
        RxView.clicks(button_next).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit o) throws Exception {
                // setValue runs before next, so the step that next starts can already see the
                // stored value.
                if (checkText()) {
                    setValue();
                    next();
                    hint_addr1.hideErrorView();
                }
            }
        });
    }

    /**
     * Both hooks are package-private and abstract, so only subclasses in this same package can
     * implement them.
     */
    abstract void next();

    abstract void setValue();
}
