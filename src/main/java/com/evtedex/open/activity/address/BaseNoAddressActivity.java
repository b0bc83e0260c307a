/*
 * Builds a mailing-address form with city, province and free-text address fields, plus a postal
 * code field that is only checked when no postal code was passed in. onCreate inflates the layout,
 * then initId binds the views, initValue fills hints, length limits and error texts from
 * OpenManager's current account type and nationality data, and initListner wires the next button.
 * Subclasses supply setPostCode, which initValue calls, and setValue and next, which the click
 * handler calls in that order after checkText passes. cityHint and provinceHint are shared between
 * initValue and checkText, so the validation text matches the labels shown.
 */
package com.evtedex.open.activity.address;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.utils.OpenManager;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class BaseNoAddressActivity extends OpenBaseActivity {
    protected TextView tx_hinttext;
    protected TextView postalcode;
    protected TextView textCityTitle;
    protected TextView textTownTitle;
    protected TextView txAddrHint;
    protected HintEditText clt_city;
    protected HintEditText clt_province;
    protected HintEditText clt_addr1;
    protected CheckBox check_address;
    protected AccountButton button_next;
    protected HintEditText hintText_postalcode;
    /**
     * Postal code read from the "i1" intent extra. When it is null or empty, checkText also
     * requires input in hintText_postalcode.
     */
    protected String mPostcard;
    protected OpenAccountAllFilled openAccountAllFilled;
    protected List<String> arrayAddress;
    protected List<String> arrayState;
    protected List<String> arrayCity;
    protected TextView textEg;
    /**
     * Default labels come from resources, and initValue may replace them with the Taiwan variants.
     * They serve as both error text and validation message.
     */
    private String cityHint;
    private String provinceHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basenoaddress);
        // The order matters: initValue dereferences the views bound by initId, and initListner
        // needs button_next. Subclass overrides of initValue also run here, inside super.onCreate,
        // before the subclass's own onCreate body.
        initId();
        initValue();
        initListner();
    }

    private void initId() {
        tx_hinttext = findViewById(R.id.hinttext);
        postalcode = findViewById(R.id.postalcode);
        txAddrHint = findViewById(R.id.addr);
        textEg = findViewById(R.id.text_eg);
        textCityTitle = findViewById(R.id.city_title);
        textTownTitle = findViewById(R.id.town_title);
        clt_city = findViewById(R.id.clt_city);
        clt_province = findViewById(R.id.clt_province);
        clt_addr1 = findViewById(R.id.clt_addr1);
        clt_addr1.freeInputHeight();
        hintText_postalcode = findViewById(R.id.postalcode_hinttext);
        check_address = findViewById(R.id.check_address);
        button_next = findViewById(R.id.button_next);
    }

    public void initValue() {
        arrayAddress = Arrays.asList(getResources().getStringArray(R.array.open_address_hintstring_address));
        arrayState = Arrays.asList(getResources().getStringArray(R.array.open_address_hintstring_state));
        arrayCity = Arrays.asList(getResources().getStringArray(R.array.open_address_hintstring_city));
        openAccountAllFilled = OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType);
        mPostcard = getIntent().getStringExtra("i1");
        // Every "*" in the layout's hint text is replaced by the nationality name of the mail
        // address country. openAccountAllFilled must therefore be non-null at this point.
        tx_hinttext.setText(tx_hinttext.getText().toString().replace("*", OpenManager.getIns().getNationalityName(openAccountAllFilled.getMailAddressCountry())));
        textEg.setText(OpenManager.getIns().getHintAddress(arrayAddress));

        clt_city.setHintText(OpenManager.getIns().getHintAddress(arrayCity));
        clt_province.setHintText(OpenManager.getIns().getHintAddress(arrayState));

        clt_city.setCharSpceDotRod();
        clt_city.setMaxLength(50);

        cityHint = getString(R.string.open_city_hint);
        provinceHint = getString(R.string.open_province_hint);

        // Account type 1 limits the province to two letters. Every other type allows up to 50
        // characters, with the same character rule as the city field.
        if (OpenManager.getIns().currentType == 1) {
            clt_province.setMaxLength(2);
            clt_province.setOnlyChar();
        } else {
            clt_province.setCharSpceDotRod();
            clt_province.setMaxLength(50);
        }
        // When nationality is "TWN" and the live country is "TWN" or "CHN", the labels shift: the
        // city field gets the town label and the province field gets the city label. The isEmpty
        // check keeps equals from running on a null live country.
        if (OpenManager.getIns().getNationality().equals("TWN") &&
                !TextUtils.isEmpty(OpenManager.getIns().getCurrentLiveCountry()) &&
                (OpenManager.getIns().getCurrentLiveCountry().equals("TWN") || OpenManager.getIns().getCurrentLiveCountry().equals("CHN"))){
            cityHint = getResources().getString(R.string.open_town_hint_tw);
            provinceHint = getResources().getString(R.string.open_city_hint_tw);
            textCityTitle.setText(cityHint);
            textTownTitle.setText(provinceHint);
        }
        // Set after the possible swap, so the error text always matches the final labels.
        clt_city.setError(cityHint);
        clt_province.setError(provinceHint);

        setPostCode();

        // This reads txAddrHint's text as it stands now. Subclasses that change txAddrHint after
        // super.initValue do not affect this error text.
        clt_addr1.setError(txAddrHint.getText().toString());
        clt_addr1.setCharSpceDotRod();
        clt_addr1.setSingleLine(false);
        clt_addr1.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        clt_addr1.getEditText().setHorizontallyScrolling(false);
        // Integer.MAX_VALUE lines removes any line cap, so the 88-character limit below is what
        // bounds the address. The 0.8 multiplier packs the wrapped lines to 80% of normal spacing.
        clt_addr1.getEditText().setMaxLines(2147483647);
        clt_addr1.getEditText().setLineSpacing(0, 0.8F);
        clt_addr1.setMaxLength(88);
    }

    /**
     * Checks city, then province, then address, then the postal code only when none was passed in.
     * It returns false at the first field that fails, so later fields are not checked on that
     * click.
     */
    public boolean checkText() {
        if (!ViewCheckUtils.checkHintInput(clt_city, this, cityHint)) {
            return false;
        }
        if (!ViewCheckUtils.checkHintInput(clt_province, this, provinceHint)) {
            return false;
        }
        if (!ViewCheckUtils.checkHintInput(clt_addr1, this, getString(R.string.open_address_hint1))) {
            return false;
        }
        if (TextUtils.isEmpty(mPostcard)) {
            if (!ViewCheckUtils.checkHintInput(hintText_postalcode, this, getString(R.string.postalcode))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called from initValue after all views are bound. Implementations can use any field set up by
     * initId.
     */
    public abstract void setPostCode();

    /**
     * Runs before next on every click that passes validation, so next can rely on the model
     * already holding the form values.
     */
    public abstract void setValue();

    public abstract void next();

    public void initListner() {
        // throttleFirst passes the first click and drops any further clicks within one second, so
        // a quick double tap submits only once.
        RxView.clicks(button_next).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit o) throws Exception {
                if (checkText()) {
                    setValue();
                    next();
                    // Error views are cleared only after validation passes and after next has
                    // returned. next may still be running asynchronous work at that point.
                    clt_addr1.hideErrorView();
                    clt_city.hideErrorView();
                    clt_province.hideErrorView();
                }
            }
        });
    }
}
