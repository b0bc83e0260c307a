/*
 * Looks up addresses from a short code typed into a single-line field, asking the server for
 * suggestions within the mail address country of the current open-account form. Each edit cancels
 * the pending delayed search and any request in flight, then posts SearchTask on mHandler with a
 * 500 ms delay, so only the last edit in a burst of typing reaches searchAddress. search_str is
 * written by the text watcher and read later by the task, which is the state the two share.
 * Results fill SearchAddressAdapter and a result-count line, and checkText validates the field
 * through ViewCheckUtils.
 */
package com.evtedex.open.activity.address;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewCheckUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.loading.StockLoading;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.adapter.SearchAddressAdapter;
import com.evtedex.open.model.AddressModel;
import com.evtedex.open.net.OpenNetManager;
import com.evtedex.open.utils.OpenManager;

import java.util.ArrayList;

/**
 * @Description: 模糊搜索地址
 */
public class BaseAddressSearchActivity extends OpenBaseActivity {

    protected TextView textResultSize, tx_hinttext;
    protected StockLoading loading_view;
    protected HintEditText hx_postcard;
    protected ListView listview_search;
    protected SearchAddressAdapter addressAdapter;
    protected RelativeLayout mRel, search_hint;
    protected ViewGroup mListFootview;
    /**
     * A single instance is reused so that mHandler.removeCallbacks can find and cancel the pending
     * search by identity.
     */
    protected SearchTask searchTask;
    /**
     * Holds the field's latest text. searchAddress reads it when the delayed task runs, not when
     * the task is posted, so it always queries the newest text.
     */
    protected String search_str;
    protected String resultSizeText;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baseaddress);
        initId();
        initValue();
        initListener();
        ViewUtil.setupUI(this, mRel);
    }

    private void initId() {
        mRel = findViewById(R.id.rel);
        search_hint = findViewById(R.id.search_hint);
        tx_hinttext = findViewById(R.id.hinttext);
        textResultSize = findViewById(R.id.text_resultsize);
        hx_postcard = findViewById(R.id.postcard);
        listview_search = findViewById(R.id.listview_search);
        loading_view = findViewById(R.id.loading_view);
        // The footer is inflated without a parent, added to the list once and kept hidden, as is
        // the search hint, until the first results arrive.
        mListFootview = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_search_footview, null);
        listview_search.addFooterView(mListFootview);
        mListFootview.setVisibility(View.GONE);
        search_hint.setVisibility(View.GONE);
    }

    private void initValue() {
        addressAdapter = new SearchAddressAdapter(this);
        listview_search.setAdapter(addressAdapter);
        hx_postcard.getEditText().setMaxLines(1);
        // The "*" in the hint text is replaced by the country name of the form's mail address
        // country.
        tx_hinttext.setText(tx_hinttext.getText().toString().replace("*", OpenManager.getIns().getNationalityName(OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getMailAddressCountry())));
        searchTask = new SearchTask();
    }

    public void initListener() {
        hx_postcard.getClearEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the text before the edit so afterTextChanged can ignore edits that leave
                // the text unchanged, such as re-setting the same value.
                lastSearchText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search_str = s.toString();
                if (search_str.equals(lastSearchText)) {
                    return;
                }
                // For non-empty text, the old list and the footer are cleared and the spinner
                // shows at once, while the debounced search waits.
                if (!TextUtils.isEmpty(search_str)) {
                    loading_view.setVisibility(View.VISIBLE);
                    addressAdapter.updateList(null);
                    search_hint.setVisibility(View.GONE);
                    mListFootview.setVisibility(View.GONE);
                    // Debounce: only search again once the text actually changed
                    if (!search_str.equals(lastSearchText)) {
                        // For example, if the user types "AB12" with 100 ms between keys, each key
                        // removes the previous post, and one search for "AB12" runs 500 ms after
                        // the last key.
                        mCompositeSubscription.clear();
                        mHandler.removeCallbacks(searchTask);
                        mHandler.postDelayed(searchTask, 500);
                    }
                } else {
                    // Empty text cancels the pending delayed search and any request in flight, and
                    // resets the list, footer, hint and spinner.
                    mCompositeSubscription.clear();
                    mHandler.removeCallbacks(searchTask);
                    addressAdapter.updateList(null);
                    mListFootview.setVisibility(View.GONE);
                    search_hint.setVisibility(View.GONE);
                    loading_view.setVisibility(View.GONE);
                }
            }
        });

        // Input is limited to 11 characters, all English letters or digits.
        hx_postcard.setMaxLength(11);
        hx_postcard.setOnlysEnglishOrDigit();
    }


    /**
     * Wraps searchAddress in a Runnable so it can be posted with a delay and removed again.
     */
    class SearchTask implements Runnable {
        @Override
        public void run() {
            searchAddress();
        }
    }

    String lastSearchText;


    private void searchAddress() {
        // The query carries the current text plus the mail address country of the current form
        // type. Adding the request to mCompositeSubscription lets the next edit's clear cancel it.
        mCompositeSubscription.add(OpenNetManager.getIns().getSuggestAddress(search_str, OpenManager.getIns().getAllFilled(OpenManager.getIns().currentType).getMailAddressCountry()).subscribeWith(new Subscriber<ArrayList<AddressModel>>() {

            @Override
            public void onCompleted() {
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, getString(R.string.request_failed));
                loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ArrayList<AddressModel> addressModels) {
                // The footer and hint appear whenever a response arrives, even when it holds a
                // null or empty list.
                mListFootview.setVisibility(View.VISIBLE);
                search_hint.setVisibility(View.VISIBLE);
                resultSizeText = "";
                // A null list shows a count of 0, and the adapter then receives null, the same
                // value used elsewhere to clear it.
                if (addressModels == null) {
                    textResultSize.setText(getResources().getString(R.string.open_address_result).replace("$", "0"));
                } else {
                    // "$" in the template becomes the count. With 3 results and country code 2,
                    // "(s)" is appended; with 1 result, or with any other country code, no suffix
                    // is added.
                    if (addressModels.size() > 1 && ViewUtil.getCountryCode() == 2) {
                        resultSizeText = getResources().getString(R.string.open_address_result).replace("$", addressModels.size() + "") + "(s)";
                    } else {
                        resultSizeText = getResources().getString(R.string.open_address_result).replace("$", addressModels.size() + "");
                    }
                    textResultSize.setText(resultSizeText);
                }
                addressAdapter.updateList(addressModels);
            }
        }));
    }

    /**
     * Returns exactly what ViewCheckUtils.checkHintInput reports for the code field.
     */
    public boolean checkText() {
        if (ViewCheckUtils.checkHintInput(hx_postcard, this)) {
            return true;
        } else {
            return false;
        }
    }
}
